/*
 * Computes MD5 digests and renders them as 32-character lowercase hex strings. The String overload
 * encodes to UTF-8 and delegates to the byte overload, and both return null instead of throwing
 * when the encoding or the algorithm is unavailable.
 */
package com.zalnera.sdk.carrieroperator.codec;

import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 */
public class Md5Util {

    private static String toHex(byte b) {
        // Masking to 7 bits and adding 128 back for negative bytes yields the unsigned value: -1
        // becomes 127 + 128 = 255, printed as ff.
        int i = b & 0x7F;

        if (b < 0) {
            i += 128;
        }
        // Pads values below 16 to two digits, so 10 becomes 0a.
        return (i < 16 ? "0" : "") + Integer.toHexString(i).toLowerCase();
    }

    /**
     * 进行MD5加密
     *
     * @param string string
     * @return result String
     */
    public static String md5(String string) {
        String result = null;
        // Null or empty input returns null rather than a digest.
        if (!TextUtils.isEmpty(string)) {
            try {
                result = md5(string.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                CarrierLog.logException(e.toString(), e);
            }
        }
        return result;
    }

    /**
     * 进行MD5加密
     *
     * @param inStrBytes inStrBytes
     * @return result String
     */
    public static String md5(byte[] inStrBytes) {
        String result = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            StringBuffer hexValue = new StringBuffer();
            md.update(inStrBytes);
            byte md5Bytes[] = md.digest();
            for (int i = 0; i < md5Bytes.length; i++) {
                hexValue.append(toHex(md5Bytes[i]));
            }
            result = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            CarrierLog.logException(e.toString(), e);
        }
        return result;
    }
}
