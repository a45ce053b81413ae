/*
 * Enumerates the four application lifecycle events that ApplicationLifecycle bindings are keyed
 * on.
 */
package com.selterel.tga.clean.rx.lifecycle;

/**
 * @description: Application对应的事件枚举
 */

public enum ApplicationEvent {
    ONCREATE,
    ONTERMINATE,
    ONLOWMEMORY,
    ONTRIMMENORY;
}
