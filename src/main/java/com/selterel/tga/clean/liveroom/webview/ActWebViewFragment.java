/*
 * Loads an address taken from the listener's getTitle into an ActWebView and switches between
 * loading, content and error views as the web client reports progress. Each onUiVisible reads the
 * address and loads it. pageState links the callbacks: 0 while loading, 1 once shown, -1 after a
 * failure.
 */
package com.selterel.tga.clean.liveroom.webview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.selterel.tga.clean.base.fragment.StatusFragment;
import com.selterel.tga.clean.sportsroom.SportsRoomView;
import com.zalnera.androidphone.R;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ActWebViewFragment extends StatusFragment {

    @BindView(R.id.auto_focus)
    ActWebView actWebView;
    private String url;
    /**
     * Starts at 0 by Java default. While it is -1, onPageFinished does not show content, so a
     * failed page keeps the error view until a new load starts.
     */
    int pageState;

    private SportsRoomView listener;

    public void setListener(SportsRoomView listener) {
        this.listener = listener;
    }


    /**
     * Nothing loads without a listener. Otherwise the address is read again on every call, so a
     * changed title is used the next time this runs.
     */
    protected void checkListener() {
        if (listener == null) {
            return;
        }
        url = listener.getTitle();
        initData();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_sport_actwebview;
    }

    @Override
    protected void initData() {
        // A null or empty address leaves the current page as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        actWebView.setUrl(url);

    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        actWebView.setShrinkHeight(-1);
        actWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // A failed load still ends with this callback, and this check keeps it from hiding
                // the error view.
                if (pageState != -1) {
                    pageState = 1;
                    showContent();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Starting from -1 also resets to 0, which is how a reload gets out of the error
                // state.
                if (pageState == 0 || pageState == -1) { //正常渲染后再次调用onPageStarted时不重复刷新UI
                    pageState = 0;
                    showLoading(true);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // This callback has no request to inspect, so every error it reports counts as a
                // page failure.
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showError(true);
                pageState = -1;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only main-frame failures count, so a broken image or script leaves the page
                // shown.
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    showError(true);
                    pageState = -1;
                }

            }

        });
    }

    @Override
    public void onUiVisible(boolean isVisibleToUser) {
        super.onUiVisible(isVisibleToUser);
        checkListener();
    }


}
