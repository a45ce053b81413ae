/*
 * Hex digest helpers that log failures and return null. The byte overload digests in a single
 * update. The String overload encodes to UTF-8 first and returns null for empty input, and the
 * File overload streams the file through a DigestInputStream. MD5_16 returns the substring from
 * index 8 to 24 of the MD5_32 result.
 */
package com.zalnera.android.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 返回32位MD5加密结果
     */
    public static String MD5_32(byte[] source) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = null;
        String md5str = null;
        try {
            messageDigest = MessageDigest.getInstance("");
            md5StrBuff = new StringBuffer();
            messageDigest.update(source);
            byte[] bytes = messageDigest.digest();
            for (int i = 0; i < bytes.length; i++) {
                md5StrBuff.append(byteToHex(bytes[i]));
            }
            md5str = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.error(e.toString(), e);
        }
        return md5str;
    }

    /**
     * 返回32位MD5加密结果
     */
    public static String MD5_32(String s) {
        String md5str = null;
        // Null or empty strings return null without any digest work.
        if (TextUtils.isEmpty(s)) {
            return md5str;
        }
        try {
            md5str = MD5_32(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtils.error(e.toString(), e);
        }
        return md5str;
    }

    /**
     * 返回32位MD5加密结果
     */
    public static String MD5_32(File file) {
        String md5str = null;
        if (file == null) {
            return md5str;
        }
        DigestInputStream dis = null;
        FileInputStream fis = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            StringBuffer sb = new StringBuffer();
            byte[] bytes;
            fis = new FileInputStream(file);
            dis = new DigestInputStream(fis, md);
            byte[] buffer = new byte[10240];
            // reading through the stream feeds the digest
            while (dis.read(buffer) > 0) {
            }
            md = dis.getMessageDigest();
            bytes = md.digest();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(byteToHex(bytes[i]));
            }
            md5str = sb.toString();
        } catch (Exception e) {
            // Any failure, such as a missing or unreadable file, is logged and null is returned.
            LogUtils.error(e + "");
        } finally {
            // Each close is guarded on its own, so a failure closing one stream still lets the
            // other be closed.
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception e) {
                    LogUtils.error(e + "");
                }
            }
            if (null != dis) {
                try {
                    dis.close();
                } catch (Exception e) {
                    LogUtils.error(e + "");
                }
            }
        }
        return md5str;
    }

    /**
     * 返回16位MD5加密结果,为32bit MD5的子串
     */
    public static String MD5_16(String source) {
        String MD5_16 = null;
        // Keeps the characters at indices 8 to 23, the middle of the full string.
        MD5_16 = MD5_32(source).subSequence(8, 24).toString();
        return MD5_16;
    }

    /**
     * 返回16位MD5加密结果,为32bit MD5的子串
     */
    public static String MD5_16(byte[] source) {
        String MD5_16 = null;
        String s = MD5_32(source);
        MD5_16 = s.subSequence(8, 24).toString();
        return MD5_16;
    }

    private static String byteToHex(byte b) {
        // Maps the signed byte to 0..255, e.g. -1 gives 127 + 128 = 255, then "ff"; values below
        // 16 get a leading zero, so 10 becomes "0a".
        int ret = (b & 0x7F) + (b < 0 ? 128 : 0);
        return ((ret < 16 ? "0" : "") + Integer.toHexString(ret).toLowerCase());
    }

}
