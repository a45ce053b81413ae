/*
 * Hosts an H5 page in a WebView inside a fragment and lets page script call native code.
 * onCreateView wires the title bar and error view first, then initWebView configures the WebView,
 * installs WebClient and ChromeClient, and calls the subclass's initData. Page script calls native
 * code through prompt(). ChromeClient.onJsPrompt checks the page host against getCookieUrl(), and
 * handleJsPrompt dispatches on the JSON field methodName. Many bridge calls store their input in
 * fields such as title or rightButtonItems and post a numbered message to messageHandler4, which
 * applies it to the title bar or WebView. Link navigation goes through handleUrlLoading.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.assets.MyBillsActivity;
import com.mivaro.epa_plugin.auth.RealNameAuthActivity;
import com.mivaro.epa_plugin.bankcardmanager.AddShortCutCardActivity;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ContactsReader;
import com.mivaro.epa_plugin.utils.DeviceCipher;
import com.mivaro.epa_plugin.utils.DeviceUtil;
import com.mivaro.epa_plugin.utils.JsonUtil;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UrlUtils;
import com.mivaro.epa_plugin.utils.WebViewCookieSync;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.DialogItem;
import com.mivaro.epa_plugin.utils.custom_view.H5TitleBar;
import com.mivaro.epa_plugin.utils.custom_view.PopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base H5 WebView container Fragment.
 *
 * Provides a WebView with JS bridge support (via WebChromeClient.onJsPrompt),
 * a title bar with right-button actions, an error view with retry,
 * and helpers for login callbacks, auth, and navigation.
 *
 * Subclasses must implement getCookieUrl() and initData().
 */
public abstract class EPAPluginH5BaseFragment extends EPAPluginBaseFragment {

    /**
     * Assigned in initWebView during onCreateView; most methods here dereference it without a null
     * check, so they must not run before the view exists.
     */
    protected WebView webView;
    /**
     * Written by WebClient.onReceivedError and reloaded by the retry button; it stays null until a
     * load error has been reported.
     */
    private String failingUrl;
    protected View errorView;
    /**
     * Read only in initTitleBar, so a subclass must set it before onCreateView runs for it to take
     * effect.
     */
    protected boolean showBackButton = false;
    protected H5TitleBar titleBar;
    private String title;
    /**
     * Filled by parseRightButtonItems and read by updateRightButtons; the popup menu's click
     * handler indexes into this list, so its order must match the order in which menu items were
     * added.
     */
    protected List<RightButtonItem> rightButtonItems = new ArrayList<>();

    /**
     * These four fields are set together by showRightButtons from the first element of each JSON
     * array, and are read later when the single right button is clicked.
     */
    private String rightButtonText;
    private String callbackParams;
    private String rightButtonCallback;
    private String localAction;

    /**
     * Serves both as the URL whose cookies are synced and as the host allow-list for bridge
     * prompts; if it is empty or has no host, every prompt is cancelled.
     */
    protected abstract String getCookieUrl();

    protected abstract void initData();

    /**
     * Because && binds tighter than ||, this is true for any URL without "gateway=true". With that
     * marker, it is true only in the test environment when trust login is not done or the account
     * differs from TrustLoginManager.currentUserId. For example, "...?gateway=true" outside the
     * test environment gives false.
     */
    protected boolean needsTrustLogin(String url) {
        return !url.contains("gateway=true")
                || AppStatsHelper.isTestEnv() && (!TrustLoginManager.loggedIn
                || !AppStatsHelper.getAccountInfo().equals(TrustLoginManager.currentUserId));
    }

