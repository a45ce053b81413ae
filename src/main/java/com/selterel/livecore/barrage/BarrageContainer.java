/*
 * Supplies the parent ViewGroup, the Context and the barrage types to drop before display, and is
 * destroyed when its manager is torn down.
 */
package com.selterel.livecore.barrage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

/**
 * BarrageView接口，用户可以实现该接口自定义自己的bView
 */
public interface BarrageContainer {

    /**
     * Barrage dispatch view
     */
    ViewGroup getContainer();

    @NonNull
    Context getContext();

    /**
     * 返回被配置的弹幕过滤type，即有些type在显示之前会被过滤，不作显示
     */
    String[] getFilterTypes();


    void destroy();
}
