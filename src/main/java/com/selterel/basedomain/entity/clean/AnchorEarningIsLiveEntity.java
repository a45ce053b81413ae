package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** Whether a room of the view history is live now. */
public class AnchorEarningIsLiveEntity implements Serializable {

    private int roomId;
    /**
     * live is false by default, so an answer without the flag reads as not live.
     */
    private boolean live;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
