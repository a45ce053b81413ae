/*
 * Enumerates the Service callback events that ServiceLifecycle bindings are keyed on.
 */
package com.selterel.tga.clean.rx.lifecycle;

/**
 * @description: Service对应的事件枚举
 */

public enum ServiceEvent {
    ONCREATE,
    ONSTARTCOMMAND,
    ONBIND,
    ONUNBIND,
    ONREBING,
    ONDESTORY
}
