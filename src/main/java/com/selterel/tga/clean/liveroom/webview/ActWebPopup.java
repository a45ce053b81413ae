/*
 * Shows an ActWebView in a side popup that is 280dp wide, as tall as the screen and anchored to
 * the right edge. initView binds the web view and its loading and error overlays. It then installs
 * a WebViewClient whose callbacks drive a small pageState machine (0 loading, 1 shown, -1 error)
 * that decides which of the three views is visible. setUrl only stores the address and show()
 * hands it to the web view, so setUrl must be called before show(). A close request from the page
 * reaches dismiss() through the listener's onClose.
 */
package com.selterel.tga.clean.liveroom.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.selterel.tga.R;
import com.selterel.tga.clean.component.PopupInjector;
import com.selterel.tga.view.popup.BasePopupWindow;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ActWebPopup extends BasePopupWindow {
    private String url;
    private ActWebView webView;

    /**
     * 0 while loading (the int default), 1 once a page has rendered, -1 after a main-frame error.
     */
    int pageState;
    private View loadingView;
    private View errorView;

    public ActWebPopup(Context context) {
        super(context);
        setWidth(ScreenUtil2.getInstance().dip2px(280.0F));
        setHeight(ScreenUtil2.getInstance().getScreenHeight());
        setAnimationStyle(R.style.FullVideoRightAnimation);
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void show(View anchorView) {
        super.show(anchorView);
        Logger2.info("2222");
        // Loading starts only when the popup is shown, using whatever setUrl stored last.
        webView.setUrl(url);
        showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_sport_actwebview;
    }

    @Override
    public void initView(View view) {
        webView = (ActWebView) view.findViewById(R.id.web_actwebview);
        loadingView = view.findViewById(R.id.layout_loadingview);
        errorView = view.findViewById(R.id.layout_errorview);
        // Only onClose acts here; room switches, collapse changes and the page-loaded signal are
        // ignored by the popup.
        webView.setListener(new ActWebView.WebViewListener() {
            @Override
            public void onSwitchRoom(String roomId) {

            }

            @Override
            public void onCollapse(boolean isCollapse) {

            }

            @Override
            public void onPageLoaded() {

            }

            @Override
            public void onClose() {
                dismiss();
            }

        });
        // -1 keeps the web view at match-parent height, so neither script collapse requests nor
        // ActWebView's first-load handling shrink it to the default 40dp.
        webView.setShrinkHeight(-1);
        // This replaces the WebViewClient that ActWebView installs in setupWebView, so page finish
        // is handled by the popup's state machine; ActWebView's chrome client still runs its
        // first-load handling at 100% progress.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // If an error arrived during this load, pageState stays -1 and the error overlay
                // remains instead of the page.
                if (pageState != -1) {
                    pageState = 1;
                    showWebView();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Example: the first load is at 0, so loading is shown; after it finishes the
                // state is 1, so a later navigation inside the page keeps the content visible;
                // after an error (-1) a new start resets the state to 0 and shows loading again,
                // which is how a retry recovers.
                if (pageState == 0 || pageState == -1) { //正常渲染后再次调用onPageStarted时不重复刷新UI
                    pageState = 0;
                    showLoading();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                showError();
                pageState = -1;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
                    showError();
                    pageState = -1;
                }

            }

        });
    }

    @Override
    protected void bindPresenter(PopupInjector injector) {
        super.bindPresenter(injector);
        injector.inject(this);
    }

    /**
     * The three show helpers keep exactly one of loading, error and web view visible; the web view
     * becomes INVISIBLE rather than GONE, so it keeps its place in the layout while hidden.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.INVISIBLE);
    }

    private void showError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    private void showWebView() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
