package com.selviren.liveroom.view.flight;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/**
 * @desc 飞屏动画部分
 */
public interface AroundView {
    /**
     * 从消息queue中找到FlushElement进行填充
     */
    FlightElement getHeadElement();

    /**
     * 将一条飞屏转为现在的消息结构
     */
    FlightElement createFlightElement(Flight bean);

    /**
     * 点击事件
     */
    void catchOneClick(View v);

    /**
     * 将一条飞屏放入queue,FlightElement示例
     */
    void addOneElement(FlightElement flightElement);

    /**
     * 移除一条飞屏消息
     */
    void removeHead();

    /**
     * 释放动画资源、销毁实例
     */
    void release();

    /**
     * 根据type找到该飞屏的动画
     */
    AnimationDrawable getAroundDrawable(Resources resources, String type);

    /**
     * 根据type找到该飞屏的位置
     */
    Gravity getGravity(String type);
}
