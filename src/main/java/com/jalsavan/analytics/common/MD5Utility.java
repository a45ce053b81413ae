package com.jalsavan.analytics.common;

import java.security.MessageDigest;

public class MD5Utility {

    /**
     * 小写十六进制 MD5；失败时为空串
     */
    public static String md5Appkey(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so the result is always 32 characters. A null str
                // fails inside the try and gives "".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
