/*
 * Wraps a CustomWebView in a RelativeLayout along with a progress bar, a toolbar and an optional
 * share button, and routes the WebView's callbacks into them. The WebViewClient runs each page
 * load: onPageStarted shows progress and hides sharing, onReceivedError raises errorOccurred, and
 * onPageFinished reports the title, decides share visibility, runs queued scripts and clears the
 * error flag. shouldOverrideUrlLoading sends special URLs to native handlers in a fixed order and
 * hands the rest to WebComponentManager. The host Activity must forward onActivityResult (request
 * codes 1 and 2) and call pauseWebView/resumeWebView for those paths to work.
 */
package com.zalnera.androidphone.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cmb.pb.util.CMBKeyboardFunc;

import com.selterel.tga.sdk.SelteRelSdk;
import com.zalnera.CustomWebView;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.AdUrlHelper;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.ui.shortvideo.WeMedia.WeMediaDetailWebView;
import com.zalnera.androidphone.ui.videoplayer.layout.PlayerProgress;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.androidphone.utils.UrlPlayerJumpHelper;
import com.zalnera.androidphone.web.component.CustomSizeBtnComponent;

import java.io.File;
import java.net.URL;
import java.util.Map;

/**
 * webview
 */
public class CommonWebView extends RelativeLayout {
    /**
     * When true, onPageFinished leaves the share button's listener and visibility alone, and a
     * share click set up by bindShareParam also notifies statusListener.
     */
    public boolean statusEnabled;
    public CustomSizeBtnComponent.StatusListener statusListener;
    private CustomWebView webView;
    private PlayerProgress progressBar;
    private Context context;
    private View shareView;
    /**
     * Stored by openFileChooser and answered in onActivityResult under request code 1.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /**
     * Created at the end of initWebView; onPageFinished runs its pending scripts against the
     * loaded page.
     */
    private ScriptQueue jsInjector;
    /**
     * Not yet set while initWebView runs, so construction installs the default download handler;
     * setDownloadListener replaces it later.
     */
    private DownloadListener downloadListener;
    private UrlPlayerJumpHelper.JumpCallback backCall;
    /**
     * Passed to ShareDialog.setForceShare when the share view is bound through bindShareParam.
     */
    public boolean shareable = false;
    private View enterAppView;
    /**
     * Changes only while loadingTracked is true; onInterceptTouchEvent reads it to swallow taps
     * during a load.
     */
    private boolean pageLoading = false;
    private boolean loadingTracked = false;
    private WebViewToolBar toolBar = null;
    private ChromeCallback chromeCallback = null;

    private PageListener pageListener = null;
    /**
     * Read from the first CommonWebView styled attribute, defaulting to true; onPageFinished
     * clears the block, so it only holds back images until the first page finishes.
     */
    private boolean blockNetworkImage = true;
    /**
     * Lets resumeWebView tell the first resume apart from a return to the page.
     */
    private boolean hasResumed = false;

