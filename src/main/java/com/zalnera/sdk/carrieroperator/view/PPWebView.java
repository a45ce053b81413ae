/*
 * Wraps a WebView and a progress overlay inflated from a layout, configures the WebView once, and
 * reports page events to one optional OnWebViewStatusListener. A load runs through three stages.
 * onPageStarted shows the overlay. onReceivedError may then set loadFailed. onPageFinished hides
 * the overlay, reports a title, lets images load and clears loadFailed. Network images stay
 * blocked from configuration until a page finishes. Setting clearHistoryPending before a load
 * wipes history once that load is recorded.
 */
package com.zalnera.sdk.carrieroperator.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.utils.AppInfo2;

import java.lang.reflect.Method;
import java.net.URL;

public class PPWebView extends FrameLayout {
    private WebView webView;
    private View progressView;
    private Context context;
    /**
     * Set by onReceivedError, then read and reset by onPageFinished, so it only describes the load
     * in progress.
     */
    private boolean loadFailed;
    private OnWebViewStatusListener statusListener;
    /**
     * A public flag set by callers and consumed by the next history update, which sets it back to
     * false.
     */
    public boolean clearHistoryPending = false;

    public PPWebView(Context context) {
        this(context, null);
    }

    public PPWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children to this FrameLayout, so
        // the WebView and the overlay are found through it.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.carrier_common_webview, this);
        webView = (WebView) rootView.findViewById(R.id.common_webview);
        progressView = rootView.findViewById(R.id.common_progress);
        // swallow clicks while the progress overlay is shown
        progressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        configureSettings();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = webView.getSettings();
        // Images from the network stay off until onPageFinished turns them on, so page text shows
        // first.
        settings.setBlockNetworkImage(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);

        try {
            // The plugin setters are looked up reflectively. Where the platform lacks them,
            // getMethod throws and the failure is only logged, leaving the other settings in
            // place.
            Class clazz = settings.getClass();
            Method method = clazz.getMethod("setPluginsEnabled", boolean.class);
            method.invoke(settings, true);
            method = clazz.getMethod("setPluginState", WebSettings.PluginState.class);
            method.invoke(settings, WebSettings.PluginState.ON);
        } catch (Exception e) {
            CarrierLog.logError("adlog: set plugin fails:" + e.getMessage());
        }

        //禁止设置widow.open
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);

        // Text autosizing is applied only from KitKat on, and mixed content mode only from
        // Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                super.onConsoleMessage(consoleMessage);
                CarrierLog.logDebug("jdoe console: " + consoleMessage.message());
                // Returning true marks the message as handled once it has been logged.
                return true;
            }
        });

        webView.setWebViewClient(webViewClient);
        webView.requestFocus();

        try {
            // Appends a marker with the app's package name and channel id to the default user
            // agent. If building it throws, the default user agent stays in place.
            String ua = settings.getUserAgentString() + " PPTV (aph;" + context.getPackageName() + ";" + AppInfo2.getChannelId(context) + ")";
            settings.setUserAgentString(ua);
        } catch (Exception e) {
            CarrierLog.logException("jdoe set mWebView UA error: " + e, e);
        }
    }

    private final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // clearHistory runs after the entry for the new URL has been recorded, so that page is
            // left with nothing to go back to.
            if (clearHistoryPending) {
                webView.clearHistory();
                clearHistoryPending = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String titleName;
            if (view != null) {
                titleName = view.getTitle();
                CarrierLog.logDebug("jdoe webview :" + url + ", title : " + titleName);
                if (!TextUtils.isEmpty(titleName)) {
                    try {
                        URL tmpUri = new URL(url);
                        // A title is reported only when it is not the URL itself and does not
                        // start with the URL's authority; for a URL with host h, a title starting
                        // with h is skipped. A malformed URL throws, which is logged, and then no
                        // title is reported.
                        if (!titleName.equals(url) && !titleName.startsWith(tmpUri.getAuthority())) {

                            if (statusListener != null) {
                                // If the load failed, a fixed network-not-connected message is
                                // reported in place of the page's title.
                                statusListener.onTitleReceived(loadFailed ? "网络未连接" : titleName);
                            }

                        }
                    } catch (Exception e) {

                        CarrierLog.logException("jdoe webview onPageFinished error: " + e, e);
                    }
                }
                view.getSettings().setBlockNetworkImage(false);
            }
            progressView.setVisibility(View.GONE);

            // Reset so that the next load starts out as not failed.
            loadFailed = false;

            if (statusListener != null) {
                statusListener.onLoadFinished(url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressView.setVisibility(View.VISIBLE);
            CarrierLog.logDebug("jdoe webview onPageStarted:" + loadFailed);

            if (statusListener != null) {
                statusListener.onLoadStarted(url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed = true;
            CarrierLog.logError("jdoe webview onReceivedError: true ," + errorCode + "," + description);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            CarrierLog.logDebug("jdoe webview onReceivedSslError");
            // Any certificate error cancels the load rather than letting it proceed.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The listener is asked first. If it consumes the URL, true is returned and the
            // WebView does not load it; otherwise the default decision applies.
            return (statusListener != null && statusListener.shouldOverrideUrl(url)) ||
                    super.shouldOverrideUrlLoading(view, url);
        }
    };

    public void pauseWebView() {
        try {
            // onPause is called reflectively with no arguments, and any failure is only logged.
            Method method = webView.getClass().getMethod("onPause", (Class<?>[]) null);
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            CarrierLog.logError("common webview: pause mWebView fails");
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void resumeWebView() {
        try {
            // onResume is called reflectively with no arguments, and any failure is only logged.
            Method method = webView.getClass().getMethod("onResume", (Class<?>[]) null);
            method.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            CarrierLog.logError("common webview: pause mWebView fails");
        }
    }

    /**
     * @return true if handled
     */
    public boolean goBack() {
        // Returning false lets the caller fall back to its own back handling, such as closing the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    public void setOnWebViewStatusListener(OnWebViewStatusListener l) {
        this.statusListener = l;
    }

    /**
     * The WebViewClient above calls these methods. shouldOverrideUrl runs when the WebView asks
     * whether to override a URL, onLoadStarted and onLoadFinished run around each page load, and
     * onTitleReceived runs only when a usable title was found.
     */
    public interface OnWebViewStatusListener {
        boolean shouldOverrideUrl(String url);

        void onTitleReceived(String title);

        void onLoadStarted(String url);

        void onLoadFinished(String url);
    }
}
