package com.zalnera.videoplayer.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 in 32 lower-case hex digits.
 */
public class MD5 {

    private static String hex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // & 0xff makes the byte unsigned and %02x pads it, so every byte gives two digits: -1
            // gives "ff", 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String MD5_32(String text) {
        // A null text gives null, not an exception.
        if (text == null) {
            return null;
        }
        try {
            // The UTF-8 bytes are hashed, so the result doesn't depend on the device's default
            // charset.
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtils.error("MD5_32 error: " + e);
            return null;
        }
    }

    /** The file's MD5; null when it can't be read. */
    public static String MD5_32(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8 KB blocks, so a large file is never held in memory whole.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            LogUtils.error("MD5_32 error: " + e);
            return null;
        } finally {
            // The stream is closed on every path, and a failing close doesn't change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
