package com.mivaro.sports.comment.util;

/**
 * Reads the counts the server sends as text.
 */
public class NumberUtil {

    /**
     * The number in the text, or 0 when it is empty or not a number.
     */
    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Spaces around the number are dropped, so " 12 " gives 12; text beyond the int range
            // also gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
