package com.zalnera.android.teninfo;

/**
 * The key that hands one video of a ten-info topic to the player: the topic's index key, the
 * number of its videos, the video's position and its vid, joined by "|".
 */
public class TenInfoIndexFormatter {

    private static final String SEPARATOR = "|";

    public static String format(String indexKey, int count, String vid, int position) {
        return (indexKey == null ? "" : indexKey) + SEPARATOR + count + SEPARATOR + position + SEPARATOR + vid;
    }

    /** The vid a key names; "" when the key holds none. */
    public static String vidOf(String key) {
        if (key == null) {
            return "";
        }
        int at = key.lastIndexOf(SEPARATOR);
        return at < 0 ? "" : key.substring(at + 1);
    }
}
