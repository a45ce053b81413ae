package com.mivaro.fpinterface;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Helpers of the fingerprint collector.
 */
class Common {

    static boolean checkPermission(Context context, String permission) {
        // Grants of the calling process or of this app both count.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when every permission is granted.
     */
    static boolean checkPermissions(Context context, String[] permissions) {
        // An empty array gives true.
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lower-case hex MD5 of the bytes, or null when MD5 is unavailable.
     */
    static String encryptionMd5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff drops the sign, and %02x pads to two digits, so the result is always 32
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * XORs each char with the key's chars in turn; an empty key leaves the text unchanged, and
     * transforming twice with one key gives the text back.
     */
    static String transform(String text, String key) {
        if (text == null || key == null || key.length() == 0) {
            return text;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key repeats: with a three-char key, char 4 uses key char 1.
            chars[i] = (char) (chars[i] ^ key.charAt(i % key.length()));
        }
        return new String(chars);
    }
}
