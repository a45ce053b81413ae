package com.selviren.liveroom.view.flight;

import android.graphics.MaskFilter;

import java.io.Serializable;

/**
 * @desc 飞屏基本应用
 */
public interface Flight extends Serializable {
    /**
     * 获得该飞屏动画类型，用于根据type找到该飞屏的动画以及位置
     */
    String getType();

    /**
     * 获得该房间ID
     */
    String getRoomId();

    /**
     * 获得该房间域名
     */
    String getRoomDomain();

    /**
     * 获得该房间名
     */
    String getRoomName();

    /**
     * 获得飞屏内容
     */
    CharSequence getContent();

    /**
     * 获得飞屏文字样式
     */
    MaskFilter getTextStyle();
}
