/*
 * Contract for a dismissible guide overlay that can be shown, reports its state, forwards events
 * to a listener, and releases its resources.
 */
package com.selterel.tga.clean.view.roomtast.guide;

import android.content.res.Configuration;

public interface GuideView {
    void onConfigurationChanged(Configuration config);

    void setListener(GuideListener listener);

    /**
     * 展示引导页面
     */
    boolean show();

    boolean isHidden();

    boolean isShowing();

    /**
     * 释放引导页面资源
     */
    void release();
}
