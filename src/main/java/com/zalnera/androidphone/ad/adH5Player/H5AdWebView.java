/*
 * Hosts an H5 ad and bridges it to native code in both directions. Loads of ascallback: URLs are
 * routed through H5CallbackHandler.dispatch back into this view's H5NativeNotifier methods, and
 * most of them are forwarded to the notifier set by the controller. Native code calls into the
 * page through loadJsFunc, which invokes the page's callbackNotice. Once the page has loaded, a
 * timer watchdog runs: unless the page calls renewTimer within each window, the ad is dismissed.
 * Only touches inside the click areas reported by the page are handled here; the others fall
 * through to the views beneath.
 */
package com.zalnera.androidphone.ad.adH5Player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.CustomWebView;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ad.adH5Player.H5CallbackHandler.H5ClickArea;
import com.zalnera.androidphone.ad.layout.AdClickHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 内嵌H5广告webview
 * <p/>
 * <br>需要实现接口H5NativeNotifier以实现与H5交互
 */
public class H5AdWebView extends CustomWebView implements
        H5NativeNotifier {
    /**
     * Static, so every instance shares this one lock for scheduling and renewal.
     */
    private static Object syncLock = new Object();
    private WebViewClient webViewClient;
    private WebChromeClient chromeClient;
    private Activity activity;
    private ArrayList<H5ClickArea> interactiveAreas;
    private AdClickHandler adLayer;
    /**
     * Set by the page through renewTimer and consumed by each timer tick. A tick that finds it
     * false ends the ad.
     */
    private volatile boolean canReschedule = true;
    private Timer timer = null;
    /**
     * Window in milliseconds that the page has to renew before the next tick.
     */
    private long delayMillis = 5000;
    /**
     * Receives the page callbacks and is set by the controller's bind. Most callbacks here are
     * forwarded to it unchanged.
     */
    private H5NativeNotifier nativeNotifier = null;

    public H5AdWebView(Context context, AttributeSet attrs,
                       int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    public H5AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public H5AdWebView(Context context) {
        super(context);
        initWebView();
    }

    /**
     * Traced from onPageFinished: a tick runs at delay 0, finds the flag true, clears it and
     * schedules the next tick 5000 ms later. That tick checks again: if renewTimer set the flag
     * meanwhile, the cycle repeats; otherwise handleTimeout is posted. Each tick reschedules
     * through this same method on the timer thread, reusing the one Timer.
     */
    private void scheduleTimer(Activity activity, long delay) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The task holds the activity only weakly. Once the activity is gone, no timeout is posted
        // and no tick is scheduled, because this method returns on null.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        synchronized (syncLock) {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if (canReschedule) {
                        canReschedule = false;
                        scheduleTimer(activityRef.get(), delayMillis);
                    } else {
                        if (activityRef.get() != null) {
                            // The timeout touches the view and the listener, so it moves from the
                            // timer thread to the UI thread.
                            activityRef.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleTimeout();
                                }
                            });
                        }
                    }
                }

            }, delay);
        }
    }

    /**
     * Calls the page's callbackNotice through a javascript: URL, with the name and the optional
     * argument in single quotes. For example, notifyTime(1500) loads
     * javascript:callbackNotice('get_time','1500'), while an empty argument gives
     * callbackNotice('interactive_pause_callback').
     */
    private void loadJsFunc(String callbackName, String args) {
        String url;
        if (TextUtils.isEmpty(args)) {
            url = "javascript:callbackNotice('" + callbackName + "')";
        } else {
            url = "javascript:callbackNotice('" + callbackName + "','" + args + "')";
        }
        LogUtils.info("adlog: H5AdWebView loadjsFunc: " + url);
        this.loadUrl(url);
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    private void initWebView() {
        webViewClient = new H5AdWebViewClient();
        chromeClient = new H5AdChromeClient();
        // A zero colour and zero alpha make the view transparent, so the video beneath shows
        // wherever the page draws nothing.
        setBackgroundColor(0);
        if (getBackground() != null) {
            getBackground().setAlpha(0); // 0~255透明度值
        }
        this.setWebViewClient(webViewClient);
        this.setWebChromeClient(chromeClient);
        // A failure here is logged and setup continues, so the remaining settings are still
        // applied.
        try {
            getSettings().setJavaScriptEnabled(true);
        } catch (Exception e) {
            LogUtils.error("adlog setjavaScriptEnabled exception: " + e.getMessage());
        }
        getSettings().setDatabaseEnabled(false);
        getSettings().setAppCacheEnabled(false);
        // Caching is off, so each load fetches the page afresh, while DOM storage stays available.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLoadsImagesAutomatically(true);

        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        try {
            // 支持插件
            getSettings().setPluginState(WebSettings.PluginState.ON);
        } catch (Throwable e) {
            LogUtils.error("adlog H5 ad webview:" + e);
        }
    }

    /**
     * 定时器等待加载超时
     */
    private void handleTimeout() {
        // Runs on the UI thread after a tick finds no renewal. It stops the timer and reports
        // dismissal to the listener.
        cancelTimer();
        if (nativeNotifier != null) {
            nativeNotifier.onAdDismiss();
        }
    }

    public void startView() {
    }

    public void notifyTime(long time) {
        loadJsFunc("get_time", time + "");
    }

    @Override
    public void showPopupAdvert(String url) {
        // Opens the URL as a click-through page, then tells the listener too; showAd has already
        // paused playback by then.
        showAd(null, url);
        if (nativeNotifier != null) {
            nativeNotifier.showPopupAdvert(url);
        }
    }

    protected void showAd(String adUrl, String clickUrl) {
        // 只有一个url时作为跳转地址使用
        String targetUrl = adUrl;
        if (TextUtils.isEmpty(adUrl)) {
            targetUrl = clickUrl;
        }

        if (TextUtils.isEmpty(adUrl)) {
            clickUrl = null;
        }

        if(!TextUtils.isEmpty(targetUrl)){
            adLayer = new AdClickHandler(activity);
            final ViewGroup contentGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            if (contentGroup != null) {
                // Playback pauses before the click page opens and resumes in onAdDismissed.
                nativeNotifier.pause();
                adLayer.handleClick(false, targetUrl, clickUrl, new AdClickHandler.AdActionListener() {

                    @Override
                    public void onAdWebOpened(final AdClickHandler layer) {
                        if (layer.isWebViewLoaded()) {
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                            contentGroup.addView(layer.getContentView(), lp);
                            // Slides the page up from one parent height below into place over 600
                            // ms.
                            Animation anim = new TranslateAnimation(
                                    Animation.RELATIVE_TO_PARENT, 0.0f,
                                    Animation.RELATIVE_TO_PARENT, 0.0f,
                                    Animation.RELATIVE_TO_PARENT, 1.0f,
                                    Animation.RELATIVE_TO_PARENT, 0.0f);
                            anim.setInterpolator(new AccelerateDecelerateInterpolator());
                            anim.setDuration(600);
                            layer.getContentView().startAnimation(anim);
                            //更换为另一种交互暂停
                            notifyInteractivePause();
                        }
                    }

                    @Override
                    public void onAdDismissed(final AdClickHandler layer) {
                        // Playback resumes at once. The slide-down, the removal and the page's
                        // continue notice follow only if the click page had loaded.
                        nativeNotifier.play();
                        if (layer.isWebViewLoaded()) {
                            //更换为另一种交互继续
                            TranslateAnimation anim = new TranslateAnimation(
                                    Animation.RELATIVE_TO_PARENT, 0.0f,
                                    Animation.RELATIVE_TO_PARENT, 0.0f,
                                    Animation.RELATIVE_TO_PARENT, 0.0f,
                                    Animation.RELATIVE_TO_PARENT, 1.0f);
                            anim.setInterpolator(new AccelerateDecelerateInterpolator());
                            anim.setDuration(600);
                            anim.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Removal waits for the slide-down to finish so the animation
                                    // stays visible.
                                    contentGroup.removeView(layer.getContentView());
                                    notifyInteractiveContinue();
                                }
                            });
                            layer.getContentView().startAnimation(anim);
                            layer.notifyAdClick();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void monitorUrl(String owner, String url, String event) {
    }

    @Override
    public void setInteractiveAreas(ArrayList<H5ClickArea> areas) {
        // The areas come from a click_area callback and drive both isInterceptTouch and
        // onTouchEvent. The notifier must already be set here.
        interactiveAreas = areas;
        nativeNotifier.setInteractiveAreas(interactiveAreas);
    }

    private class H5AdWebViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.info("adlog: H5AdWebView onPageFinished: " + url);
            // start the timer once the page has loaded
            if (timer == null) {
                scheduleTimer(activity, 0);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtils.info("adlog: H5AdWebView onReceivedSslError");
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.info("adlog H5AdWebView url:" + url);
            boolean result = false;
            // Callback URLs are handled natively and consumed, so the view never navigates to
            // them. Other URLs get the default behaviour.
            if (!TextUtils.isEmpty(url) && url.startsWith(H5CallbackHandler.H5_CALLBACK_PROTOCOL)) {
                H5CallbackHandler.dispatch(url, H5AdWebView.this);
                result = true;
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

    }

    private class H5AdChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.info("adlog H5AdWebView message:" + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    public boolean isInterceptTouch(int x, int y) {
        // True only when the view is visible and the point lies strictly inside a reported area.
        // With no areas, nothing is intercepted.
        if ((getVisibility() == View.VISIBLE) && (interactiveAreas != null && interactiveAreas.size() > 0)) {
            for (int i = 0; i < interactiveAreas.size(); i++) {
                H5ClickArea area = interactiveAreas.get(i);
                if (area != null && area.contains(x, y)) {
                    LogUtils.info("adlog: H5 adInterceptEvent--- second");
                    return true;
                }
            }
        }
        return false;
    }

    public void resumeView() {
    }

    public void pauseView() {
    }

    public void stopView() {
    }

    public void notifyInteractivePause() {
        loadJsFunc("interactive_pause_callback", "");
    }

    public void notifyInteractiveContinue() {
        loadJsFunc("interactive_continue_callback", "");
    }

    @Override
    public void play() {
        if (nativeNotifier != null) {
            nativeNotifier.play();
        }
    }

    @Override
    public void getTime() {
        if (nativeNotifier != null) {
            nativeNotifier.getTime();
        }
    }

    @Override
    public void pause() {
        if (nativeNotifier != null) {
            nativeNotifier.pause();
        }
    }

    @Override
    public void showView() {
        if (nativeNotifier != null) {
            nativeNotifier.showView();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            // Clearing the reference lets onPageFinished start a new watchdog on a later load.
            timer = null;
        }
    }

    @Override
    public void hideView() {
        if (nativeNotifier != null) {
            nativeNotifier.hideView();
        }
    }

    @Override
    public void renewTimer() {
        // Gives the page another window: the next tick finds the flag set, clears it and schedules
        // one more tick delayMillis later.
        synchronized (syncLock) {
            canReschedule = true;
        }
        if (nativeNotifier != null) {
            nativeNotifier.renewTimer();
        }
    }

    @Override
    public void onAdEnd() {
        if (nativeNotifier != null) {
            // Dismissal is reported before the end, so a set listener receives both calls in that
            // order.
            nativeNotifier.onAdDismiss();
            nativeNotifier.onAdEnd();
        }
    }

    @Override
    public void onAdDismiss() {
        if (nativeNotifier != null) {
            nativeNotifier.onAdDismiss();
        }
    }


    /**
     * 重写该方法可实现webview的完全遮罩。
     * <br>在异形交互区域中点击时，触发webview。
     * <br>否则点击时，触发底层视频层。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pass = false;

        // Touches inside an area get normal web view handling. All others return false unconsumed,
        // so they fall through to the views beneath. Coordinates are the event's own, relative to
        // this view.
        if (interactiveAreas != null && interactiveAreas.size() > 0) {
            for (int i = 0; i < interactiveAreas.size(); i++) {
                H5ClickArea area = interactiveAreas.get(i);
                if (area != null && area.contains(event.getX(), event.getY())) {
                    pass = true;

                    LogUtils.debug("adlog H5AdWebView touch event return : " + pass + event.getAction());
                    return super.onTouchEvent(event);
                }
            }
        }
        LogUtils.debug("adlog H5AdWebView touch event return : " + pass + event.getAction());
        return pass;
    }

    /**
     * 设置原生监听器
     *
     * @param notifier 监听回调
     */
    public void setH5ToNativeNotify(H5NativeNotifier notifier) {
        nativeNotifier = notifier;
    }

    /**
     * Supplies the activity used for the timer, the UI-thread timeout and the click page; it is
     * set by the controller's bind.
     */
    public void setmActivity(Activity mActivity) {
        this.activity = mActivity;
    }
}
