/*
 * Shows either the service terms or the privacy statement in a web view, chosen by a boolean
 * intent extra, with a matching heading and a close button that finishes the screen; it is
 * reachable through its router path.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.WebViewEx;

import unnamed.AgreementUrls;

@Route(path = "/main/serviceTermActivity")
public class ServiceTermActivity extends RootActivity implements View.OnClickListener {
    private TextView registerTv;
    private WebViewEx webView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_term_page);
        Button closeBtn = (Button) findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(this);
        registerTv = (TextView) findViewById(R.id.register_tv);
        webView = (WebViewEx) findViewById(R.id.provisiont_wv);
        // Without the extra, true is used and the service terms are shown; false selects the
        // privacy statement for both the heading and the URL.
        boolean isServiceType = getIntent().getBooleanExtra("com.videogo.EXTRA_FLAG", true);
        webView.getSettings().setJavaScriptEnabled(true);
        registerTv.setText(isServiceType ? R.string.servic_item_text : R.string.about_page_privacy_statement);
        webView.loadUrl(isServiceType ? AgreementUrls.getServiceTermsUrl() : AgreementUrls.getPrivacyStatementUrl());
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener.
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
