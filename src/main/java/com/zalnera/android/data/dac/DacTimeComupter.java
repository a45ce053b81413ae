/*
 * Measures the phases of starting playback from PlayEvent notifications. onEvent stamps
 * SystemClock.elapsedRealtime into per-phase start and end fields, with 0 meaning "not yet seen".
 * Guards keep only the first end after each start. The getters turn these stamps into durations,
 * and getTotalDuration combines the ad and SDK phases, which overlap, with the movie load time and
 * baseOffset. Events must arrive in order for a phase to count: for example, buffering and SEEK
 * are recorded only after PLAYER_PREPARED.
 */
package com.zalnera.android.data.dac;

import android.os.SystemClock;

import com.zalnera.android.util.LogUtils;

public class DacTimeComupter {

    /**
     * The events that onEvent understands; each one either starts a phase, ends a phase or flags a
     * seek.
     */
    public static enum PlayEvent {
        AD_START,
        AD_END,
        STEAMING_SDK_START,
        STEAMING_SDK_END,
        PLAYER_BUFFING_START,
        PLAYER_BUFFING_END,
        PLAYER_OPEN_START,
        PLAYER_PREPARED,
        SEEK;
    }

    private long adStartTime;
    private long adEndTime;

    private long sdkStartTime;
    private long sdkEndTime;

    private long bufferStartTime;
    private long bufferEndTime;

    private long openStartTime;
    private long preparedTime;

    /**
     * Set by a SEEK more than 100 ms after prepare, and cleared by STEAMING_SDK_START; while it is
     * set, post-prepare buffering is not counted as loading.
     */
    private boolean seeked;

    /**
     * A caller-supplied number of milliseconds added unchanged to the total.
     */
    public long baseOffset;

    /**
     * Returns 0 until an end later than the start has been recorded.
     */
    public long getAdDuration() {
        return adEndTime > adStartTime ? adEndTime - adStartTime : 0;
    }

    public long getSdkDuration() {
        return sdkEndTime > sdkStartTime ? sdkEndTime - sdkStartTime : 0;
    }

    /**
     * Example: open at 1000 and prepared at 3000. If buffering runs from 3500 to 4200, the start
     * is only 500 ms after prepare, so the load time is 4200 - 1000 = 3200. If buffering instead
     * starts at 4500, the load time falls back to 3000 - 1000 = 2000.
     */
    public long getMovieLoadDuration() {
        long duration = 0;
        if (openStartTime > 0 && preparedTime > openStartTime) {
            // a buffering that starts within a second after prepare counts as loading, unless seeked
            if (!seeked && bufferStartTime > preparedTime) {
                if (bufferStartTime - preparedTime < 1000 && bufferEndTime > 0) {
                    duration = bufferEndTime - openStartTime;
                }
            }
            // This fallback also covers a buffer start without a recorded end.
            if (duration <= 0) {
                duration = preparedTime - openStartTime;
            }
        }
        return duration;
    }

    public long getTotalDuration() {
        // The ad and SDK phases run side by side, so only the longer one counts. Example: base 0,
        // SDK 800, ad 1200 and load 2000 give 0 + 1200 + 2000 = 3200.
        return baseOffset + Math.max(getSdkDuration(), getAdDuration()) + getMovieLoadDuration();
    }

    public void onEvent(PlayEvent event) {
        LogUtils.debug("times onEvent--->" + event);
        // The monotonic clock is used, so changes to the wall clock do not skew any durations.
        long now = SystemClock.elapsedRealtime();
        switch (event) {
            case AD_START:
                LogUtils.debug("Ad begins loading " + now);
                adStartTime = now;
                // Clearing the end lets a restarted ad be measured from its new start.
                adEndTime = 0;
                break;
            case AD_END:
                // Only the first end after a start is kept, so repeated AD_END events do not
                // stretch the duration.
                if (adEndTime == 0 && adStartTime > 0) {
                    LogUtils.debug("Ad finish loading " + now);
                    adEndTime = now;
                }
                break;
            case STEAMING_SDK_START:
                LogUtils.debug("StreamSDK begins loading " + now);
                sdkStartTime = now;
                sdkEndTime = 0;
                // A new SDK start begins a new session, so an earlier seek no longer suppresses
                // buffering.
                seeked = false;
                break;
            case STEAMING_SDK_END:
                if (sdkEndTime == 0 && sdkStartTime > 0) {
                    LogUtils.debug("StreamSDK finish loading " + now);
                    sdkEndTime = now;
                }
                break;
            case PLAYER_BUFFING_START:
                // Only the first buffering after prepare is recorded; buffering before prepare is
                // ignored.
                if (preparedTime > 0 && bufferStartTime == 0) {
                    bufferStartTime = now;
                }
                break;
            case PLAYER_BUFFING_END:
                if (preparedTime > 0 && bufferEndTime == 0 && bufferStartTime > 0) {
                    LogUtils.debug("Movie buffingEnd playing " + now);
                    bufferEndTime = now;
                }
                break;
            case PLAYER_OPEN_START:
                LogUtils.debug("Movie start playing loading " + now);
                openStartTime = now;
                // Opening resets the prepare and buffer stamps but leaves the ad and SDK stamps
                // unchanged.
                preparedTime = 0;
                bufferStartTime = 0;
                bufferEndTime = 0;
                break;
            case PLAYER_PREPARED:
                // A PREPARED without an earlier OPEN_START, or a repeated one, is ignored.
                if (preparedTime == 0 && openStartTime > 0) {
                    LogUtils.debug("Movie prepared playing " + now);
                    if (adEndTime == 0 && adStartTime > 0) {
                        LogUtils.debug("~~~ ad end in prepared?");
                    }
                    preparedTime = now;
                }
                break;
            case SEEK:
                // A seek within 100 ms of prepare does not count, so buffering caused by it may
                // still be counted as loading.
                if (preparedTime > 0 && now - preparedTime > 100) {
                    seeked = true;
                }
                break;
        }
    }

    @Override
    public String toString() {
        // Lists, in order, baseOffset, SDK duration, ad duration, load duration and total.
        return baseOffset + "" + getSdkDuration() + "" + getAdDuration() +
                "" + getMovieLoadDuration() + "" + getTotalDuration();
    }

}
