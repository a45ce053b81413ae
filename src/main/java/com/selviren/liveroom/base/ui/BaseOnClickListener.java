/*
 * Maps registered views to action strings and forwards each accepted click as onClick(view,
 * action). A click that arrives less than 100 ms after the last accepted one is dropped.
 */
package com.selviren.liveroom.base.ui;

import android.view.View;

import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.utils.TimeUtil;

import java.util.HashMap;

public abstract class BaseOnClickListener implements View.OnClickListener{
    private static final int CLICK_INTERVAL_TIME = 100;  //点击间隔时间100ms
    /**
     * Static, so the window is shared by every instance: a click at 1000 ms is accepted, one at
     * 1050 is dropped without updating this, and one at 1100 is accepted.
     */
    private static long lastClickTime = 0;
    private HashMap<View, String> mClickActionMap = new HashMap<>(); //注册的点击事件

    public void addOnClickListener(View view, String action) {
        // Registering a view again replaces its action.
        mClickActionMap.put(view, action);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        long currentTime = TimeUtil.getCurrTimeMs();
        if (currentTime - lastClickTime < CLICK_INTERVAL_TIME) {
            Logger2.e("OnClickListener", "点击过快");
            return;
        }
        lastClickTime = currentTime;
        if (mClickActionMap.containsKey(view)) {
            String action = mClickActionMap.get(view);
            onClick(view, action);
        }
    }

    protected abstract void onClick(View view, String action);
}
