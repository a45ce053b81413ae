/*
 * Enumerates the two View window attach and detach events used by LayoutLifecycle.
 */
package com.selterel.tga.clean.rx.lifecycle;

/**
 * @描述：View生命周期枚举
 */

public enum LayoutEvent {
    ONATTACHEDTOWINDOW,
    ONDETACHEDFROMWINDOW
}
