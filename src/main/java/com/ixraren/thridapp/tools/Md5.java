package com.ixraren.thridapp.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5
{
    /**
     * Lower-case hex MD5 of the UTF-8 text: 32 characters, or the middle 16 when bits is 16.
     */
    public static String MD5(String text, int bits)
    {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            String hex = sb.toString();
            // Keeps characters 8 to 23, the middle 16 of 32. Any bits value other than 16 gives
            // all 32.
            return bits == 16 ? hex.substring(8, 24) : hex;
        } catch (NoSuchAlgorithmException e) {
            LogTool.printLogE(e);
        } catch (java.io.UnsupportedEncodingException e) {
            LogTool.printLogE(e);
        }
        // Only the two caught failures reach this ""; a null text throws NullPointerException to
        // the caller.
        return "";
    }
}
