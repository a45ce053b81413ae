/*
 * Converts strings to numbers, returning a default when parsing fails instead of throwing. The
 * default is given by the caller, or is 0 in the forms without one.
 */
package com.mivaro.sports.modulepublic.utils;

public class SafeParser {
    /**
     * 类型转换
     */
    public static final double parseDouble(String content, double defContent) {
        Double t = defContent;
        try {
            // Double.valueOf trims surrounding whitespace and accepts forms such as 1e3 and NaN.
            t = Double.valueOf((content));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            //ignore
        }
        return t;
    }

    /**
     * 类型转换
     */
    public static final float parseFloat(String content, float defContent) {
        Float t = defContent;
        try {
            t = Float.valueOf((content));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            //ignore
        }
        return t;
    }

    /**
     * 类型转换
     */
    public static final int parseInt(String content) {
        return parseInt(content, 0);
    }

    /**
     * 类型转换
     */
    public static final int parseInt(String content, int defcontent) {
        int t = defcontent;
        try {
            // Integer.valueOf rejects decimals, spaces and out-of-range values, so "1.5" and
            // "2147483648" both return the default.
            t = Integer.valueOf((content));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            //ignore
        }
        return t;
    }

    /**
     * 类型转换
     */
    public static final long parseLong(String content) {
        // This method takes no default, so a failed parse returns 0 and cannot be told apart from
        // the input "0".
        long t = 0;
        try {
            t = Long.valueOf((content));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            //ignore
        }
        return t;
    }

    public static final float parseFloat(String content) {
        return parseFloat(content, 0f);
    }

    public static final double parseDouble(String content) {
        return parseDouble(content, 0d);
    }
}
