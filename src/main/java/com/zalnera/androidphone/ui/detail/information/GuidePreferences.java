package com.zalnera.androidphone.ui.detail.information;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which one-time guides the user has already seen (the mobile-data tip of the player).
 */
public class GuidePreferences {

    private static final String NAME = "guide_preferences";
    private static final String KEY_3G_TIP = "has_shown_3g_tip";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasShown3gTip(Context context) {
        // False until setHasShown3gTip stores true.
        return prefs(context).getBoolean(KEY_3G_TIP, false);
    }

    public static void setHasShown3gTip(Context context, boolean shown) {
        // apply writes to disk in the background, but the new value can be read at once.
        prefs(context).edit().putBoolean(KEY_3G_TIP, shown).apply();
    }
}
