// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long trackDurationSeconds;
    private final long trackElapsedSeconds;

    public PositionInfo(long trackDurationSeconds, long trackElapsedSeconds) {
        this.trackDurationSeconds = trackDurationSeconds;
        this.trackElapsedSeconds = trackElapsedSeconds;
    }

    public long getTrackDurationSeconds() {
        return trackDurationSeconds;
    }

    public long getTrackElapsedSeconds() {
        return trackElapsedSeconds;
    }

    /** "h:mm:ss" */
    public String getTrackDuration() {
        return format(trackDurationSeconds);
    }

    public String getRelTime() {
        return format(trackElapsedSeconds);
    }

    static String format(long s) {
        return String.format(java.util.Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    public String toString() {
        return "(PositionInfo) " + getRelTime() + " / " + getTrackDuration();
    }
}
