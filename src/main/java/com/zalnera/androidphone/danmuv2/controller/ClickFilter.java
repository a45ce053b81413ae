package com.zalnera.androidphone.danmuv2.controller;

/**
 * 响应点击 过滤器
 */
public interface ClickFilter {
    /**
     * 是否可以点击
     */
    boolean isClickable();
}