    /**
     * Returns true for every non-null URL, so the WebView never continues a navigation on its own.
     * The only URLs that load in place are the ones this method loads explicitly. A null URL
     * returns false.
     */
    protected boolean handleUrlLoading(final String url) {
        Logger2.logDebugWithTag("WebViewUrl", url);

        if (url != null) {
            // A passport login page needing trust login is intercepted: the login flag is reset
            // and native login runs. On success, the target URL is pulled out of the login URL,
            // its cookies are synced and it is loaded. On failure nothing further happens.
            if (url.contains(ConfigNetwork.getInstance().getPassportLoginPageUrl())
                    && needsTrustLogin(url)) {
                TrustLoginManager.loggedIn = false;
                requestLoginCallback(new TrustLoginManager.LoginResultListener() {
                    @Override
                    public void onLoginResult(boolean loginSuccess) {
                        // The login result can arrive after the activity is gone or the fragment
                        // detached; touching webView then would act on a dead view.
                        if (!ActivityUtils.isActivityDestroyed(getActivity())
                                && !isDetached()) {
                            if (loginSuccess) {
                                String webviewUrl = UrlUtils.extractTargetUrl(url);

                                WebViewCookieSync.syncCookies(getActivity(), webviewUrl);
                                webView.loadUrl(webviewUrl);
                            }
                        }
                    }
                });
                return true;
            } else if (!url.startsWith("http") && !url.startsWith("https") || url.contains("gateway=true")) {
                if (url.contains("gateway=true")) {
                    // Gateway URLs stay in this WebView; other schemes become an implicit Intent
                    // carrying only the URI.
                    webView.loadUrl(url);
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);

                    // In case it fails, call it in try catch block.
                    try {
                        // With no activity able to handle the URI, startActivity throws; the
                        // exception is only logged and the link does nothing.
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        Logger2.logDebug(e.getMessage());
                    }
                }
                return true;
            } else {
                // Any other http or https link opens a new CommonH5Activity instead of navigating
                // here, so each followed link pushes a new screen.
                Intent toOpenH5Intent = new Intent(getActivity(), CommonH5Activity.class);
                toOpenH5Intent.putExtra("url", url);
                launch(toOpenH5Intent);

                return true;
            }
        }
        return false;
    }

    /**
     * Unboxes its Boolean argument, so null would throw; the bridge passes optBoolean, which
     * yields false when jsonValue is missing.
     */
    void setTitleBarVisible(Boolean status) {
        if (status) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Bridge entry points post codes here instead of touching views directly. 1 shows the single
     * right button, 2 rebuilds buttons from rightButtonItems, 3 applies title, 4 pushes device
     * info to the page, and 5 swaps to the error view. Field values are read when the message is
     * handled, not when it was sent.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler4 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showRightButton();
                    break;
                case 2:
                    updateRightButtons();
                    break;
                case 3:
                    titleBar.setTitleText(title);
                    break;
                case 4:
                    // Sends brand, device id, model and a derived uuid to the page function
                    // receiveDeviceInfo as a JSON object literal argument, not a quoted string.
                    Map map = new HashMap();
                    map.put("vendor", DeviceUtil.getBrand());
                    map.put("imei", DeviceUtil.getUniqueDeviceId(getActivity()));
                    map.put("model", DeviceUtil.getModel());
                    map.put("uuid", DeviceCipher.getSharedInstance().buildDeviceId(getActivity()));
                    String info = new JSONObject(map).toString();
                    webView.loadUrl("javascript:receiveDeviceInfo(" + info + ")");
                    break;
                case 5:
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the first element of the array named name, or "" when the key is absent, the value
     * is not an array, or the array is empty. For example, {"titles":["Share"]} with "titles"
     * gives "Share".
     */
    private String optFirstString(JSONObject jsonObj, String name) {
        String temp = "";
        if (jsonObj.has(name)) {
            try {
                JSONArray jsonArr = jsonObj.getJSONArray(name);
                temp = jsonArr.length() > 0 ? (String) jsonArr.get(0) : "";
            } catch (JSONException e) {
                // do nothing
            }
        }

        return temp;
    }

    /**
     * Stores the text and posts code 3; WebClient.onPageFinished later replaces it with the
     * document title, so a title sent before the page finishes is overwritten.
     */
    public void updateTitle(String data) {
        title = data;
        messageHandler4.sendEmptyMessage(3);
    }

    public void showRightButtonMenu(String data) {
        parseRightButtonItems(data);

        messageHandler4.sendEmptyMessage(2);
    }

    /**
     * Expects a JSON array of objects, each with title, callBack and params, e.g.
     * [{"title":"A","callBack":"f","params":"x"}] gives one item. The list is cleared first. A
     * missing key throws mid-loop, leaving only the items parsed before it.
     */
    private void parseRightButtonItems(String data) {
        try {
            rightButtonItems.clear();
            Logger2.logDebugWithTag("H5Debug", data);
            JSONArray jsonArr = new JSONArray(data);
            for (int i = 0; i < jsonArr.length(); i++) {
                JSONObject itemJson = jsonArr.getJSONObject(i);
                RightButtonItem item = new RightButtonItem();
                item.title = itemJson.getString("title");
                item.callBack = itemJson.getString("callBack");
                item.params = itemJson.getString("params");
                rightButtonItems.add(item);
            }
            Logger2.logDebug("rightButtonItems " + rightButtonItems.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one item becomes a text button. Zero or several items become an icon that opens a
     * popup menu, which is empty when there are none. In both cases the callback is invoked with
     * no arguments; params only serve as the menu item description.
     */
    protected void updateRightButtons() {
        if (!ActivityUtils.isActivityDestroyed(getActivity()) && !isDetached()) {
            if (rightButtonItems.size() == 1) {
                final RightButtonItem item = rightButtonItems.get(0);
                titleBar.setRightButtonVisibility(View.VISIBLE);
                titleBar.setRightButtonText(item.title);
                titleBar.setRightImageViewVisibility(View.GONE);
                titleBar.setRightButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.loadUrl("javascript:" + item.callBack + "()");
                    }
                });
            } else {
                Logger2.logDebug("rightButtonItems " + rightButtonItems.size());
                titleBar.setRightImageViewVisibility(View.VISIBLE);
                titleBar.setRightButtonVisibility(View.GONE);
                final PopupMenu menu = new PopupMenu(getActivity());
                for (int i = 0; i < rightButtonItems.size(); i++) {
                    RightButtonItem item = rightButtonItems.get(i);
                    menu.addItem(i, item.title).setDescription(item.params);
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(DialogItem dialogItem) {
                        // The item's status is treated as its position in rightButtonItems,
                        // matching the index i passed to addItem above.
                        int index = dialogItem.getStatus();
                        RightButtonItem item = rightButtonItems.get(index);
                        Logger2.logDebugWithTag("H5Debug", "jsCallback-> javascript:" + item.callBack);
                        webView.loadUrl("javascript:" + item.callBack + "()");
                    }
                });
                titleBar.setRightImageViewOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menu.show(v);
                    }
                });
            }
        }
    }

    /**
     * On click, an empty localAction means the page function rightButtonCallback is called with
     * callbackParams inserted as raw script text. "callLocalBill" opens the bills screen, and any
     * other local action does nothing.
     */
    private void showRightButton() {
        titleBar.setRightButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonText(rightButtonText);
        titleBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(localAction)) {
                    webView.loadUrl("javascript:" + rightButtonCallback + "(" + callbackParams + ")");
                } else {
                    if ("callLocalBill".equals(localAction)) {
                        openMyBills();
                    }
                }
            }
        });
    }

    /**
     * Callback and local action are cleared first so a payload lacking them cannot reuse the
     * previous values. The button is posted only when a title was found. For example,
     * {"titles":["Bill"],"callLocal":["callLocalBill"]} shows "Bill" opening the bills screen. Any
     * parse error is swallowed, leaving the fields partly updated.
     */
    public void showRightButtons(String data) {
        try {
            rightButtonCallback = "";
            localAction = "";

            JSONObject jsonObj = new JSONObject(data);

            rightButtonText = optFirstString(jsonObj, "titles");
            callbackParams = optFirstString(jsonObj, "params");
            rightButtonCallback = optFirstString(jsonObj, "callBacks");
            localAction = optFirstString(jsonObj, "callLocal");

            if (!TextUtils.isEmpty(rightButtonText)) {
                messageHandler4.sendEmptyMessage(1);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Holds one right-button entry as parsed from the page.
     */
    public class RightButtonItem {
        public String title;
        public String callBack;
        public String params;
    }

    private class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onPageLoadStart(view, url);
            // Right buttons are hidden at every page start, so each new page must request them
            // again through the bridge.
            titleBar.setRightButtonVisibility(View.GONE);
            titleBar.setRightImageViewVisibility(View.GONE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The title bar shows the document title once loading ends, then the subclass hook
            // runs.
            titleBar.setTitleText(view.getTitle());
            onPageLoaded();
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrlLoading(url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // In the PRD network type a certificate error cancels the load and shows a toast; in
            // other network types the load continues despite the error.
            if (ConfigNetwork.netType.equals(ConfigNetwork.NetType.PRD)) {
                handler.cancel();
                ToastHelper.showAppToast("证书异常");
            } else {
                handler.proceed();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            try {
                // Stores the URL for retry, stops loading, posts code 5 to show the error view and
                // sets a failure title; any exception is only logged.
                EPAPluginH5BaseFragment.this.failingUrl = failingUrl; //保存URL以备设备连上网络时会用
                webView.stopLoading();
                messageHandler4.sendEmptyMessage(5);
                titleBar.setTitleText("加载失败");
            } catch (Exception e) {
                Logger2.logDebugException(e);
            }

        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showJsAlert(message, result);
            return true;
        }

        /**
         * Bridge calls are answered only for pages on the host of the URL this fragment opened.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Prompts from pages on other hosts are cancelled. True is returned in both cases, so
            // the default prompt dialog never appears.
            if (isOpenedHost(url)) {
                handleJsPrompt(message, result);
            } else {
                result.cancel();
            }
            return true;
        }

        private boolean isOpenedHost(String pageUrl) {
            String openedUrl = getCookieUrl();
            String host = TextUtils.isEmpty(openedUrl) ? null : Uri.parse(openedUrl).getHost();
            return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Drives the title bar's progress indicator with the 0–100 value from the WebView.
            titleBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        // Html页面视频播放
        Bitmap videoPoster;

        @Override
        public Bitmap getDefaultVideoPoster() {
            if (videoPoster == null) {
                videoPoster = BitmapFactory.decodeResource(getResources(), R.drawable.appicon);
                return videoPoster;
            }
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onReceivedTitle(WebView view, String titleString) {
            super.onReceivedTitle(view, titleString);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void disableFileAccessFromFileUrls(WebSettings settings) {
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    protected void initWebView(View view) {
        webView = (WebView) view.findViewById(R.id.wv_epa_h5_base);

        // 防止权限漏洞，避免调用安卓系统的searchBoxJavaBridge进行日常攻击
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            // Removes this built-in interface only on API 11 through 16.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true); // 支持JavaScript
            settings.setSavePassword(false); // 关闭密码保存提醒
            settings.setAllowFileAccess(true); // 允许访问文件
            settings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
            settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true); // support zoom
            settings.setSupportZoom(true); // support zoom
            // This no-cache mode is overridden by LOAD_DEFAULT further down, which is the mode
            // that stays in effect.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
            //UA
            String versionName = DeviceUtil.getAppVersion(getActivity().getApplicationContext());
            // Appends the app version and a plugin marker to the user agent, so pages can tell
            // they run inside this container.
            settings.setUserAgentString(settings.getUserAgentString().concat("; EBuy-SNYifubao/" + versionName));
            settings.setUserAgentString(settings.getUserAgentString().concat("; SNYifubaoPlugin/2.8.3"));
            // 添加HTML5 本地应用缓存api 支持，这样可以进行离线存储
            settings.setDomStorageEnabled(true);
            // Limits the HTML5 application cache to 8 MiB (8 × 1024 × 1024 bytes), stored in the
            // app's cache directory.
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCachePath);
            settings.setAppCacheEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            disableFileAccessFromFileUrls(settings);
        }

        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The last call wins, so horizontal scrollbars end up enabled while vertical ones stay
        // disabled.
        webView.setHorizontalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocus();
        webView.setWebViewClient(new WebClient());
        WebChromeClient chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);

        // Runs last so any load started by the subclass already goes through WebClient and
        // ChromeClient.
        initData();
    }

    /**
     * Steps back in WebView history when possible; otherwise it closes the hosting activity.
     */
    @Override
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Must run before initWebView, because the WebView callbacks dereference titleBar.
     */
    protected void initTitleBar(View view) {
        titleBar = (H5TitleBar) view.findViewById(R.id.tb_epa_h5_base);
        if (!showBackButton) {
            titleBar.setBackVisibility(View.GONE);
        } else {
            titleBar.setBackVisibility(View.VISIBLE);
            titleBar.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }
    }

    /**
     * Order matters: the title bar and error view must exist before initWebView, whose initData
     * may start a load that reports progress or errors.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaplugin_activity_epa_h5_base_layout, null);
        initTitleBar(view);

        errorView = view.findViewById(R.id.error);
        errorView.findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reloads the URL saved by onReceivedError and switches back from the error view.
                webView.loadUrl(failingUrl); //重试加载出错的URL
                webView.setVisibility(View.VISIBLE); //显示webview
                errorView.setVisibility(View.GONE); //隐藏错误页面
            }
        });

        initWebView(view);
        return view;
    }

    /**
     * The dialog cannot be dismissed without OK, which confirms result; the page's alert() call
     * stays blocked until then.
     */
    private void showJsAlert(String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     *
     * @param message String in JSON format
     */
    private void handleJsPrompt(String message, JsPromptResult result) {
        // message is JSON such as {"methodName":"getOS"} with an optional jsonValue. Every branch,
        // and the catch, confirms result, which unblocks the page's prompt() call. Unknown method
        // names are confirmed with no value.
        String methodName;
        Logger2.logDebug("paseJsJson =  " + message);
        try {
            // The incoming 'message' string should be a JSON.
            // Extract 'methodName' from it to determine the action.
            JSONObject jsonObject = new JSONObject(message);
            methodName = jsonObject.getString("methodName");

            if ("YFBGetBankCardIDFromBWC".equals(methodName)) {
                returnCardId(jsonObject.getString("jsonValue"));
                result.confirm();
            } else if ("syncCookie".equals(methodName)) {
                WebViewCookieSync.syncCookies(getActivity(), getCookieUrl());
                result.confirm();
            } else if ("getIMEI".equals(methodName)) {
                TelephonyManager telephonyManager = (TelephonyManager) getActivity()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Returns the telephony device id straight back as the prompt's return value.
                result.confirm(telephonyManager.getDeviceId());
            } else if ("getDeviceInfo".equals(methodName)) {
                // Answers the prompt at once with no value; the data reaches the page later
                // through receiveDeviceInfo when messageHandler4 handles code 4.
                messageHandler4.sendEmptyMessage(4);
                result.confirm();
            } else if ("getIMEIByEncrypt".equals(methodName)) {
                result.confirm(DeviceCipher.getInstance().buildSignedPayload(getActivity()));

            } else if ("getFullDeviceInfo".equals(methodName)) {
                // jsonValue may hold JSON naming the page function, e.g. {"callback":"onInfo"}. If
                // it is absent or empty, "deviceInfoHandler" is used.
                String callBack = jsonObject.optString("jsonValue");

                String callbackName = "";
                if (!TextUtils.isEmpty(callBack)) {
                    JSONObject object = new JSONObject(callBack);
                    callbackName = object.optString("callback");
                }
                if (TextUtils.isEmpty(callbackName)) {
                    callbackName = "deviceInfoHandler";
                }
                String ip = DeviceUtil.getLocalIpAddress();
                String device = AppStatsHelper.getDeviceId();
                String rooted = AppStatsHelper.isRooted();
                String imsi = AppStatsHelper.getImsi();

                String tel = AppStatsHelper.getPhoneNumber();
                String ssId = AppStatsHelper.getWifiSsid();
                String wMac = DeviceUtil.getWifiBssid();
                String safeModel = DeviceUtil.getSafeModel();
                String netType = AppStatsHelper.getNetType();
                String province = AppStatsHelper.getProvince();
                String city = AppStatsHelper.getCity();
                Map map = new HashMap();

                // terminal is fixed at "13"; ip, deviceId and conType fall back to "" when empty,
                // and the other fields are put as returned.
                map.put("terminal", "13");
                map.put("clientIp", TextUtils.isEmpty(ip) ? "" : ip);
                map.put("deviceId", TextUtils.isEmpty(device) ? "" : device);
                map.put("isRoot", rooted);
                map.put("imsi", imsi);
                map.put("mobNum", tel);
                map.put("wmac", wMac);
                map.put("ssid", ssId);
                map.put("devAlias", safeModel);
                map.put("conType", TextUtils.isEmpty(netType) ? "" : netType);
                map.put("province", province);
                map.put("city", city);

                JSONObject jsonObject1 = new JSONObject(map);
                String callback = jsonObject1.toString();

                // Pass the JSON as an escaped JS string literal
                webView.loadUrl("javascript:" + callbackName + "(" + JSONObject.quote(callback) + ")");
                result.confirm();
            } else if ("getOS".equals(methodName)) {
                result.confirm("Android");
            } else if ("updateTitle".equals(methodName)) {
                updateTitle(jsonObject.getString("jsonValue"));
                result.confirm();
            } else if ("showRightButtonMenu".equals(methodName)) {
                showRightButtonMenu(jsonObject.getString("jsonValue"));
                result.confirm();
            } else if ("showRightButtons".equals(methodName)) {
                showRightButtons(jsonObject.getString("jsonValue"));
                result.confirm();
            } else if ("showRightButtonsOfCrowdfunding".equals(methodName)) {
                // Same effect as showRightButtonMenu: parse the items, then rebuild the buttons.
                parseRightButtonItems(jsonObject.getString("jsonValue"));
                messageHandler4.sendEmptyMessage(2);
                result.confirm();
            } else if ("jumpLoginOfBill".equals(methodName)) {
                jumpLoginOfBill(jsonObject.getString("jsonValue"));
                result.confirm();
            } else if ("closeWebView".equals(methodName)) {
                // The prompt is answered before finishing so the page is not left waiting on a
                // closing screen.
                result.confirm();
                getActivity().finish();
            } else if ("toHomeActivity".equals(methodName)) {
                result.confirm();
                getActivity().finish();
            } else if ("callPhoneNumber".equals(methodName)) {
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
                Uri uri = Uri.parse("tel:" + jsonObject.getString("jsonValue"));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(uri);
                startActivity(intent);
                result.confirm();
            } else if ("getNetworkType".equals(methodName)) {
                result.confirm(DeviceUtil.getActiveNetworkType(getActivity()));
            } else if ("openUnit".equals(methodName)) {
                String json = jsonObject.getString("jsonValue");
                handleOpenUnit(json);
                result.confirm();
            } else if ("getMobileContact".equals(methodName)) {
                result.confirm(ContactsReader.getContactsJson(getActivity()));
            } else if ("callSystemSms".equals(methodName)) {
                String json = jsonObject.getString("jsonValue");
                ContactsReader.sendSmsFromJson(getActivity(), json);
                result.confirm();
            } else if ("callRealName".equals(methodName)) {
                String jsstr = jsonObject.optString("jsonValue");
                // Request code 116 is matched in onActivityResult, which reports the outcome to
                // the page's authCheck.
                startRealNameAuth(jsstr, 116);
                result.confirm();
            } else if ("showOrHiddenNavigationBar".equals(methodName)) {
                // optBoolean yields false when jsonValue is missing or not a boolean, which hides
                // the title bar.
                Boolean jsstr = jsonObject.optBoolean("jsonValue");
                setTitleBarVisible(jsstr);
                result.confirm();
            } else {
                result.confirm();
            }
        } catch (Exception e) {
            Logger2.logException(e);
            result.confirm();
        }

    }

    /**
     * Expects {"unitName":"BindCard","data":"{...}"}, where data must be a string holding JSON.
     * Only BindCard is acted on: it launches card binding with request code 113 and then finishes
     * the hosting activity. Any error is ignored.
     */
    private void handleOpenUnit(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String unitName = jsonObject.getString("unitName");
            Bundle bundle = jsonToBundle(jsonObject.getString("data"));

            if ("BindCard".equals(unitName)) {
                Intent intent = new Intent(getActivity(), AddShortCutCardActivity.class);
                intent.putExtras(bundle);
                launchForResult(intent, 113);
                getActivity().finish();
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * 把json对象转换成bundle
     */
    private Bundle jsonToBundle(String obj) {
        // Parses obj as a JSON map and copies only Integer, String and Boolean values. For
        // example, {"a":1,"b":"x","c":[1]} gives int a=1 and string b="x", and c is dropped. It
        // returns null for empty input or a parse failure.
        Bundle bundle = null;
        if (!TextUtils.isEmpty(obj)) {
            try {
                Map map = JSON.parseObject(obj, Map.class);
                bundle = new Bundle();
                Set<String> keys = map.keySet();
                for (String s : keys) {
                    Object o = map.get(s);
                    if (o instanceof Integer) {
                        bundle.putInt(s, ((Integer) o).intValue());
                    } else if (o instanceof String) {
                        bundle.putString(s, String.valueOf(o));
                    } else if (o instanceof Boolean) {
                        bundle.putBoolean(s, ((Boolean) o).booleanValue());
                    }
                }
            } catch (Exception e) {
                //do nothing
            }
        }
        return bundle;
    }

    /**
     * Hook called at each page start, before the right buttons are hidden; empty by default.
     */
    protected void onPageLoadStart(WebView webView, String url) {
    }

    /**
     * Hook called when a page finishes, after the title bar shows the document title; empty by
     * default.
     */
    protected void onPageLoaded() {
    }

    /**
     * Reads activeSource and authSourceNo from jsstr and passes them as tunnelData and
     * ValidSource. Each defaults to "1" when it is missing, empty or jsstr is not valid JSON. For
     * example, {"activeSource":"5"} gives tunnelData "5" and ValidSource "1".
     */
    public void startRealNameAuth(String jsstr, int requestCode) {

        String activeSource = null;
        String validSource = null;
        if (!TextUtils.isEmpty(jsstr)) {
            try {
                JSONObject json = new JSONObject(jsstr);
                activeSource = JsonUtil.getJsonString(json, "activeSource");
                validSource = JsonUtil.getJsonString(json, "authSourceNo");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        Intent intent = new Intent(getActivity(), RealNameAuthActivity.class);
        if (!TextUtils.isEmpty(activeSource)) {
            intent.putExtra("tunnelData", activeSource);
        } else {
            intent.putExtra("tunnelData", "1");
        }

        if (!TextUtils.isEmpty(validSource)) {
            intent.putExtra("ValidSource", validSource);
        } else {
            intent.putExtra("ValidSource", "1");
        }
        launchForResult(intent, requestCode);
    }

    /**
     * Ends the hosting activity with RESULT_OK and the card id as the "cardId" extra; reached from
     * the YFBGetBankCardIDFromBWC bridge call.
     */
    public void returnCardId(String cardId) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("cardId", cardId);
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    public void openMyBills() {
        launch(new Intent(getActivity(), MyBillsActivity.class));
    }

    /**
     * Resets the login flag and registers the listener before checkLogin runs, so the result
     * reaches this listener. On success, cookies for url are synced and it loads. On failure, the
     * activity finishes.
     */
    public void jumpLoginOfBill(final String url) {
        TrustLoginManager.loggedIn = false;
        addLoginCallback(new TrustLoginManager.LoginResultListener() {

            @Override
            public void onLoginResult(boolean loginSuccess) {
                if (!ActivityUtils.isActivityDestroyed(getActivity())
                        && !isDetached()) {
                    if (loginSuccess) {
                        WebViewCookieSync.syncCookies(getActivity(), url);
                        webView.loadUrl(url);
                    } else {
                        getActivity().finish();
                    }
                }
            }
        });
        checkLogin();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the real-name request (116) is forwarded. RESULT_OK reports 'true'; any other
        // result, including a cancel, reports 'false'.
        if (requestCode == 116) {
            if (resultCode == Activity.RESULT_OK) {
                webView.loadUrl("javascript:authCheck('true')");
            } else {
                webView.loadUrl("javascript:authCheck('false')");
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
