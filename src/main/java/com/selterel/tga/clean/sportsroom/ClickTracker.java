/*
 * Holds one room id, a click count and a time in milliseconds, which BaseSportRoomPresenter reads
 * and sets to limit re-entry into the same room.
 */
package com.selterel.tga.clean.sportsroom;

public class ClickTracker {
    private int roomId;
    private int clickCount;
    private long lastClickTime;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * Room id 0 never matches a target, because the presenter only checks nonzero ids.
     */
    public void reset() {
        roomId = 0;
        clickCount = 0;
        lastClickTime = 0L;
    }
}
