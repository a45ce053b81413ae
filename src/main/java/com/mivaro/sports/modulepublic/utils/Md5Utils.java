/*
 * Computes lowercase hexadecimal MD5 digests of strings, encoded as UTF-8, or of byte arrays. The
 * 16 digest bytes become 32 characters.
 */
package com.mivaro.sports.modulepublic.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static String byteToHex(byte b) {
        // Maps the signed byte to 0..255: -1 gives 127 + 128 = 255, written ff, and 10 gives a,
        // padded to 0a.
        int i = (b & 0x7f) + (b < 0 ? 128 : 0);
        return (i < 16 ? "0" : "") + Integer.toHexString(i).toLowerCase();
    }
    public static String md5(String value) {
        // Null or empty input returns null rather than the digest of empty data.
        if (!TextUtils.isEmpty(value)) {
            try {
                return md5(value.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                //ignore
            }
        }
        return null;
    }

    public static String md5(byte[] content) {
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            StringBuffer buf = new StringBuffer();
            m.update(content);
            byte[] bytes = m.digest();
            for (int i = 0; i < bytes.length; i++) {
                buf.append(byteToHex(bytes[i]));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            // Only a platform without an MD5 provider reaches this branch.
            return null;
        }
    }
}
