package com.zalnera.androidphone.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the home-screen widget keeps between its updates: the page and tab shown, the scores and
 * subtitles of the recommended videos (by vid), the last update time and whether the device has
 * just booted.
 */
public class WidgetPrefs {
    /**
     * Scores and subtitles live in files of their own, so clearScores and clearSubtitles can empty
     * them without touching the page, tab or time.
     */
    private static final String NAME = "widget_prefs";
    private static final String SCORES = "widget_scores";
    private static final String SUBTITLES = "widget_subtitles";

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setCurrentPage(Context context, int page) {
        // apply() writes to disk later, but reads in the same process see the new value at once.
        prefs(context, NAME).edit().putInt("current_page", page).apply();
    }

    public static int getCurrentPage(Context context) {
        return prefs(context, NAME).getInt("current_page", 0);
    }

    public static void setCurrentNav(Context context, int nav) {
        prefs(context, NAME).edit().putInt("current_nav", nav).apply();
    }

    public static int getCurrentNav(Context context) {
        return prefs(context, NAME).getInt("current_nav", 0);
    }

    public static void saveScore(Context context, long vid, String score) {
        prefs(context, SCORES).edit().putString(String.valueOf(vid), score).apply();
    }

    public static String getScore(Context context, long vid) {
        // An unknown vid gives an empty string, shown as blank text on the widget.
        return prefs(context, SCORES).getString(String.valueOf(vid), "");
    }

    public static void clearScores(Context context) {
        prefs(context, SCORES).edit().clear().apply();
    }

    public static void saveSubtitle(Context context, long vid, String subtitle) {
        prefs(context, SUBTITLES).edit().putString(String.valueOf(vid), subtitle).apply();
    }

    public static String getSubtitle(Context context, long vid) {
        return prefs(context, SUBTITLES).getString(String.valueOf(vid), "");
    }

    public static void clearSubtitles(Context context) {
        prefs(context, SUBTITLES).edit().clear().apply();
    }

    public static void setUpdateTime(Context context, long time) {
        prefs(context, NAME).edit().putLong("update_time", time).apply();
    }

    public static long getUpdateTime(Context context) {
        // 0 means no update has been recorded.
        return prefs(context, NAME).getLong("update_time", 0);
    }

    public static boolean isBootCompleted(Context context) {
        return prefs(context, NAME).getBoolean("boot_completed", false);
    }

    public static void setBootCompleted(Context context, boolean completed) {
        prefs(context, NAME).edit().putBoolean("boot_completed", completed).apply();
    }
}
