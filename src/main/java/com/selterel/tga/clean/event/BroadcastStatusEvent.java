/*
 * Immutable event carrying a room id and a status code; the constructor logs both at debug level
 * as soon as an instance is created.
 */
package com.selterel.tga.clean.event;

import com.selterel.utils.log.Logger2;

public class BroadcastStatusEvent {

    private int roomId = 0;
    private int status = 0;

    public BroadcastStatusEvent(int roomId, int status) {
        this.roomId = roomId;
        this.status = status;
        Logger2.debug("BroadcastNoticeEvent\uff1aroomid=" + roomId + "|status=" + status);
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }
}
