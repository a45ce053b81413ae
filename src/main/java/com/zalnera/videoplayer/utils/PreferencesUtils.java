package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's settings file ("pptv"), shared with the other player settings.
 */
public class PreferencesUtils {
    private static final String NAME = "pptv";

    public static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app. Every caller shares the same "pptv" file, so
        // keys must not clash.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        // Each call gives a new editor. Changes appear only after its apply() or commit().
        return getPreferences(context).edit();
    }
}
