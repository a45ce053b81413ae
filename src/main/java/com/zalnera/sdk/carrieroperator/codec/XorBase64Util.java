/*
 * Obscures a string by adding each of its UTF-8 bytes to a byte of the key string, cycling through
 * the key, and then Base64-encoding the summed bytes.
 */
package com.zalnera.sdk.carrieroperator.codec;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class XorBase64Util {
    public static String xorEncode(String str, String dateStr) throws UnsupportedEncodingException {
        byte[] byte_str = str.getBytes("utf-8");
        byte[] combinestr = new byte[byte_str.length];
        byte[] byte_date = dateStr.getBytes();
        for (int i = 0; i < byte_str.length; i++) {
            // An empty key with non-empty input throws ArithmeticException here.
            int mod = i % byte_date.length;
            combinestr[i] = (byte) (byte_str[i] + byte_date[mod]);
        }
        return new String(Base64.encodeBase64(combinestr));
    }
}
