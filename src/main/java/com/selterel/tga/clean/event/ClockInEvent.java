/*
 * Event carrying a ClockInEntity in a public field that senders set directly.
 */
package com.selterel.tga.clean.event;

import com.selterel.basedomain.entity.clean.ClockInEntity;

public class ClockInEvent {

    public ClockInEntity clockIn;

}
