package com.mivaro.sports.hw.common_utils;

/**
 * String checks of the sports player and live pages.
 */
public class StringUtils {

    /** True for null and "". */
    public static boolean isEmpty(CharSequence text) {
        // Whitespace-only text is not empty here.
        return text == null || text.length() == 0;
    }

    /** Equal texts, where two nulls are equal too. */
    public static boolean isEqual(String a, String b) {
        // The comparison is case-sensitive, and null differs from "".
        return a == null ? b == null : a.equals(b);
    }
}
