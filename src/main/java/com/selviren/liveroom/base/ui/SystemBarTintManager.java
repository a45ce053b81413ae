package com.selviren.liveroom.base.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selviren.liveroom.base.utils.Util;

/**
 * Tints the translucent status bar: a view of the bar's height laid at the top of the window's
 * decor, coloured as asked. It stays hidden until enabled.
 */
class SystemBarTintManager {
    private final View mStatusBarTintView;

    SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight(activity));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        decorView.addView(mStatusBarTintView);
    }

    void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    void setStatusBarTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }

    void setStatusBarTintResource(int resId) {
        mStatusBarTintView.setBackgroundResource(resId);
    }
}
