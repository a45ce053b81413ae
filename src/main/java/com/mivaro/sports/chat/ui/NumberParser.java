/*
 * Parses a string into a long and falls back to a default when parsing fails.
 */
package com.mivaro.sports.chat.ui;

import com.zalnera.videoplayer.utils.LogUtils;

public class NumberParser {

    public static long parseLongOrZero(String value) {
        return parseLong(value, 0);
    }

    public static long parseLong(String value, long defaultVal) {
        // Any exception, such as one from null or "12a", is logged and the default is returned.
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            LogUtils.error("parseLong Exception: " + e.toString());
        }
        return defaultVal;
    }
}
