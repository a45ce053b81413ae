/*
 * Carries the outcome of one replay load as three public, mutable flags: whether it succeeded,
 * whether it was a reload, and whether the data came back empty.
 */
package com.selterel.tga.clean.userspace.playback;

import java.io.Serializable;

public class PlaybackVideoLoadEvent implements Serializable {
    public boolean isLoadSuccess;
    public boolean isReload;
    public boolean isDataEmpty;

    public PlaybackVideoLoadEvent(boolean isLoadSuccess, boolean isReload, boolean isDataEmpty) {
        this.isLoadSuccess = isLoadSuccess;
        this.isReload = isReload;
        this.isDataEmpty = isDataEmpty;
    }

    @Override
    public String toString() {
        // This prints isDataEmpty before isReload, which is not the constructor's parameter order.
        return "PlaybackVideoLoadEvent{" +
                "isLoadSuccess=" + isLoadSuccess +
                ", isDataEmpty=" + isDataEmpty +
                ", isReload=" + isReload +
                '}';
    }
}
