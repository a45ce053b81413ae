/*
 * Runs an activity web page inside a WebView and links it to native app features. setupWebView,
 * which every constructor calls, registers the view on EventBus and installs clients that reveal
 * the view and apply the shrink height on first load. It also sets web options and exposes
 * JsBridge to page script as LZJSBridge. Script calls JsBridge to collapse, share, log in, bind a
 * phone, recharge, or open rooms and videos. EventBus events come back into this view and are
 * passed to the page as javascript: calls such as toLoginSuccess(). The host listens through
 * WebViewListener, and reset() undoes the registration and the bridge.
 */
package com.selterel.tga.clean.liveroom.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.facebook.react.bridge.UiThreadUtil;
import com.google.gson.Gson;
import com.selterel.basedomain.biz.link.RoomLinkUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.event.ActiveState;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.bundle.ActivityStack;
import com.selterel.tga.clean.base.fragment.WebShareInfo;
import com.selterel.tga.clean.clockin.navigator.RoomNavigator;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.event.ToggleState;
import com.selterel.tga.clean.view.share.PShareParams;
import com.selterel.tga.clean.view.share.ShareToggle;
import com.selterel.livearch.router.NavigateRouter;
import com.selterel.tga.sdk.AuthComponent;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.callback.ShareCallback;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:页面view
 * <p>
 */
public class ActWebView extends WebView implements RoomLinkUseCase.RoomLinkView {
    /**
     * Height in dp that is applied on first load and when collapsing; -1 means the view never
     * shrinks and stays at match-parent height.
     */
    private int shrinkHeight = 40;//收缩时的高度,默认为40
    private String url;
    /**
     * Set once progress first reaches 100 and never cleared, not even by reset(), so onPageLoaded
     * fires at most once per view instance.
     */
    private boolean progressDone = false;
    /**
     * Guards the one-time first-load layout so that whichever of onPageFinished or
     * onProgressChanged(100) arrives first applies it; reset() clears it.
     */
    private boolean pageLoaded;
    private WebViewListener listener;
    private ShareCallback shareCallback;

    public ActWebView(Context context) {
        super(context);
        setupWebView();
    }

