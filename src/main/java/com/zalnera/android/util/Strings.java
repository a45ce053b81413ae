package com.zalnera.android.util;

import java.util.regex.Pattern;

/**
 * Small string helpers.
 */
public class Strings {

    private Strings() {
    }

    public static boolean isNullOrEmpty(String s) {
        // Only null and length 0 count as empty, so " " is not empty.
        return s == null || s.length() == 0;
    }

    /** The text without leading and trailing white space, full-width spaces included; "" for null. */
    public static String trim(String s) {
        if (s == null) {
            return "";
        }
        // \s leaves out U+3000, the full-width space, so it is listed separately: U+3000 followed
        // by "ab " gives "ab".
        return s.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
    }

    /**
     * The value in hex with the given number of digits (the last digits when it has more), in
     * upper case when asked.
     */
    public static String intToHexString(int value, boolean upperCase, int digits) {
        String hex = Integer.toHexString(value);
        // A negative value comes out as 8 hex digits of two's complement, so -1 with 2 digits
        // gives "ff". A value of 10 with 4 digits gives "000a".
        if (hex.length() > digits) {
            hex = hex.substring(hex.length() - digits);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < digits; i++) {
            sb.append('0');
        }
        sb.append(hex);
        return upperCase ? sb.toString().toUpperCase() : sb.toString();
    }

    /** Whether the text holds the pattern, where "*" stands for any run of characters. */
    public static boolean match(String text, String pattern) {
        if (text == null || pattern == null) {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        // The limit -1 keeps empty parts, so a leading or trailing '*' still becomes ".*".
        String[] parts = pattern.split("\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                regex.append(".*");
            }
            // Quoting makes '.', '?' and other regex characters match only themselves.
            regex.append(Pattern.quote(parts[i]));
        }
        // find is used, not matches, so the pattern may sit anywhere in the text: "b*d" matches
        // "abcde".
        return Pattern.compile(regex.toString()).matcher(text).find();
    }
}
