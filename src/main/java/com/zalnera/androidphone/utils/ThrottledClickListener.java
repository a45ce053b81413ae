/*
 * Drops clicks that arrive within 300 ms of the last accepted one and passes the rest to
 * onThrottledClick.
 */
package com.zalnera.androidphone.utils;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    /**
     * 点击按钮的时间间隔
     */
    private final int CLICK_DURATION = 300;
    private long lastClickTime = 0;

    public abstract void onThrottledClick(View v);

    @Override
    public void onClick(View v) {
        Calendar cc = Calendar.getInstance();
        long currentTime = cc.getTimeInMillis();
        // If a click is accepted at 1000, one at 1200 is dropped and lastClickTime stays 1000, so
        // 1301 passes. The timing is kept per listener instance.
        if ((currentTime - lastClickTime) > CLICK_DURATION) {
            lastClickTime = currentTime;
            onThrottledClick(v);
        }
    }
}
