/*
 * Hosts a WebView for playback pages inside an inflated layout and shows a loading indicator while
 * a page loads. The constructor builds the views first and then configures the WebView, exposing
 * an H5JsBridge to page JavaScript; callers set the bridge's callback through setH5JsCallback.
 * loadUrl removes any error view, shows the loading view and keeps the URL so the error refresh
 * listener can load it again. The two client classes hide the loading view when the page finishes
 * or when progress passes 95. Callers forward lifecycle through resume, pause and destroyWebView,
 * and destroyWebView leaves the WebView null.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.videoplayer._ErrorViewBuilder;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.live2.bridge.H5JsBridge;
import com.mivaro.sports.modulepublic.widget.LoadingView;

public class WebViewPlayView extends FrameLayout
{

    private final String TAG = WebViewPlayView.class.getSimpleName();

    private WebView webView;
    private FrameLayout contentLayout;
    private LoadingView loadingView;
    private String url;
    private H5JsBridge h5Bridge;

    public WebViewPlayView(Context context)
    {
        super(context);
        // initViews must run before initWebView, because it creates the WebView that initWebView
        // configures.
        initViews();
        initWebView();
    }

    /**
     * Reloads the URL stored by the most recent loadUrl call, which also clears the error view and
     * shows the loading view again.
     */
    _ErrorViewBuilder.OnErrorRefreshClickListener errorRefreshListener =
            new _ErrorViewBuilder.OnErrorRefreshClickListener()
    {
        @Override
        public void onErrorRefreshClick()
        {
            loadUrl(url);
        }
    };


    private void removeErrorView (ViewParent parent)
    {
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            View errorView = group.findViewById(R.id.playerNewErrorView);
            // findViewById also searches nested descendants, but removeView works only on direct
            // children, so the view is removed only when the given group is its own parent.
            if (errorView != null && errorView.getParent() == group) {
                group.removeView(errorView);
            }

        } else {
            LogUtils2.error(TAG, "ERROR CONTENT IS NULL!!");
        }
    }

    private void initWebSettings(WebView webView)
    {
        WebSettings webSettings = webView.getSettings();
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // Every resource is fetched from the network and never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置webView支持Dom
        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // 设置不显示原生的缩放工具
        webSettings.setDisplayZoomControls(false);

        // setMixedContentMode only exists from API 21; the compatibility mode lets an HTTPS page
        // load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21)
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Page scripts reach the bridge under the global name livejsfunction, so h5Bridge must
        // already be built when this runs, as initWebView does.
        webView.addJavascriptInterface(h5Bridge, "livejsfunction");
    }

    private void setLoadingVisible(boolean visible)
    {
        if (loadingView != null)
        {
            if (visible)
            {
                loadingView.setVisibility(VISIBLE);
            } else
            {
                loadingView.setVisibility(GONE);
            }
        }
    }


    private void initViews()
    {
        webView = new WebView(getContext());
        // With this view passed as root, the layout is attached to this view, and the returned v
        // is this view itself.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_web_view_play, this);
        loadingView = (LoadingView) v.findViewById(R.id.loadingView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout = (FrameLayout) v.findViewById(R.id.content_layout);
        // The WebView fills content_layout, which is also the group that removeErrorView searches.
        contentLayout.addView(webView, params);
    }

    private void initWebView()
    {
        h5Bridge = new H5JsBridge();
        initWebSettings(webView);
        webView.setWebViewClient(new PlayWebViewClient());
        webView.setWebChromeClient(new PlayChromeClient());
    }

    public void resume()
    {
        webView.onResume();
    }

    public void loadUrl(String url)
    {
        removeErrorView(contentLayout);
        setLoadingVisible(true);
        this.url = url;
        webView.loadUrl(url);
    }

    public void destroyWebView()
    {
        if (webView != null)
        {
            ViewParent parent = webView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(webView);

            webView.clearHistory();
            webView.clearCache(true);
            // Replaces the current page before destroy() so its content stops running.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    public void pause()
    {
        webView.onPause();
    }

    public String getUrl()
    {
        // Returns null once destroyWebView has run.
        return webView != null ? webView.getUrl() : null;
    }

    public void setH5JsCallback(H5JsBridge.H5Callback callback)
    {
        if (h5Bridge != null)
        {
            h5Bridge.setCallback(callback);
        }
    }

    private class PlayWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            // The loading view may already be hidden by the progress callback, and hiding it a
            // second time has no further effect.
            setLoadingVisible(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
        {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
        {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Reject pages whose certificate cannot be verified
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning false lets the WebView load the URL itself for this callback.
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
        {
            // Keeps WebViewClient's default behaviour for the request-based callback.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    private class PlayChromeClient extends WebChromeClient
    {
        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // Progress runs from 0 to 100, so values 96 to 100 hide the loading view, often before
            // onPageFinished.
            if (newProgress > 95)
            {
                setLoadingVisible(false);
            }
        }
    }
}
