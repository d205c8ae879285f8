/*
 * A WebView that installs a default WebViewClient in its constructor; it has only the two-argument
 * constructor, so callers must pass an AttributeSet.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view that opens the links of its pages in itself, not in a browser.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