    private final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // context is cast to Activity, so the view expects an Activity host. True is returned
            // either way, which keeps the WebView's own alert from appearing.
            if (!((Activity) context).isFinishing()) {
                // Only the positive button answers the alert, by confirming the JsResult.
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .create();
                dialog.show();
            }
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Sends page console output to the debug log; returning true keeps the WebView from
            // handling the message itself.
            LogUtils.debug(consoleMessage.message() + " lineNumber:" + consoleMessage.lineNumber());
            return true;
        }

        // While errorOccurred is set, a blank title reaches chromeCallback instead of the error
        // page's title.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 错误情况下不设置title
            notifyTitleChanged(errorOccurred ? "" : title);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            if (!((Activity) context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                // Dismissing the dialog with back or an outside tap cancels the JsResult, so the
                // page's confirm() gets false rather than staying blocked.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, final JsPromptResult result) {
            if (!((Activity) context).isFinishing()) {
                // A single-line field prefilled with the page's defaultValue; the positive button
                // confirms the prompt and the negative one cancels it.
                final EditText editText = new EditText(view.getContext());
                editText.setSingleLine();
                editText.setText(defaultValue);
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setView(editText)
                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });

                builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            return true;
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

        }

        // Runs the default handling first, then tells chromeCallback the window was closed.
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            if (chromeCallback != null) {
                chromeCallback.onWindowClosed();
            }
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onHideCustomView() {

        }

        // These three overloads have no @Override. They all funnel into the two-argument form,
        // which stores the callback and opens a chooser for any MIME type under request code 1;
        // acceptType and capture are ignored.
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooser(uploadFile, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            fileChooserCallback = uploadFile;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            // The chooser opens only from an Activity, because the result has to come back through
            // that Activity's onActivityResult.
            if (getContext() != null && getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, ""), 1);
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

    };

    protected final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (view != null) {
                String title = view.getTitle();
                LogUtils.debug("" + url);
                LogUtils.debug("" + title);
                // With statusEnabled the caller owns the share button, so the URL-based update is
                // skipped.
                if (!statusEnabled) {
                    updateShareButton(url, title);
                }

                if (!TextUtils.isEmpty(title)) {
                    try {
                        URL u = new URL(url);
                        if (!title.equals(url)) {
                            if (!title.startsWith(u.getAuthority())) {
                                // 错误情况下不设置title
                                notifyTitleChanged(errorOccurred ? "" : title);
                            }
                        }
                    } catch (Exception e) {

                    }

                }
                // Queued scripts run only after the page has finished, so they can reach its DOM.
                jsInjector.runPendingScripts(view);
            }
            progressBar.setVisibility(GONE);
            if (toolBar != null) {
                toolBar.updateButtons();
            }
            // Cleared here, after the title and share checks above have read it, so the next load
            // starts error-free.
            errorOccurred = false;
            if (pageListener != null) {
                pageListener.onPageFinished(url);
            }
            // Paired with onPageStarted; ending the load lets onInterceptTouchEvent pass touches
            // to the page again.
            if (loadingTracked) {
                pageLoading = false;
            }
            // hack for disable block image setting
            getWebviewSettings().setBlockNetworkImage(false);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown here and hidden in onPageFinished; the share view stays hidden until
            // onPageFinished decides again.
            progressBar.setVisibility(VISIBLE);
            LogUtils.debug("asmith_webview_onPageStarted:" + errorOccurred);
            if (shareView != null) {
                shareView.setVisibility(GONE);
            }
            if (pageListener != null) {
                pageListener.onPageStarted(url);
            }
            if (loadingTracked) {
                pageLoading = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Read by onReceivedTitle, onPageFinished and updateShareButton to suppress the title
            // and share button for the failed page.
            errorOccurred = true;
            LogUtils.error("asmith_webview_onReceivedError:" + errorOccurred + "," + errorCode + "," + description);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            LogUtils.info("onReceivedSslError");
            // Cancels every certificate error, so pages with SSL errors do not load at all.
            handler.cancel();
        }

        /**
         * 该方法传入的url可能是正常的url链接，也可能是自定义的带有特殊功能的url
         * (javascript调用本地函数)
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Checks run in this order and stop at the first match: the keyboard handler (only for
            // an Activity context), the recharge scheme, ad schemes, player URL prefixes, and
            // finally WebComponentManager. Returning true stops the WebView from loading the URL
            // itself; a null URL is simply consumed.
            if (url == null) {
                return true;
            } else if (context instanceof Activity&&new CMBKeyboardFunc((Activity)context).HandleUrlCall(webView, url)) {
                // 招商银行键盘控件处理的链接
                return true;
            }  else if (url.startsWith("pptv://page/isliving/usercenter/recharge")) {
                try {
                    // Errors from the recharge call are only logged; the URL is still treated as
                    // handled.
                    SelteRelSdk.getInstance().getApi().gotoRechargeActivity(context);
                } catch (Exception e) {
                    LogUtils.error("" + e);

                }
                return true;
            }  else if (AdUrlHelper.isSchemeUrl(url)) {
                AdUrlHelper.launchScheme(getContext(), url);
                return true;
            } else if (url.startsWith("") || url.startsWith("") || url.startsWith("") || url.startsWith("")) {
                // backCall, set through setBackCall, goes with the URL to UrlPlayerJumpHelper.
                new UrlPlayerJumpHelper(context, backCall).handleUrl(url);
                return true;
            } else {
                // The manager's return value decides whether the WebView loads the URL. The
                // callback's methods are empty, so results of the dispatched action are not acted
                // on here.
                return WebComponentManager.getInstance().dispatchUrl(webView, nativeContext, url, new WebCallback() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onError(int errorCode, String message) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    };
    /**
     * Shared by both share paths; it shows the outcome for the chosen platform through
     * ShareHelper2.
     */
    ShareResultListener shareListener = new ShareResultListener() {
        @Override
        public void onShareResult(int platformId, int errorCode, String data) {
            ShareHelper2.showShareResult(context, platformId, errorCode);
        }
    };
    private boolean errorOccurred = false;
    /**
     * Created in the constructor and bound to the WebView in initWebView; setNativeContext can
     * replace it, and shouldOverrideUrlLoading reads the field on each dispatch.
     */
    private WebNativeContext nativeContext;

    /**
     * The order matters. context and nativeContext must be set before initWebView, which casts
     * nativeContext.context to Activity. The attribute must be read before initWebView applies it.
     * The layout must be inflated before initViews looks up its children.
     */
    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hasResumed = false;
        this.context = context;
        nativeContext = new WebNativeContext();
        nativeContext.context = this.context;

        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonWebView);
            // If reading the attribute fails, the default of true stays.
            blockNetworkImage = a.getBoolean(0, true);
            a.recycle();
        } catch (Exception e) {
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_common_webview, this, true);

        initViews();
        initWebView();
    }

    private void initViews() {
        webView = (CustomWebView) findViewById(R.id.webview);
        // Tagging the WebView with this wrapper lets code holding only the WebView get back to it.
        webView.setTag(this);
        progressBar = (PlayerProgress) findViewById(R.id.progress);
        toolBar = (WebViewToolBar) findViewById(R.id.tool_bar);
        toolBar.setWebView(webView);
        enterAppView = findViewById(R.id.enter_app);
        enterAppView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host Activity; failures such as a non-Activity context are only
                // logged.
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * Compares the event's coordinates with the WebView's edges. Points exactly on an edge count
     * as inside: with the WebView spanning 0 to 100 horizontally, x = 100 is inside and x = 100.5
     * is outside.
     */
    private boolean isInsideWebView(MotionEvent event) {
        return event.getX() < webView.getLeft() || event.getX() > webView.getRight() ||
                event.getY() < webView.getTop() || event.getY() > webView.getBottom() ? false : true;
    }

    /**
     * Every title update goes through here, and it does nothing until setWebChromeCallbackListener
     * is called.
     */
    private void notifyTitleChanged(String title) {
        if (chromeCallback != null) {
            chromeCallback.onTitleChanged(title);
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(blockNetworkImage);
        // HTML5 API flags
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The database path is built from the app's package name under the app data directory.
        settings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");

        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            LogUtils.error("webview setjavaScriptEnabled exception: " + e.getMessage());
        }
        try {
            // The plugin setters are called by reflection; if they are absent, the exception is
            // only logged and setup continues.
            settings.getClass().getMethod("setPluginsEnabled", new Class[]{Boolean.TYPE}).invoke(settings, new Object[]{Boolean.valueOf(true)});
            settings.getClass().getMethod("setPluginState", new Class[]{WebSettings.PluginState.class}).invoke(settings, new Object[]{WebSettings.PluginState.ON});
        } catch (Exception e) {
            LogUtils.error("adlog: set plugin fails:" + e.getMessage());
        }


        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);

        try {
            // Appends the package name and app version name to the default user agent; failures
            // leave the user agent unchanged.
            String uaStr = "" + context.getPackageName() + ";" + DeviceInfo.getAppVersionName(context) + ")";

            settings.setUserAgentString(settings.getUserAgentString() + uaStr);
        } catch (Exception e) {
            LogUtils.error("jdoe set webview UA error: " + e, e);
        }

        // hack for hiding scroll bar
        if (!(this instanceof WeMediaDetailWebView)) {
            // The WeMediaDetailWebView subclass keeps its scroll bars; every other instance hides
            // them.
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        }

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.requestFocus();
        // The default handler hands the download URL to an ACTION_VIEW intent, so another app
        // handles the download.
        webView.setDownloadListener(downloadListener == null ? new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String arg1, String contentDisposition, String mimetype,
                                        long contentLength) {
                LogUtils.error(url + "," + arg1 + "," + contentDisposition + "," + mimetype + "," + contentLength);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                CommonWebView.this.context.startActivity(intent);
            }
        } : downloadListener);

        // Casts the native context to Activity; this binding uses the context set at construction,
        // even if setNativeContext replaces it later.
        WebComponentManager.getInstance().bindToWebView((Activity) nativeContext.context, webView, nativeContext);
        jsInjector = new ScriptQueue();
    }

    /**
     * Applies the layer type to the inner WebView too, so hardware or software rendering covers
     * the page as well as the wrapper.
     */
    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
        webView.setLayerType(layerType, paint);
    }

    /**
     * For request code 1, a content URI is turned into a file URI through the MediaStore DATA
     * column; if the query finds no row, the original URI is delivered. A cancelled pick or
     * missing data delivers null, which still ends the page's pending file request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (fileChooserCallback == null) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (result != null && "content".equalsIgnoreCase(result.getScheme())) {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(result, filePathColumn, null, null, null);
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        String picturePath = cursor.getString(columnIndex);
                        fileChooserCallback.onReceiveValue(Uri.fromFile(new File(picturePath)));
                        return;
                    }
                } catch (Exception e) {
                    // If the path lookup throws, the page still gets the original content URI.
                    LogUtils.error("error during chooseing file");
                    fileChooserCallback.onReceiveValue(result);
                    return;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            fileChooserCallback.onReceiveValue(result);
            fileChooserCallback = null;
        } else if (requestCode == 2) {//升级一账通 sdk
            // For request code 2, the extra_error_code value picks which ppsdk._emit event is sent
            // with the returned eventId. A result other than RESULT_OK emits cancel with the
            // eventId, and a null intent emits cancel without one.
            if (intent != null) {
                String eventId = intent.getStringExtra("component_extra_event_id");
                if (resultCode == Activity.RESULT_OK) {
                    String stautsCode = intent.getStringExtra("extra_error_code");
                    LogUtils.error("js 升级一账通结果 errorcode：" + stautsCode);

                    if ("4".equals(stautsCode)) { //token 已经过期
                        String a = "javascript:ppsdk._emit('error', '" + eventId + "', '{\"errorCode\": 6, \"errorMsg\": \" token失效" + "\"}');";
                        webView.loadUrl(a);
                        // This status also logs the user out after the page has been notified.
                        PPTVAuth.logout(context);

                    } else if ("6".equals(stautsCode)) {
                        String a = "javascript:ppsdk._emit('success', '" + eventId + "', '{\"isSuningBound\":1}');";

                        webView.loadUrl(a);

                    } else {
                        // 其他
                        String a = "javascript:ppsdk._emit('error', '" + eventId + "', '{\"errorCode\": 100, \"errorMsg\": \" 其他错误" + "\"}');";
                        webView.loadUrl(a);

                    }


                } else {
                    String a = "javascript:ppsdk._emit('cancel', '" + eventId + "');";
                    webView.loadUrl(a);
                }

            } else {//原先接入的sdk
                webView.loadUrl("javascript:ppsdk._emit('cancel');");
            }
        }

    }

    /**
     * Replaces the share click handler with one for the given parameters. Unless statusEnabled is
     * set, the next onPageFinished overwrites it through updateShareButton. It does nothing if
     * setShareView has not been called.
     */
    public void bindShareParam(final ShareParam shareParam) {
        if (shareView != null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialog share = new ShareDialog(CommonWebView.this.context, shareParam, shareListener, shareParam.getDisplayPlatforms());
                    share.setForceShare(shareable);
                    share.show();
                    if (statusEnabled) {
                        statusListener.onClick();
                    }
                }
            });
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * The listener stays installed for later navigations as well, until it is replaced.
     */
    public void loadUrlWithListener(String url, PageListener pageListener) {
        this.pageListener = pageListener;
        webView.loadUrl(url);
    }

    public void loadUrlWithHeaders(String url, PageListener pageListener, Map<String, String> mapheader) {
        this.pageListener = pageListener;
        webView.loadUrl(url, mapheader);
    }


    /**
     * The button shows only when the network is up, the URL has share=1 and no load error
     * occurred. For example, "...?share=1" shows it and "...?share=0" hides it. The shared link
     * has the platform app parameter removed.
     */
    protected void updateShareButton(final String url, final String title) {
        if (shareView != null) {
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareParam param = new ShareParam(4, UrlParamUtils.removePltAppParam(url), title);
                    new ShareDialog(context, param, shareListener).show();
                }
            });
            boolean canShare = UrlParamUtils.hasQueryParam(url, "share", "1");
            if (NetworkUtils.isNetworkAvailable(context) && canShare && !errorOccurred) {
                shareView.setVisibility(VISIBLE);
            } else {
                shareView.setVisibility(GONE);
            }
        }
    }

    public void setStatusEnabled(boolean statusEnabled) {
        this.statusEnabled = statusEnabled;
    }

    public void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
            LogUtils.debug("");
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    /**
     * 设置是否需要在加载完成后取消拦截触摸事件
     *
     * @param tracked
     */
    public void setLoadingTracked(boolean tracked) {
        // Turns on the pageLoading bookkeeping that onInterceptTouchEvent relies on.
        loadingTracked = tracked;
    }

    public void pauseWebView() {
        try {
            // WebView.onPause is called by reflection; a failure is only logged.
            webView.getClass().getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);
        } catch (Exception ex) {
            LogUtils.error("commonwebview: pause webview fails");
        }
    }

    /**
     * The first call only marks the view as resumed. Every later call first dispatches a
     * pageshowfromapp event to the page, so returning to the page can be told apart from the first
     * display.
     */
    public void resumeWebView() {
        try {
            if (hasResumed) {
                webView.loadUrl("javascript:dispatchEvent(new CustomEvent('pageshowfromapp', {detail: {reason: 'navigation back'}}))");
            }
            hasResumed = true;
            webView.getClass().getMethod("onResume", (Class[]) null).invoke(webView, (Object[]) null);
        } catch (Exception ex) {
            LogUtils.error("commonwebview: pause webview fails");
        }
    }

    /**
     * Returns true when it consumed a back step, so the caller can let the Activity handle back
     * only on false.
     */
    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void reload() {
        webView.reload();
    }

    public ScriptQueue getJsInjector() {
        return jsInjector;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public CustomWebView getWebview() {
        return webView;
    }

    public WebSettings getWebviewSettings() {
        return webView.getSettings();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    /**
     * While a tracked load is in progress, ACTION_DOWN events inside the WebView are intercepted,
     * so the gesture goes to this layout instead of the page. All other events use the default
     * behaviour.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean res;
        // 页面加载完成之前拦截
        res = pageLoading && ev.getActionMasked() == MotionEvent.ACTION_DOWN && isInsideWebView(ev);
        return res ? res : super.onInterceptTouchEvent(ev);
    }

    public void setBackCall(UrlPlayerJumpHelper.JumpCallback backCall) {
        this.backCall = backCall;
    }

    /**
     * A null listener is ignored and the current one stays.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        if (downloadListener != null) {
            this.downloadListener = downloadListener;
            webView.setDownloadListener(downloadListener);
        }
    }

    /**
     * Manual mode shows the enter-app button and hides the toolbar; otherwise the reverse.
     */
    public void setManualShow(boolean manualShow) {
        if (!manualShow) {
            enterAppView.setVisibility(GONE);
            toolBar.setVisibility(VISIBLE);
        } else {
            if (toolBar != null) {
                toolBar.setVisibility(GONE);
            }
            enterAppView.setVisibility(VISIBLE);
        }
    }

    /**
     * A null argument is ignored. If the new native context has no Context, it gets this view's;
     * otherwise this view adopts the new one, which later dialogs and intents will use.
     */
    public void setNativeContext(WebNativeContext nativeContext) {
        if (nativeContext != null) {
            this.nativeContext = nativeContext;
            if (this.nativeContext.context == null) {
                this.nativeContext.context = context;
            } else {
                context = this.nativeContext.context;
            }
        }
    }

    /**
     * Must be called before pages finish loading, because bindShareParam and updateShareButton do
     * nothing while it is null.
     */
    public void setShareView(View shareView) {
        this.shareView = shareView;
    }

    public void setToolBarShow(boolean show) {
        if (toolBar != null) {
            if (show) {
                toolBar.setVisibility(VISIBLE);
            } else {
                toolBar.setVisibility(GONE);
            }
        }
    }

    public void setWebChromeCallbackListener(ChromeCallback callback) {
        this.chromeCallback = callback;
    }

    public void setWebViewBackgroundColor(@ColorInt int color) {
        webView.setBackgroundColor(color);
    }

    /**
     * Receives titles filtered for errors and the page's window-close requests.
     */
    public interface ChromeCallback {

        void onTitleChanged(String title);

        void onWindowClosed();
    }

    /**
     * Installed by loadUrlWithListener or loadUrlWithHeaders and notified at every page start and
     * finish.
     */
    public interface PageListener {
        void onPageStarted(String url);

        void onPageFinished(String url);
    }
}
