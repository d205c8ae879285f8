/*
 * Opens the promotion web page in the shared web activity, building its URL from the server
 * address, the session id and fixed from and version parameters, and shows the page's own title
 * once loading ends.
 */
package com.hikvision.hikconnect.localmgt.about;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.discovery.WebActivity;

import unnamed.DeviceManager3;
import unnamed.LocalInfo;
import unnamed.ServerAddressConfig;

public class PromotionActivity extends WebActivity {

    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        LocalInfo.getInstance();
        url = LocalInfo.getServerUrl(false, true) + "/mobileApp/Recommend/index.jsp?sessionId=" + DeviceManager3.getInstance().sessionId
                + ServerAddressConfig.fromParam
                + ServerAddressConfig.versionParam;
        this.setTitle(R.string.promotion_activities);
        super.initTitleBar();
        initWebView();

        // The client is set before loadUrl so the first load already reports its start and finish
        // to WebPageCallback.
        setWebViewClient(new WebPageCallback());
        super.getWebView().loadUrl(url);
    }

    final class WebPageCallback extends WebActivity.BaseWebViewClient {

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // While a page loads the title shows the loading text, and the base client's handling
            // runs first.
            PromotionActivity.this.setTitle(R.string.loading);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PromotionActivity.this.setTitle(view.getTitle());
        }

    }

}
