/*
 * A WebView that installs a default WebViewClient from each of its four constructors, so pages
 * opened by links load inside this view rather than being handed to another app.
 */
package com.zalnera;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 使用默认WebViewClient的WebView
 *
 */
public class CustomWebView extends WebView {


    public CustomWebView(Context context) {
        super(context);
        initWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public CustomWebView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }

    /**
     * The four-argument WebView constructor exists only from API 21, so this overload can be used
     * only on that level or newer.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView();
    }

    private void initWebView() {
        setWebViewClient(new WebViewClient());
    }
}
