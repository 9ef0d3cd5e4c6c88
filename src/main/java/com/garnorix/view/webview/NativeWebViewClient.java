/*
 * Keeps every navigation inside the WebView that asked for it.
 */
package com.garnorix.view.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links load in the view itself rather than in a browser.
 */
public class NativeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // true tells the WebView the load is already handled.
        return true;
    }
}
