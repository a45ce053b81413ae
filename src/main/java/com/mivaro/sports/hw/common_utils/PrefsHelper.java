package com.mivaro.sports.hw.common_utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sports player's settings file.
 */
public class PrefsHelper {
    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        // The application context keeps no screen alive. MODE_PRIVATE keeps the "sports_player"
        // file to this app.
        preferences = context.getApplicationContext().getSharedPreferences("sports_player", Context.MODE_PRIVATE);
    }
}
