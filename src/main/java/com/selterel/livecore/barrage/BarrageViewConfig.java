/*
 * Read-only description of one item's display settings, handed to a renderer at bind time, plus
 * the callbacks for state changes and clicks that the renderer sends back to the dispatcher.
 */
package com.selterel.livecore.barrage;

import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * 弹幕bind所需的config接口，用户可以使用该接口获取弹幕相关resource数据
 * @see com.selterel.livecore.barrage.show.BarrageView
 */

public interface BarrageViewConfig {

    ViewGroup getContainer();

    String getExtra(String key);

    float toFraction(float pixels);

    /**
     * 获取添加view所使用的layout params
     *
     * @return layoutParams
     */
    ViewGroup.LayoutParams getLayoutParams();

    /**
     * 弹幕返回显示的对象
     */
    Object getData();

    /**
     * Implementations must always return a drawable, never null, so a type without its own
     * background still needs one.
     */
    @NonNull
    Drawable getBackground();

    /**
     * 弹幕view callback events
     * 5 表示弹幕已经绑定view，准备执行动画
     * 6 表示弹幕动画执行完毕
     */
    void onStateChanged(int state);

    String getType();

    long getDuration();

    TimeInterpolator getEnterInterpolator();

    TimeInterpolator getExitInterpolator();

    void onClick(View view);
}
