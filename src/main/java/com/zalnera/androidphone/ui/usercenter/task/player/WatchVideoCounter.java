/*
 * Keeps a per-day set of watched video ids in shared preferences: one string joined with "|", plus
 * the time of the last write. Every read first checks that time and wipes the record if it is not
 * today, so counts start over each day. recordVideo appends only ids not already stored, and
 * getWatchedCount returns how many are stored.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;

public class WatchVideoCounter {

    public static int getWatchedCount(Context context) {
        String[] vids = getRecordedVids(context);
        if (vids != null) {
            return vids.length;
        }
        return 0;
    }

    public static void recordVideo(Context context, String vid) {
        try {
            if (!hasRecorded(context, vid)) {
                SharedPreferences.Editor watchEditor = PreferencesUtils.getEditor(context);
                String savedString = getRecordedString(context);
                // The first id is stored on its own, and later ids are appended after "|":
                // recording "a" and then "b" gives "a|b".
                if (TextUtils.isEmpty(savedString)) {
                    savedString = vid;
                } else {
                    savedString += "|" + vid;
                }
                LogUtils.debug("task_log:putVid " + vid + ", savedString = " + savedString);
                watchEditor.putString("watch_video_count_task_vids", savedString);
                // The timestamp is refreshed only when a new id is actually added.
                watchEditor.putLong("watch_video_count_task_last_time", System.currentTimeMillis());
                watchEditor.commit();
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public static void clearRecords(Context context) {
        try {
            SharedPreferences.Editor watchEditor = PreferencesUtils.getEditor(context);
            watchEditor.putString("watch_video_count_task_vids", "");
            watchEditor.putLong("watch_video_count_task_last_time", 0L);
            watchEditor.commit();
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    private static boolean hasRecorded(Context context, String vid) {
        String[] recordedVids = getRecordedVids(context);
        if (recordedVids == null || recordedVids.length == 0) {
            return false;
        }
        for (int i = 0; i < recordedVids.length; i++) {
            if (recordedVids[i].equals(vid)) {
                return true;
            }
        }
        return false;
    }

    private static String[] getRecordedVids(Context context) {
        String savedString = getRecordedString(context);
        // An empty string gives null rather than split's one-element array, so getWatchedCount
        // returns 0 and hasRecorded returns false.
        String[] vids = TextUtils.isEmpty(savedString) ? null : savedString.split("\\|");
        return vids;
    }

    private static String getRecordedString(Context context) {
        String savedString = "";
        try {
            SharedPreferences watchSharedPreferences = PreferencesUtils.getPreferences(context);
            long savedTime = watchSharedPreferences.getLong("watch_video_count_task_last_time", 0L);
            // A saved time that is not today wipes the stored ids and returns an empty string, so
            // earlier days' videos never count toward today.
            if (!DateUtils.isToday(savedTime)) {
                savedString = "";
                clearRecords(context);
            } else {
                savedString = watchSharedPreferences.getString("watch_video_count_task_vids", "");
            }
        } catch (Exception e) {
            // A failed read returns an empty string, so callers see no recorded videos.
            LogUtils.error("" + e);
        }
        return savedString;
    }
}
