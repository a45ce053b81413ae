/*
 * Base64-encodes a byte array by passing the whole array to one shared StreamEncoder instance and
 * collecting its output in memory.
 */
package com.zalnera.sdk.carrieroperator.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util {
    static private final StreamEncoder encoder = new Base64Encoder();

    /***
     * @param src 原始字节数组
     * @return Base64编码后的字节数组
     * **/
    static public byte[] encode(byte[] src) {
        // This is only the initial buffer capacity, rounded up to whole 4-character groups: 5
        // bytes give (5 + 2) / 3 * 4 = 8.
        int size = (src.length + 2) / 3 * 4;
        ByteArrayOutputStream out = new ByteArrayOutputStream(size);
        try {
            encoder.encode(src, 0, src.length, out);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding base64 string: " + e);
        }
        return out.toByteArray();
    }

}
