package com.zalnera.android.util;

import java.io.UnsupportedEncodingException;

/**
 * The keyed Base64 of the video player, with the coding of the short-video authors' names that the
 * follow list and the author pages pass in their links.
 */
public class PPTVBase64Encoding extends com.zalnera.videoplayer.utils.PPTVBase64Encoding {

    /**
     * Both directions use this key, so changing it makes names coded earlier unreadable.
     */
    private static final String PGC_USER_NAME_KEY = "YOUR_ENCODING_KEY";

    /** The author's name in its coded form, "" when it can't be coded. */
    public static String encodePgcUserName(String userName) {
        // null gives "" without being coded.
        if (userName == null) {
            return "";
        }
        try {
            return encode(userName, PGC_USER_NAME_KEY);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** The author's name back from its coded form, "" when it can't be read. */
    public static String decodePgcUserName(String coded) {
        if (coded == null) {
            return "";
        }
        try {
            return decode(coded, PGC_USER_NAME_KEY);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
