/*
 * Makes text unreadable at a glance before upload. It adds the key's bytes, cycled over the input,
 * to the text's UTF-8 bytes, then Base64-encodes the result with no line breaks and no padding.
 */
package com.zalnera.ppylogsdk.system;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 数据编码
 *
 */
public class DataEncoder {

    /**
     * 数据编码
     * @param origin 原始数据
     *
     * @return 编码后的数据
     */
    public static String encode(String origin) {
        String data = "";
        try {
            data = encodeWithKey(origin, "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    private static String encodeWithKey(String content, String key)
            throws UnsupportedEncodingException {
        byte[] srcBytes = content.getBytes("utf-8");
        byte[] dstBytes = new byte[srcBytes.length];
        byte[] keys = key.getBytes();
        for (int i = 0; i < srcBytes.length; i++) {
            // The cast wraps the sum modulo 256, for example 0x7F plus 0x02 becomes 0x81.
            dstBytes[i] = (byte) (srcBytes[i] + keys[i % keys.length]);
        }
        // Without padding, every 3 bytes become 4 characters and a final partial group becomes 2
        // or 3 characters; for example, 4 bytes give 6 characters.
        return new String(Base64.encode(dstBytes, Base64.NO_WRAP | Base64.NO_PADDING));
    }

}
