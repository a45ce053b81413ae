/*
 * Decides whether a pre-roll ad may load for a video id, using a timestamp kept in preferences. An
 * instance per play follows seek and buffering events, and if the player is left during buffering
 * that no seek preceded, it saves the current time under a key built from the vid. The static
 * canLoadPreAd reads that time later and allows the ad again once the configured interval has
 * passed.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

public class PreAdPlayStateRecorder {
    private boolean seekRecorded;

    private boolean buffering;

    private boolean unusedSeekLoading;

    private String vid;

    private Context context;

    public PreAdPlayStateRecorder(Context context, long vid) {
        this.unusedSeekLoading = false;
        this.seekRecorded = false;
        this.buffering = false;
        this.context = context;
        // Stored as a string; "start_time_key" + vid gives the same key as the long used in
        // canLoadPreAd.
        this.vid = vid + "";
        LogUtils.debug("PreAdNeedPlayStateRecorder construct vid：" + vid);
    }

    private static void saveLastTime(Context context, String vid) {
        LogUtils.debug("PreAdNeedPlayStateRecorder  saveLastTime vid " +
                vid + " time: " + System.currentTimeMillis());
        PreferencesUtils.setPreferences(
                context, "start_time_name", "start_time_key" + vid,
                System.currentTimeMillis()
        );
    }

    /**
     * With no stored time the ad is allowed, and also when the stored time lies in the future or
     * is older than the configured interval. Example: saved at 1,000,000, now 1,200,000 and an
     * interval of 300,000 give 200,000, which is not greater, so false.
     */
    public static boolean canLoadPreAd(Context context, long vid) {
        boolean canLoadPreAd = true;
        long lastRecordTime = PreferencesUtils.getPreference(
                context, "start_time_name", "start_time_key" + vid,
                -1L
        );

        LogUtils.debug("PreAdNeedPlayStateRecorder  canLoadPreAd vid " +
                vid + " time: " + lastRecordTime);

        if (lastRecordTime != -1) {
            long timeSinceLastBuffering = System.currentTimeMillis() - lastRecordTime;
            // getNoAdTimeSecs returns milliseconds despite its name.
            canLoadPreAd = (System.currentTimeMillis() < lastRecordTime) ||
                    (timeSinceLastBuffering > ConfigUtil.getNoAdTimeSecs(context));
        }

        return canLoadPreAd;
    }

    /**
     * True when buffering is open with no seek before it; once true, each record method ignores
     * its event, so the state stays frozen, e.g. buffer start followed by a seek leaves
     * seekRecorded false.
     */
    public boolean checkUnusedSeekLoading() {
        unusedSeekLoading = !seekRecorded && buffering;
        LogUtils.debug("PreAdNeedPlayStateRecorder hasUnuserSeekLoading: " +
                unusedSeekLoading);
        return unusedSeekLoading;
    }

    public void recordSeek() {
        if (!checkUnusedSeekLoading()) {
            seekRecorded = true;
            LogUtils.debug("PreAdNeedPlayStateRecorder seekRecord");
        }
    }

    public void recordBufferStart() {
        if (!checkUnusedSeekLoading()) {
            buffering = true;
            LogUtils.debug("PreAdNeedPlayStateRecorder bufferStartRecord");
        }
    }

    /**
     * Clears both flags, so the next buffering round is judged afresh.
     */
    public void recordBufferEnd() {
        if (!checkUnusedSeekLoading()) {
            buffering = seekRecorded = false;
            LogUtils.debug("PreAdNeedPlayStateRecorder bufferEndRecord");
        }
    }

    public void onExitPlayFragment() {
        LogUtils.debug("PreAdNeedPlayStateRecorder  exitPlayFragmentRecorder hasUnuserSeekLoading: "
                + unusedSeekLoading);
        // The time is saved only when buffering without a seek is in progress.
        if (checkUnusedSeekLoading())
            saveLastTime(context, vid);
    }
}
