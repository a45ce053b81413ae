/*
 * Hosts a transparent WebView that shows an H5 interactive ad over the player and talks to the
 * page in both directions. Native code pushes events into the page by loading
 * javascript:callbackNotice(...) URLs carrying a status, screen ratios or a playback time. The
 * page calls back through the object registered as "external", whose GetObject hands out the
 * JsBridge. The bridge reports show and hide requests to the StatusListener and sets the click
 * area that dispatchTouchEvent checks before a touch down may reach the WebView. release destroys
 * the WebView, after which every method here does nothing because of its null check.
 */
package com.mivaro.sport.player.controller.widget.interactad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.service.registry.api.MessageSender;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.sport.player.PlayerConfig;
import com.mivaro.sports.modulepublic.utils.ScreenUtils;
import com.mivaro.sports.hw.player.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5 交互广告页面
 */
public class AdInteractiveView extends RelativeLayout {

    /**
     * Base address passed to UrlBuilder.buildUrl together with the sid and live label; it is never
     * loaded on its own.
     */
    private String baseUrl = "http://#h5ad.example/html5/player.html#";
    // 處理webview内部点击进行的拦截
    private int clickLeft, clickTop, clickWidth, clickHeight;
    // 上一次加载的数据源
    private String currentUrl = "";

    /**
     * Receives 0 when the page asks to be shown and 1 when it asks to be hidden or its main frame
     * fails to load; it is called without a null check, so setCallback must run before a page is
     * loaded.
     */
    private StatusListener callback;

    private Context context;

    private WebView webView;

