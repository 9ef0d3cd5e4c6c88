/*
 * A WebView subclass that adds nothing of its own, so layouts can name it by its class.
 */
package com.garnorix.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web tabs' WebView; WebPageFragment sets its clients and settings.
 */
public class NativeWebView extends WebView {

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
