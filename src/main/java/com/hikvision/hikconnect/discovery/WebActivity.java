/*
 * Hosts a WebView under a TitleBar. onCreate only finds the two views. initTitleBar and
 * initWebView are protected and not called here, so a subclass calls them, or sets its own
 * clients, and loads content through getWebView. The title bar follows the activity title through
 * onTitleChanged. Back first walks the WebView's history, and the WebView is destroyed with the
 * activity.
 */
package com.hikvision.hikconnect.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;
import com.videogo.widget.TitleBar;

/**
 * A page that shows a web page under a title bar. Back goes back inside the page while it has
 * history, then closes the page.
 */
public class WebActivity extends RootActivity {

    private static final int MAX_TITLE_LENGTH = 20;

    protected TitleBar titleBar;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.web_view);
    }

    /** The activity's title in the title bar, and a back button that closes the page. */
    protected void initTitleBar() {
        titleBar.setTitle(getTitle());
        initDefaultTitleBar();
    }

    protected void initDefaultTitleBar() {
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on so script-driven pages run. The wide viewport
        // with overview mode fits the page's width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // These defaults replace any client set earlier, so setWebViewClient and
        // setWebChromeClient take effect only when called after initWebView.
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new BaseChromeClient());
    }

    protected void setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    protected void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // titleBar is null until onCreate finds it, so a title set before then is not passed to
        // the bar here.
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // webView is null only before onCreate finds it; in that case back falls through to the
        // default close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Releases the WebView's resources; it must not be used after this.
            webView.destroy();
        }
        super.onDestroy();
    }

    /** A page title fit for the title bar: trimmed, and shortened with "…" when too long. */
    public static String formatTitle(String title) {
        // Both null and "" give "". A title of only spaces also ends as "" after trimming.
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        title = title.trim();
        // Example: a 25-char title keeps its first 20 chars plus the ellipsis, 21 in all, while a
        // title of exactly 20 chars is kept whole.
        return title.length() > MAX_TITLE_LENGTH ? title.substring(0, MAX_TITLE_LENGTH) + "\u2026" : title;
    }

    /** Keeps web links inside this page; other schemes (tel:, mailto:...) go to the system. */
    public class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https links itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            // Any other scheme is handed to Android. When no app handles it, the exception is
            // printed and the link is still consumed by returning true.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public class BaseChromeClient extends WebChromeClient {
    }
}
