package com.zalnera.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The China Unicom number and the channel it was got from, as the carrier SDK stores them.
 */
public class UnicomConfig {

    private static SharedPreferences prefs(Context context) {
        // The file and key names must match what the carrier SDK writes, or the stored number
        // isn't found.
        return context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
    }

    public static String getUnicomNumber(Context context) {
        // null until a number has been stored.
        return prefs(context).getString("mob", null);
    }

    public static String getUnicomNumberChannel(Context context) {
        return prefs(context).getString("mob_channel", null);
    }
}