    public ActWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public ActWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView();
    }

    /**
     * 收缩或者伸展(按状态重置布局高度)
     *
     * @param collapsingState 1:伸展，2:收缩
     */
    private void collapse(final int collapsingState) {
        // Example: state 2 with shrinkHeight 40 on a 3.0-density screen gives 120px; state 1, or a
        // shrinkHeight of -1, gives -1, which is ViewGroup.LayoutParams.MATCH_PARENT. Any state
        // other than 1 is treated as a collapse.
        final int height = (int) (collapsingState == 1 || shrinkHeight == -1 ? -1 : TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, shrinkHeight, getResources().getDisplayMetrics()));
        final ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
        if (listener == null) {
            return;
        }
        // Reports true for every state except 1.
        listener.onCollapse(collapsingState != 1);
    }

    /**
     * 切换房间
     *
     * @param roomId roomId
     */
    private void switchRoom(final String roomId) {
        // Posted to the UI thread, so the listener runs there whichever thread the bridge call
        // came from.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onSwitchRoom(roomId);
            }
        });
    }


    /**
     * 播放视频
     *
     * @param url url
     */
    private void openVideo(final String url) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppNavigator.openVideoFromHtml(getContext(), url);
            }
        });
    }

    /**
     * 进入房间
     */
    private void openRoom(String roomId) {
        // The room id is appended to the app's open-room URI and routed through the SDK's jump
        // handler, with this view passed as the RoomLinkView that receives the route target.
        Uri uri = Uri.parse("streamapp://entirelive/openwith?roomId=" + roomId);
        SelteRelSdk.getInstance().getJumpAppUseGroup().route(uri, this);
    }

    /**
     * 配置webView的基础属性
     */
    private void setupWebView() {
        // Each constructor registers here, and reset() is the matching unregister.
        EventBus.getDefault().register(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // First finish only: this applies the collapsed height unless shrinkHeight is -1,
                // then reveals the view; later navigations leave the height alone, so a
                // script-driven collapse state is kept.
                if (!pageLoaded) {
                    pageLoaded = true;
                    if (shrinkHeight != -1) {
                        getLayoutParams().height = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, shrinkHeight, getResources().getDisplayMetrics());
                    }
                    setVisibility(VISIBLE);
                }
            }


            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                // Any certificate error cancels the request, so the page is not shown after a
                // failed TLS check.
                sslErrorHandler.cancel(); //证书有误时不加载页面
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // progressDone makes this block run once; the first-load layout is repeated under
                // pageLoaded so that it is applied whichever callback comes first.
                if (!progressDone) {
                    if (newProgress == 100) {
                        progressDone = true;
                        if (!pageLoaded) {
                            pageLoaded = true;
                            if (shrinkHeight != -1) {
                                getLayoutParams().height = (int) TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, shrinkHeight, getResources().getDisplayMetrics());
                            }
                            setVisibility(VISIBLE);
                        }
                        // Needed because the height above was changed in place on the existing
                        // LayoutParams rather than through setLayoutParams.
                        requestLayout();
                        if (listener != null) {
                            listener.onPageLoaded();
                        }
                    }
                }
            }
        });
        //webView的设置
        WebSettings webSettings = getSettings();
        // Pages are always fetched from the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // A wide viewport with overview mode fits desktop-width pages to the view's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSavePassword(false);
        //注册js调用方法
        addJavascriptInterface(new JsBridge(), "LZJSBridge");
    }

    /**
     * 跳转绑定手机
     */
    private void goBindPhone() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the user is not logged in, the login dialog is shown over the top activity,
                // if there is one, instead of opening phone binding.
                if (!AccountFacade.isLoggedIn()) {
                    if (ActivityStack.getCurrentActivity() != null) {
                        NavigateRouter.Companion.showLoginDialog(ActivityStack.getCurrentActivity());
                    }
                } else {
                    AuthComponent.goBindPhone(getContext());
                }
            }
        });
    }

    /**
     * 跳转充值
     */
    private void gotoRecharge() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no top activity there is nowhere to show login or recharge, so nothing
                // happens.
                if (ActivityStack.getCurrentActivity() == null) return;
                if (!AccountFacade.isLoggedIn()) {
                    if (ActivityStack.getCurrentActivity() != null) {
                        NavigateRouter.Companion.showLoginDialog(ActivityStack.getCurrentActivity());
                    }
                } else {
                    SelteRelSdk.getInstance().getApi().gotoRechargeActivity(getContext());
                }
            }
        });
    }

    /**
     * Lazily creates the ShareCallback from the class the SDK supplies, using its no-argument
     * constructor, and caches it. It returns null when no class is given or construction throws,
     * and in that case it tries again on the next call.
     */
    private ShareCallback getShareCallback() {
        if (shareCallback == null) {
            Class shareCallBackClass = SelteRelSdk.getInstance().getShareCallBackClass();
            if (shareCallBackClass != null) {
                try {
                    shareCallback = (ShareCallback) shareCallBackClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return shareCallback;
    }

    /**
     * 跳转登陆
     */
    private void gotoLogin() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing when the user is already logged in.
                if (!AccountFacade.isLoggedIn()) {
                    if (ActivityStack.getCurrentActivity() != null) {
                        NavigateRouter.Companion.showLoginDialog(ActivityStack.getCurrentActivity());
                    }
                }
            }
        });
    }

    /**
     * RoomLinkView callback: opens the routed room in non-fullscreen mode with the target's id,
     * link type and feed flag.
     */
    @Override
    public void onRouteTarget(RoomLinkUseCase.RoomTarget roomTarget) {
        //跳转到链接目标
        RoomNavigator.navigate(new com.selterel.tga.clean.clockin.navigator.RoomLinkParams.Builder()
                .setContext(getContext())
                .setRoomId(roomTarget.getRoomId())
                .setHrefType(roomTarget.getHrefType())
                .setFullScreen(false)
                .setFeed(roomTarget.isFeed())
                .build()
        );
    }

    /**
     * Same as onRouteTarget, but also passes the index as a string position.
     */
    @Override
    public void onRouteTargetAt(RoomLinkUseCase.RoomTarget roomTarget, int i) {
        //跳转到链接目标
        RoomNavigator.navigate(new com.selterel.tga.clean.clockin.navigator.RoomLinkParams.Builder()
                .setContext(getContext())
                .setRoomId(roomTarget.getRoomId())
                .setHrefType(roomTarget.getHrefType())
                .setFullScreen(false)
                .setPosition(String.valueOf(i))
                .setFeed(roomTarget.isFeed())
                .build()
        );
    }

    /**
     * 分享当前页面, shareInfo:{title,image,url}
     */
    public void shareCurrentPage() {
        Logger2.debug("share()----");
        // On KitKat and later, the page's getShareInfo() supplies title, image and url; older
        // versions share the WebView's title and url, with the app icon file as the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript("getShareInfo()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(@Nullable String value) {
                    // Sharing needs a FragmentActivity on top; otherwise the result is dropped.
                    if (!(ActivityStack.getCurrentActivity() instanceof FragmentActivity)) {
                        return;
                    }
                    Gson mGson = new Gson();
                    try {
                        // evaluateJavascript delivers its result JSON-encoded, so a string comes
                        // back quoted with its inner quotes escaped. Example: "{\"title\":\"A\"}"
                        // becomes {"title":"A"} after the two trims and the replace below. A null
                        // value throws, and the catch swallows it.
                        if (value.startsWith("\"")) {
                            value = value.substring(1, value.length());
                        }

                        if (value.endsWith("\"")) {
                            value = value.substring(0, value.length() - 1);
                        }
                        // The regex \\" matches a backslash followed by a quote and replaces the
                        // pair with a bare quote.
                        value = value.replaceAll("\\\\\"", "\"");
                        WebShareInfo webShareInfo = mGson.fromJson(value, WebShareInfo.class);
                        PShareParams pShareParams = new PShareParams();
                        pShareParams.setWebTitle(webShareInfo.getTitle());
                        pShareParams.setWebImage(webShareInfo.getImage());
                        pShareParams.setWebUrl(webShareInfo.getUrl());
                        // This runs inside the try, so a null callback or malformed JSON only
                        // prints a stack trace.
                        getShareCallback().onShareContent(getContext(),pShareParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            WebShareInfo webShareInfo = new WebShareInfo();
            webShareInfo.setTitle(getTitle());
            webShareInfo.setUrl(getUrl());
            PShareParams pShareParams = new PShareParams();
            pShareParams.setWebTitle(webShareInfo.getTitle());
            pShareParams.setWebImage(FileUtils2.getFilePath(getContext(), AppConfig.ResourceKeys.iconPath));
            pShareParams.setWebUrl(webShareInfo.getUrl());
            getShareCallback().onShareContent(getContext(),pShareParams);
        }
    }

    public void reset() {
        EventBus.getDefault().unregister(this);
        // Clearing pageLoaded lets the next load apply the shrink height and visibility again.
        pageLoaded = false;
        stopLoading();// 停止加载
        clearView();// 清空内容
        clearCache(true);
        removeJavascriptInterface("LZJSBridge");
        final ViewGroup.LayoutParams params = getLayoutParams();
        params.height = -1;
        setLayoutParams(params);
        setVisibility(View.GONE);
        Logger2.info("reset");
    }

    /**
     * Uses the default POSTING mode, so this runs, and calls loadUrl, on whatever thread posted
     * the ToggleState.
     */
    @Subscribe
    public void onBindPhone(ToggleState state) {
        if (state.isActive()) {
            loadUrl("javascript:toBindPhoneSuccess()");
        }
    }

    /**
     * 登录successs监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent loginEvent) {
        // Types 0 and 1 both re-sync cookies for the current page; only type 0 also notifies the
        // page through toLoginSuccess().
        if (loginEvent.getType() == 0 || loginEvent.getType() == 1) {
            WebCookieUtil.syncCookies(this, getUrl());
            if (loginEvent.getType() == 0) {
                Logger2.info("toLoginSuccess");
                loadUrl("javascript:toLoginSuccess()");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetShareResult(ShareToggle event) {
        // Only an enabled ShareToggle is passed to the page; a null event is ignored.
        if (event != null && event.isEnabled()) {
            loadUrl("javascript:sharePageSuccess()");
        }
    }

    @Subscribe()
    public void onRechargeSuccess(ActiveState event) {
        // Same pattern as onBindPhone: it runs on the posting thread, and the page is notified
        // only when the event is active.
        if (event.isActive()) {
            loadUrl("javascript:toRechargeSuccess()");
        }
    }

    /**
     * 供外部调用的方法
     */
    public interface WebViewListener {
        /**
         * onSwitchRoom, onCollapse and onClose arrive on the UI thread; onPageLoaded fires at most
         * once per view.
         */
        void onSwitchRoom(String roomId);

        void onCollapse(boolean isCollapse);

        void onPageLoaded();

        void onClose();

    }

    /**
     * 供js直接调用的桥接类
     */
    public class JsBridge {

        /**
         * 收缩
         *
         * @param state state:收缩状态(1:伸展，2:收缩)
         */
        @JavascriptInterface
        public void collapsing(final int state) {
            // post() moves the layout change onto the UI thread that owns this view; sharePage and
            // toClose use the same hop.
            post(new Runnable() {
                @Override
                public void run() {
                    collapse(state);
                }
            });
        }

        /**
         * 分享页面
         */
        @JavascriptInterface
        public void sharePage() {
            post(new Runnable() {
                @Override
                public void run() {
                    shareCurrentPage();
                }
            });
        }


        /**
         * 跳转绑定
         */
        @JavascriptInterface
        public void toBindPhone() {
            // goBindPhone, gotoLogin and gotoRecharge switch to the UI thread themselves, so these
            // bridge methods call them directly.
            goBindPhone();
        }

        /**
         * 关闭
         */
        @JavascriptInterface
        public void toClose() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) {
                        return;
                    }
                    listener.onClose();
                }
            });
        }

        /**
         * 登陆
         */
        @JavascriptInterface
        public void toLogin() {
            gotoLogin();
        }

        /**
         * 跳转充值
         */
        @JavascriptInterface
        public void toRecharge() {
            gotoRecharge();
        }

        /**
         * 进入房间
         */
        @JavascriptInterface
        public void toRoom(String roomId) {
            openRoom(roomId);
        }

        /**
         * 切换房间
         */
        @JavascriptInterface
        public void toSwitchRoom(String roomId) {
            switchRoom(roomId);
        }

        /**
         * 播放视频
         *
         * @param url url
         */
        @JavascriptInterface
        public void toVideo(String url) {
            openVideo(url);
        }

    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(WebViewListener listener) {
        // The listener is held until replaced; null is allowed because every call site checks for
        // it.
        this.listener = listener;
    }

    /**
     * 设置收缩高度
     *
     * @param shrinkHeight 高度值参数：shrinkHeight==-1伸展不可收缩,shrinkHeight >0 为收缩的高度,默认为 40
     */
    public void setShrinkHeight(int shrinkHeight) {
        // Example: 60 is stored as 60 and -1 as -1, while 0 or -5 are ignored and the previous
        // value (40 by default) stays.
        if (shrinkHeight > 0) {
            this.shrinkHeight = shrinkHeight;
        } else if (shrinkHeight == -1) {
            this.shrinkHeight = -1;
        }
    }

    /**
     * 设置加载url,自动注入cookie
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
        // Cookies are synced before loadUrl, so the first request for the page already carries the
        // login cookie.
        WebCookieUtil.syncCookies(this, url);
        loadUrl(url);
    }


}
