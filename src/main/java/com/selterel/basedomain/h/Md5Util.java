/*
 * MD5 hex helpers: md5 returns lowercase hex, md5Hex uppercase hex, and chunkedHash cuts a prefix
 * of the md5Hex string into six-character groups joined by a separator. Both digest methods hash
 * the string's bytes in the platform default charset and get a new MessageDigest on each call.
 */
package com.selterel.basedomain.h;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Md5Util {

    private static Map<Thread, MessageDigest> digestByThread = new ConcurrentHashMap<Thread, MessageDigest>();

    private static MessageDigest sharedDigest = null;

    private static final char[] hexChars = "0123456789ABCDEF".toCharArray();

    public static String md5(String s) {
        MessageDigest localDigest;
        try {
            localDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        byte[] hash = localDigest.digest(s.getBytes());
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte aHash : hash) {
            // Integer.toHexString drops the leading zero, so bytes below 0x10 get it prepended:
            // 0x0a becomes "0a", not "a".
            if ((aHash & 0xff) < 0x10) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(aHash & 0xFF));
        }

        return builder.toString();
    }


    // 以下为分段散列算法
    public static String chunkedHash(String s, int len, String sep) {

        String md5 = md5Hex(s);
        // len is capped at the 32-character digest length.
        len = len > md5.length() ? md5.length() : len;
        StringBuffer sbuf = new StringBuffer();
        StringBuffer rsbuf = new StringBuffer();
        for (int i = 0; i < len; i++) {

            sbuf.append(md5.charAt(i));

            // Each full group of six is flushed with a trailing sep: len 14 gives 6 chars, sep, 6
            // chars, sep, 2 chars, and len 12 ends with a trailing sep.
            if (sbuf.length() == 6) {

                rsbuf.append(sbuf.toString()).append(sep);
                sbuf = new StringBuffer();
            }
        }

        rsbuf.append(sbuf.toString());

        return rsbuf.toString();
    }

    public static final String md5Hex(String value) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = value.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;

            char str[] = new char[j * 2];
            int k = 0;
            for (byte b : md) {
                // The byte is sign-extended to int, but shifting then masking with 0xf still
                // yields the high nibble: 0xAB gives 'A' then 'B'.
                str[k++] = hexDigits[b >>> 4 & 0xf];
                str[k++] = hexDigits[b & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
