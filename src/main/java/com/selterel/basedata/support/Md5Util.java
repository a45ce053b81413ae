/*
 * Hex-encodes a message digest of a string or a byte array. The String overload builds lowercase
 * hex with Integer.toHexString and throws RuntimeException when the algorithm is unavailable. The
 * byte[] overload returns null for null input or a missing algorithm, and formats through toHex
 * and the hexDigits table.
 */
package com.selterel.basedata.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    private static final char hexDigits[] = {
    };

    public static String md5(String s) {
        byte[] bytes;
        try {
            // getBytes() uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            bytes = MessageDigest.getInstance("").digest(s.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new
                    RuntimeException("Huh, MD5 should be supported?", e);
        }
        StringBuilder bd = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Pads values below 16 with a leading zero so each byte gives exactly two characters,
            // for example 0x0a gives "0a", not "a".
            if ((b & 0xff) < 16) {
                bd.append("0");
            }
            bd.append(Integer.toHexString(b & 0xff));
        }
        return bd.toString();
    }

    /**
     * "If you have a byte[]" md5
     *
     * @param bytes
     * @return
     */
    public static String md5(byte[] bytes) {
        String md5 = null;
        if (bytes != null) {
            MessageDigest digest = null;
            try {
                // A missing algorithm is only logged and leaves digest null, so the method returns
                // null instead of throwing.
                digest = MessageDigest.getInstance("");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (digest != null) {
                digest.update(bytes);
                byte[] newByte = digest.digest();
                md5 = toHex(newByte);
            }
        }

        return md5;
    }

    private static void appendHexByte(byte arg, StringBuilder bd) {
        // Splits the byte into its high and low nibbles, each an index from 0 to 15; for example
        // 0xA5 gives indexes 10 and 5.
        char c0 = hexDigits[(arg & 0xf0) >> 4];
        char c1 = hexDigits[arg & 0xf];
        bd.append(c0).append(c1);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder bd = new StringBuilder(bytes.length * 2);
        for (int index = 0; index < bytes.length; index++) {
            appendHexByte(bytes[index], bd);
        }
        return bd.toString();
    }

}
