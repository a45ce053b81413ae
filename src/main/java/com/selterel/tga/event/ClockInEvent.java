/*
 * Sign-in event wrapping one ClockInEntity in a public mutable field.
 */
package com.selterel.tga.event;

import com.selterel.basedomain.entity.clean.ClockInEntity;

/**
 * Description：签到事件
 */

public class ClockInEvent {
    public ClockInEntity clockInEntity;

    public ClockInEvent(ClockInEntity clockInEntity) {
        this.clockInEntity = clockInEntity;
    }
}
