/*
 * Manages one H5 ad web view placed inside a video layout and passes player events on to it.
 * createWebView inserts the view, hidden, into the layout and records the activity. bind then
 * attaches the ad data and a listener. loadAd, the lifecycle calls, the touch checks and the
 * interactive notices reach the page only while the web view, activity, ad data and listener are
 * all present. showView, hideView and notifyTime need just the web view. destroyWebView clears the
 * view, activity and ad data but keeps the listener, so a later bind may pass null and reuse it.
 */
package com.zalnera.androidphone.ad.adH5Player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;

/**
 * H5广告封装控制类
 * <p/>
 */
public class H5AdController {
    public H5AdWebView webView;

    /* application's activity */
    private Activity activity;
    private AdSlot adData;
    private H5PlayerNotifier listener;
    /**
     * When true, isTouchIntercepted uses the coordinates as given. When false, their y is first
     * shifted into the web view's own frame.
     */
    private boolean fullscreen = false;

    private boolean checkParams() {
        boolean result = false;
        if (webView != null && activity != null && adData != null && listener != null
                ) {
            result = true;
            LogUtils.info("adlog H5 checkParamLegal ad: " + result + " ");
        } else {
            LogUtils.info("adlog H5 checkParamLegal ad: " + result + webView + activity + adData + listener);
        }
        return result;
    }

    public H5AdWebView createWebView(Activity activity,
                                     final ViewGroup videoLayout) {
        // Returns null and changes nothing when the activity is missing, finishing or offline. An
        // existing web view is returned unchanged, and none is created when the layout is null.
        if (activity == null || activity.isFinishing()
                || !NetworkUtils.isNetworkAvailable(activity)) {
            return null;
        }
        this.activity = activity;
        if (webView == null && videoLayout != null) {
            webView = new H5AdWebView(activity);
            View view = videoLayout.findViewById(R.id.player_touch);
            // Places the view one slot below the player_touch child. For example, player_touch at
            // child 3 gives index 2, so the web view goes in at 2, beneath the former child 2 and
            // player_touch. Without player_touch, or with it at child 0 or 1, index is at most 0
            // and the view is appended on top.
            int index = view == null ? -1 : videoLayout.indexOfChild(view) - 1;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (0 >= index || index >= videoLayout.getChildCount()) {
                videoLayout.addView(webView, lp);
            } else {
                videoLayout.addView(webView, index, lp);
            }
            webView.setVisibility(View.GONE);
            LogUtils.info("adlog H5 newH5Ad:index " + index);
        }
        return webView;
    }


    public void notifyTime(long time) {
        if (webView != null) {
            webView.notifyTime(time);
        }
    }

    public void destroyWebView(ViewGroup videoLayout) {
        // Nothing is torn down without a web view and a layout; the web view is torn down even if
        // the controller was never bound.
        if (webView == null || videoLayout == null) {
            return;
        }
        LogUtils.info("adlog H5 destory ad");
        webView.setVisibility(View.GONE);
        videoLayout.removeView(webView);
        webView.clearHistory();
        webView.clearCache(true);
        webView.removeAllViews();
        webView.cancelTimer();
        webView.destroy();
        webView = null;
        activity = null;
        adData = null;
    }

    public void monitorUrl(String id, String url, String event) {

    }

    public void setFullscreen(boolean fullscreen) {
        LogUtils.info("adlog h5 fullscreen: " + fullscreen);
        this.fullscreen = fullscreen;
    }

    public boolean isShowing() {
        if (!checkParams()) {
            return false;
        }
        if (webView.getVisibility() != View.VISIBLE) {
            return false;

        } else {
            return true;
        }
    }


    /**
     * Outside fullscreen only y is converted from screen to view coordinates. With y 900 and the
     * web view's top at screen y 300, the areas are tested at y 600. x is never adjusted.
     */
    public boolean isTouchIntercepted(int x, int y) {
        if (checkParams()) {
            if (!this.fullscreen) {
                int[] p = new int[2];
                webView.getLocationOnScreen(p);
                y -= p[1];
            }
            return webView.isInterceptTouch(x, y);
        } else {
            return false;
        }
    }

    /**
     * Ad data is always replaced, even by null, while a null listener keeps the earlier one.
     * createWebView must run first, because the check also needs the web view and activity. On
     * success the activity and listener are handed to the web view so that page callbacks reach
     * the listener.
     */
    public boolean bind(AdSlot data, H5PlayerNotifier listener) {
        this.adData = data;
        if (listener != null) {
            this.listener = listener;
        }
        if (!checkParams()) {
            return false;
        }
        webView.setmActivity(activity);
        webView.setH5ToNativeNotify(this.listener);
        return true;
    }

    public void loadAd() {
        if (checkParams()) {
            String url = AdRequester.create(this.activity, null).buildH5AdUrl(this.adData);
            this.webView.loadUrl(url);
        }
    }

    public void startView() {

        if (checkParams()) {
            webView.startView();
        }
    }

    public void resumeView() {
        if (checkParams()) {
            webView.resumeView();
        }
    }

    public void pauseView() {
        if (checkParams()) {
            webView.pauseView();
        }
    }

    public void stopView() {
        if (checkParams()) {
            webView.stopView();
        }
    }

    public void notifyInteractivePause() {
        if (checkParams()) {
            webView.notifyInteractivePause();
        }
    }

    public void notifyInteractiveContinue() {
        // The page is told to continue only when the listener reports the ad as interactive.
        if (checkParams() && this.listener.isInteractive()) {
            webView.notifyInteractiveContinue();
        }
    }


    public void showView() {
        if (webView != null) {
            LogUtils.debug("H5 showView: " + webView.getLayoutParams().width + webView.getLayoutParams().height);
            webView.setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }
}