    /**
     * Message code 1 pushes a fixed get_time value of 120000 into the page; other codes are
     * ignored. The Handler binds to the looper of the thread that constructs this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (webView != null) {
                        webView.loadUrl("javascript:callbackNotice(\"get_time\",120000)");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AdInteractiveView(Context context) {
        this(context, null);
    }

    public AdInteractiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before initWebSettings, because the settings are applied to the WebView
     * found during inflation.
     */
    public AdInteractiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initWebSettings();
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with attachToRoot true places the layout directly under this RelativeLayout;
        // if the WebView lookup or its background setup throws, the error is only printed and
        // webView may stay null, leaving the whole view inert.
        View view = LayoutInflater.from(this.context).inflate(R.layout.ad_interactive_view, this, true);
        try {
            webView = (WebView) view.findViewById(R.id.ad_webview);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the view exists, is VISIBLE and the point lies at or right of left and at
     * or below top, e.g. left 10 and top 20 accept (15, 25) but reject (5, 25); the decision uses
     * only that top-left corner.
     */
    private boolean canDispatchTouch(View webView, int x, int y, int left, int top, int width, int height) {
        if (webView == null) {
            return false;
        }
        if (left > x || top > y || webView.getVisibility() != VISIBLE) {
            return false;
        } else {
            return true;
        }
    }


    @SuppressLint({"JavascriptInterface", "NewApi"})
    private void initWebSettings() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            // JavaScript must be on for both the callbackNotice pushes and the external bridge to
            // work.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            // Every load goes to the network rather than to cached copies.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
            webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
            webSettings.setUseWideViewPort(true);//支持一些html标签，例如宽度、视角等
            webSettings.setLoadWithOverviewMode(true);//将图片调整到适合webview的大小
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            webSettings.setDomStorageEnabled(true);// 启用DOM Storage API
            webSettings.setDisplayZoomControls(false);
            // setMixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 设置混合内容模式为始终允许
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            webView.setWebViewClient(new AdWebViewClient());
            // The bridge is registered before any page is loaded, so it exists from the first
            // load; the page reaches the holder, not JsBridge itself, under this name.
            webView.setWebChromeClient(new WebChromeClient());
            //注入js接口
            webView.addJavascriptInterface(new JsBridgeHolder(new JsBridge()), "external");
        }

    }

    /**
     * Detaches the WebView from its parent before destroying it, then nulls the field so later
     * load, status and time calls skip silently; a second call does nothing.
     */
    public void release() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(webView);
            }
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();

            webView = null;
        }
    }

    /**
     * Sends the video ratio and the screen ratio as two floats, e.g. width 1920 and height 1080 on
     * a screen 2340 high and 1080 wide gives callbackNotice(type,1.7777778,2.1666667). type is
     * inserted as it stands, so it must already be a JavaScript literal such as a quoted string; a
     * zero or negative size sends nothing.
     */
    public void sendScreenRatio(String type, int width, int height) {
        int screenHeight = ScreenUtils.getScreenHeight(PlayerConfig.context), screenWidth = ScreenUtils.getScreenWidth(PlayerConfig.context);
        if (width > 0 && height > 0) {
            String ratio = ((float) width / height) + "," + ((float) screenHeight / screenWidth);
            if (null != webView) {
                try {
                    webView.loadUrl("javascript:callbackNotice(" + type + "," + ratio + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载广告页面
     *
     * @param sid 竞赛id
     */
    public void loadH5Page(String sid, String liveLabel) {
        if (webView != null) {
            try {
                // currentUrl holds the last sid, not the built URL, so a repeat with the same sid
                // is skipped even if liveLabel differs, e.g. loadH5Page("a","x") then
                // loadH5Page("a","y") loads once; it is updated only after loadUrl returns without
                // throwing.
                if (TextUtils.isEmpty(currentUrl) || !currentUrl.equals(sid)) {
                    String url = UrlBuilder.buildUrl(baseUrl, sid, liveLabel);
                    webView.loadUrl(url);
                    currentUrl = sid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered, in raw screen coordinates against the area set by the
        // page. Returning false for the down keeps this view out of that whole gesture, so later
        // move and up events go to whatever lies beneath; if the check throws, the event is
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int rawX = (int) ev.getRawX();
            int rawY = (int) ev.getRawY();
            try {
                return canDispatchTouch(webView, rawX, rawY, clickLeft, clickTop, clickWidth, clickHeight) ? super.dispatchTouchEvent(ev) : false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCallback(StatusListener callback) {
        this.callback = callback;
    }

    /**
     * status is placed inside callbackNotice unquoted, so it must already be valid JavaScript
     * argument text.
     */
    public void setH5Status(String status) {
        if (null != webView) {
            try {
                webView.loadUrl("javascript:callbackNotice(" + status + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * @param time(毫秒数)
     */
    public void setLivingVideoTime(long time) {
        // The time goes to the page unchanged, in milliseconds.
        if (null != webView) {
            try {
                webView.loadUrl("javascript:callbackNotice(\"get_time\"," + time + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVideoTime(int time) {
        if (null != webView) {
            // Converts seconds to milliseconds, e.g. 90 becomes 90000; the product is an int, so
            // values above 2147483 seconds wrap around.
            int ms = 1000 * time;
            try {
                webView.loadUrl("javascript:callbackNotice(\"get_time\"," + ms + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface StatusListener {
        void onStatusChanged(int flag);
    }

    private class AdWebViewClient extends WebViewClient {

        /**
         * Returning true for every URL keeps the WebView on the loaded ad page: links and
         * redirects started by the page are not followed, and nothing else opens them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures are reported, as a hide (1); failing sub-resources such as
            // images are ignored.
            if (request.isForMainFrame()) {
                callback.onStatusChanged(1);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts any load that meets a certificate error, so such a page never
            // appears.
            handler.cancel();
        }

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default implementation of this overload calls the String overload above, so
            // navigation is blocked the same way on newer systems.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }


    /**
     * The page reaches this holder as external and receives the single JsBridge from GetObject
     * whatever name it passes.
     */
    public class JsBridgeHolder {
        public JsBridge bridge;

        public JsBridgeHolder(JsBridge bridge) {
            this.bridge = bridge;
        }

        @JavascriptInterface
        public Object GetObject(String name) {
            return bridge;
        }
    }

    /**
     * The WebView calls these methods on its own JavaScript thread, not the main thread, so the
     * callback calls and the click-area writes happen off the UI thread. The empty methods accept
     * the page's calls and do nothing.
     */
    public class JsBridge {

        @JavascriptInterface
        public void AdWebCallBack() {
        }

        @JavascriptInterface
        public void AdHeartBeat(String cltAdType, long value) {
        }

        @JavascriptInterface
        public void ShowAd(int cltAdType, boolean visible) {
        }

        @JavascriptInterface
        public void ShowAdEx(int cltAdType, boolean visible, long exValue) {
        }

        @JavascriptInterface
        public void Html5AdFodderNum(int width, String urls) {
        }

        @JavascriptInterface
        public void Html5ReturnWaterMakerAdPic(String str) {
        }

        @JavascriptInterface
        public void AdOpenUrl(String url) {
        }

        @JavascriptInterface
        public void AdWebAddFodderUrl(int adType, String URL) {
            //实现页面上报数据
            LogUtils2.debug("AdInteractiveView", "AdWebAddFodderUrl: cltAdType ：" + adType + ", value : " + URL);
            // adType is only logged; the URL goes to whichever MessageSender the registry holds
            // and is dropped when none is registered.
            MessageSender sender = ServiceRegistry.getInstance().getService(MessageSender.class);
            if (null != sender) {
                sender.send(URL);
            }

        }

        @JavascriptInterface
        public void FinishAd(int cltAdType, String id) {
        }

        @JavascriptInterface
        public void ShowRigsterMemberWind() {
        }

        @JavascriptInterface
        public void NotifyOverlapControl(String methodName) {
            // Any methodName other than show_view and hide_view is ignored.
            if ("show_view".equals(methodName)) {
                LogUtils2.debug("AdInteractiveView", methodName);
                callback.onStatusChanged(0);
            } else if ("hide_view".equals(methodName)) {
                LogUtils2.debug("AdInteractiveView", methodName);
                callback.onStatusChanged(1);
            }
        }

        @JavascriptInterface
        public void NotifyOverlapControl(String methodName, String json) {
            // Expects an array whose first object has integer left, top, width and height, e.g.
            // [{"left":10,"top":20,"width":300,"height":100}]. Fields are set one by one, so a
            // missing key leaves earlier fields updated and later ones unchanged; an empty array
            // or bad JSON changes nothing.
            if ("click_area".equals(methodName)) {
                try {
                    JSONArray array = new JSONArray(json);
                    JSONObject object = array.getJSONObject(0);
                    clickLeft = object.getInt("left");
                    clickTop = object.getInt("top");
                    clickWidth = object.getInt("width");
                    clickHeight = object.getInt("height");
                    LogUtils2.debug("AdInteractiveView", "NotifyOverlapControl: left : " + clickLeft + ", top : " + clickTop + ", width : " + clickWidth + ", height : " + clickHeight);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("monitorurl".equals(methodName)) {
            }
        }
    }
}
