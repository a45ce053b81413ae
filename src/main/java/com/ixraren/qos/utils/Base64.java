package com.ixraren.qos.utils;

/**
 * Standard Base64 (no line breaks) of the QoS reports.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        // NO_WRAP leaves out the line breaks that DEFAULT adds every 76 characters.
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
