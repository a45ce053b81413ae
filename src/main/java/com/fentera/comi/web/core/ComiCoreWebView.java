/*
 * WebView subclass that configures its settings, clients and touch handling once in its
 * constructors and then reports page loading to an optional IComiCoreWebInterface. Each client
 * callback first notifies that interface, skipping it when it is null, and then calls a protected
 * hook that subclasses can override. The constructors run onInit before initView, so a subclass
 * can set mUserAgent in onInit and have it prefixed to the default user agent. loadUrl is where
 * state changes: it records the current URL, registers the object given to setJSInterface and
 * clears the error flag before each load. Network images are blocked when a page starts and
 * unblocked when it finishes.
 */
package com.fentera.comi.web.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ComiCoreWebView extends WebView {
    private static final String TAG = "ComiCoreWebView";

    /**
     * Set by onReceivedError and cleared by every non-empty loadUrl, including javascript: URLs;
     * reported to onPageStart and onPageFinish.
     */
    protected boolean mIsErrored = false;
    /**
     * Last non-empty, non-javascript: URL passed to loadUrl; stays null until then and is what
     * getCurrentUrl returns.
     */
    private String mUrl = null;

    private IComiCoreWebInterface mCoreInterface = null;

    /**
     * Object and name are only registered with addJavascriptInterface on the next non-javascript:
     * loadUrl, and only when both are set.
     */
    private Object mJsInterface;

    private String mJsInterfaceName;

    /**
     * Read once in initView, so it only has an effect when assigned before that call, in practice
     * from onInit; later changes are ignored.
     */
    protected String mUserAgent = null;

    public ComiCoreWebView(Context context) {
        super(context);
        // Called from the superclass constructor, so an overriding onInit in a subclass runs
        // before that subclass's own field initializers.
        onInit();
        initView();
    }

    public ComiCoreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit();
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        this.setFocusableInTouchMode(true);

        this.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Stops the failed load and blanks the view before the flag is raised, so the
                // start and finish callbacks that follow report the error.
                view.stopLoading();
                view.clearView();

                mIsErrored = true;

                if (mCoreInterface != null) {
                    mCoreInterface.onPageError(errorCode, failingUrl);
                }

                handleError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Images from the network stay blocked until onPageFinished lifts the block.
                WebSettings settings = getSettings();
                if (settings != null) {
                    settings.setBlockNetworkImage(true);
                }

                if (mCoreInterface != null) {
                    // The flag is cleared only by loadUrl, so a navigation that does not go
                    // through loadUrl, such as a followed link, still reports an earlier error.
                    mCoreInterface.onPageStart(url, mIsErrored);
                }

                handlePageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebSettings settings = getSettings();
                if (settings != null) {
                    settings.setBlockNetworkImage(false);
                }

                if (mCoreInterface != null) {
                    mCoreInterface.onPageFinish(url, mIsErrored);
                }

                handlePageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The result decides the load: true means the WebView does not load the URL
                // itself; see handleShouldOverrideUrlLoading for the default.
                boolean ret = handleShouldOverrideUrlLoading(view, url);
                return ret;
            }

        });

        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                 /* 自动确认页面离开提示 */
                result.confirm();
                // Returning true tells the WebView the dialog was handled, so no prompt is shown
                // to the user.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mCoreInterface != null) {
                    mCoreInterface.onReceiveTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mCoreInterface != null) {
                    mCoreInterface.onLoadingProgress(newProgress);
                }
            }

            @Override
            public boolean onConsoleMessage(@NonNull android.webkit.ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Requesting focus on both press and release keeps the view focused, so page
                // inputs can receive key events.
                switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                    break;
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // clicks as usual.
                return false;
            }
        });

        WebSettings mSettings = getSettings();

        // No separator is inserted, so the prefix must carry its own: a prefix of "App/1 " gives
        // "App/1 " followed by the default user agent string.
        if (!TextUtils.isEmpty(mUserAgent)) {
            String userAgentString = mUserAgent + getSettings().getUserAgentString();

            Log.d(TAG, "user agent : " + userAgentString);

            mSettings.setUserAgentString(userAgentString);
        }
        mSettings.setJavaScriptEnabled(true);
        // 支持插件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mSettings.setPluginState(WebSettings.PluginState.ON);
        } else {
            mSettings.setPluginState(WebSettings.PluginState.OFF);
        }

        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);

        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Matches the block set in onPageStarted, so images also wait for the very first page to
        // finish.
        mSettings.setBlockNetworkImage(true);

        mSettings.setAppCacheEnabled(true);
        mSettings.setSupportZoom(false);
        mSettings.setBuiltInZoomControls(false);
        /* 设置滚动条样式 */
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // 禁止长按响应
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long click, so the WebView never gets it.
                return true;
            }
        });

        this.setHorizontalScrollBarEnabled(false);

        // Disables the over-scroll effect at the content edges.
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Empty hooks; each is called after the matching IComiCoreWebInterface callback.
     */
    protected void handlePageStarted(WebView view, String url, Bitmap favicon) {
    }

    protected void handlePageFinished(WebView view, String url) {
    }

    protected void handleError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * Returns true when the URL was handed off and the WebView must not load it. The URL matches
     * if it ends with ".apk" or contains ".apk?", so "a.apk?v=2" is handed to an ACTION_VIEW
     * intent while "a.apk.html" loads in the view and returns false.
     */
    protected boolean handleShouldOverrideUrlLoading(WebView view, String url) {

        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".apk") || url.contains(".apk?")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);

                getContext().startActivity(intent);

                return true;
            }
        }

        return false;
    }

    public String getCurrentUrl() {
        return mUrl;
    }

    protected void onInit() {
    }

    @Override
    @SuppressLint({"AddJavascriptInterface", "JavascriptInterface"})
    public void loadUrl(String url) {
        // Null or empty input loads about:blank without touching mUrl or mIsErrored.
        if (!TextUtils.isEmpty(url)) {
            // javascript: URLs run script in the current page, so they leave mUrl unchanged and
            // skip re-registering the interface.
            if (!url.startsWith("javascript:")) {
                mUrl = url;
                if (mJsInterface != null && !TextUtils.isEmpty(mJsInterfaceName)) {
                    // Registered before super.loadUrl so the page being loaded can reach it.
                    this.addJavascriptInterface(mJsInterface, mJsInterfaceName);
                }
            }
            mIsErrored = false;
            super.loadUrl(url);
        } else {
            super.loadUrl("about:blank");
        }
    }

    /**
     * Detaching both clients first stops any further callbacks reaching mCoreInterface or the
     * hooks while history and the in-memory cache are cleared; passing false keeps the cache files
     * on disk.
     */
    public void onWebViewDestroy() {
        setWebViewClient(null);
        setWebChromeClient(null);
        clearView();
        clearHistory();
        clearCache(false);
    }

    /**
     * May be null to stop notifications; every callback checks it first.
     */
    public void setCoreInterface(IComiCoreWebInterface i) {
        mCoreInterface = i;
    }

    /**
     * Takes effect on the next non-javascript: loadUrl, not immediately.
     */
    public void setJSInterface(Object jsObject, String jsObjectName) {
        mJsInterface = jsObject;
        mJsInterfaceName = jsObjectName;
    }
}
