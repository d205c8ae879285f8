/*
 * Shows the push's message at once in a bare text view. When the share count request answers, the
 * text is replaced with share_head_hint filled with that count. A failed request is ignored, so
 * the push message stays on screen.
 */
package com.hikvision.hikconnect.share;

import android.os.Bundle;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.pre.http.api.ShareApi;
import com.videogo.pre.http.core.RetrofitFactory;
import com.videogo.util.Utils;

/**
 * The devices shared with the user that wait for an answer (the share push opens it): shows how
 * many there are, as the server counts them.
 */
public class ShareReceiveListActivity extends RootActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        // Without the extra, the view stays empty until the count arrives.
        text.setText(getIntent().getStringExtra("NOTIFICATION_MESSAGE"));
        setContentView(text);
        RetrofitFactory.getDomainRetrofit().create(ShareApi.class).getShareCount()
                .compose(Utils.applySchedulers())
                .subscribe(resp -> text.setText(getString(R.string.share_head_hint, resp.count)),
                        error -> { });
    }
}
