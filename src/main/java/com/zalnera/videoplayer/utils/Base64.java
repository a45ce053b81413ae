package com.zalnera.videoplayer.utils;

/**
 * Standard Base64 (no line breaks) of the DAC logs.
 */
public class Base64 {

    /**
     * NO_WRAP keeps the whole result on one line, ready for a log field.
     */
    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
