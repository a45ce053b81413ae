/*
 * Parses text as an int and returns the given default for null or non-numeric text.
 */
package com.selterel.tga.clean.clockin;

public class IntParser {
    public static Integer parseIntOrDefault(String src, Integer defaultValue) {
        try {
            return Integer.parseInt(src);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
