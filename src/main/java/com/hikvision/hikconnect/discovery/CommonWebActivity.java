/*
 * Shows one web page in a portrait screen under a title bar, loading it by GET or POST. Settings
 * come from router-injected fields, or from plain intent extras when no URL was injected. onCreate
 * sets up the back button, installs the two inner clients and then starts the load. Both clients
 * read the shared forcedTitleResId: the title reads "loading" when a page starts, then becomes the
 * forced resource string or the page's own title, passed through formatTitle.
 */
package com.hikvision.hikconnect.discovery;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;

import org.apache.http.util.EncodingUtils;

import unnamed.Logger;

@Route(path = "/main/common/web")
public class CommonWebActivity extends WebActivity {
    @Autowired(name = "cangoBack")
    boolean canGoBack;
    @Autowired(name = "forceTitleRes")
    int forcedTitleResId = -1;
    @Autowired(name = "postData")
    String postData;
    @Autowired(name = "url")
    String pageUrl;

    @Override
    public void onCreate(Bundle bundle) {
        setRequestedOrientation(1);
        super.onCreate(bundle);
        // Injection fills the annotated fields from router extras, so it must run before the
        // empty-URL check below reads them.
        ARouter.getInstance().inject(this);
        // Fall back to plain intent extras when the page was not opened through the router
        if (TextUtils.isEmpty(this.pageUrl)) {
            Logger.debug("CommonWebActivity", "mUrl \uff1a" + this.pageUrl);
            this.pageUrl = getIntent().getStringExtra("com.videogo.EXTRA_URL");
            this.postData = getIntent().getStringExtra("com.videogo.EXTRA_POST_DATA");
            this.canGoBack = getIntent().getBooleanExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", false);
            // -1 means no forced title; the clients only force one when this is above zero, so 0
            // also falls back to the page title.
            this.forcedTitleResId = getIntent().getIntExtra("forceTitleRes", -1);
        }
        // When back navigation is allowed, the title bar gets a back button that closes the
        // activity; otherwise the default title bar is used.
        if (this.canGoBack) {
            titleBar.addLeftButton(R.drawable.common_title_back_selector, 0, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CommonWebActivity.this.finish();
                }
            });
        } else {
            initDefaultTitleBar();
        }
        initWebView();
        setWebViewClient(new PageLoadClient());
        setWebChromeClient(new TitleChromeClient());
        // An empty or null postData means a plain GET; otherwise the body is sent as UTF-8 bytes
        // in a POST to the same URL.
        if (TextUtils.isEmpty(this.postData)) {
            getWebView().loadUrl(this.pageUrl);
        } else {
            getWebView().postUrl(this.pageUrl, EncodingUtils.getBytes(this.postData, "UTF-8"));
        }
    }

    @Override
    public void onBackPressed() {
        // Without the flag, the back key finishes the activity directly instead of running the
        // inherited back handling.
        if (this.canGoBack) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    final class PageLoadClient extends WebActivity.BaseWebViewClient {
        private PageLoadClient() {
            super();
        }

        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
            CommonWebActivity.this.titleBar.setTitle(R.string.loading);
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // A forced title overrides the page title here and in onReceivedTitle, so it is kept
            // whichever of the two callbacks fires last.
            if (CommonWebActivity.this.forcedTitleResId > 0) {
                CommonWebActivity.this.titleBar.setTitle(CommonWebActivity.formatTitle(CommonWebActivity.this.getString(CommonWebActivity.this.forcedTitleResId)));
                return;
            }
            CommonWebActivity.this.titleBar.setTitle(CommonWebActivity.formatTitle(webView.getTitle()));
        }
    }

    final class TitleChromeClient extends WebActivity.BaseChromeClient {
        private TitleChromeClient() {
            super();
        }

        @Override
        public final void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
            if (CommonWebActivity.this.forcedTitleResId > 0) {
                CommonWebActivity.this.titleBar.setTitle(CommonWebActivity.formatTitle(CommonWebActivity.this.getString(CommonWebActivity.this.forcedTitleResId)));
                return;
            }
            CommonWebActivity.this.titleBar.setTitle(CommonWebActivity.formatTitle(str));
        }
    }
}
