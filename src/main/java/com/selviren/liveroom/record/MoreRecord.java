package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * Holds three task and activity flags and derives from them whether a tip should show.
 */
public class MoreRecord extends BaseRecord {

    private boolean isFirstActive;
    private boolean hasFinishedTask;
    private boolean isFirstTask;
    private boolean showMoreTip;

    public boolean isFirstActive() {
        return isFirstActive;
    }

    public boolean isFirstTask() {
        return isFirstTask;
    }

    public boolean isHasFinishedTask() {
        return hasFinishedTask;
    }

    /**
     * True when any one of the three flags is set, so hasFinishedTask alone still returns true; it
     * returns false only when all three are false.
     */
    public boolean isShowMoreTip() {
        return isFirstActive || isFirstTask || hasFinishedTask;
    }

    public void setFirstActive(boolean firstActive) {
        isFirstActive = firstActive;
    }

    public void setFirstTask(boolean firstTask) {
        isFirstTask = firstTask;
    }

    public void setHasFinishedTask(boolean hasFinishedTask) {
        this.hasFinishedTask = hasFinishedTask;
    }

}
