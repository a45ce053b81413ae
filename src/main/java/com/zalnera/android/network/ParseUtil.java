/*
 * Converts strings to numbers, booleans and dates, and also formats dates, returning a fallback
 * value instead of throwing on bad input.
 */
package com.zalnera.android.network;

import com.zalnera.android.util.LogUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtil {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    /**
     * Any failure gives defaultInt, including null, "12a", " 5" (spaces are not allowed) and
     * "3000000000", which overflows int.
     */
    public static int parseInt(String value, int defaultInt) {
        int intValue = defaultInt;
        try {
            intValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return intValue;
    }
    
    public static float parseFloat(String value) {
        return parseFloat(value, 0);
    }
    
    /**
     * Float.parseFloat trims surrounding whitespace and accepts forms such as "1e3", so " 1.5 "
     * gives 1.5, while null or "abc" give defaultFloat.
     */
    public static float parseFloat(String value, float defaultFloat) {
        float floatValue = defaultFloat;
        try {
        	floatValue = Float.parseFloat(value);
        } catch (Exception e) {
        }
        return floatValue;
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        long longValue = defaultValue;
        try {
            longValue = Long.parseLong(value);
        } catch (Exception e) {
        }
        return longValue;
    }
    
    public static double parseDouble(String value) {
        return parseDouble(value, 0D);
    }
    
    public static double parseDouble(String value, double defaultDouble) {
        double doubleValue = defaultDouble;
        try {
        	doubleValue = Double.parseDouble(value);
        } catch (Exception e) {
        }
        return doubleValue;
    }
    
    public static boolean parseBoolean(String value) {
    	return parseBoolean(value, false);
    }

    /**
     * Returns null when the pattern is null or invalid (after a warning), or when the text cannot
     * be parsed; a parse failure also prints a fixed message to standard output.
     */
    public static Date parseDate(String date, String format){
        Date ret = null;
        DateFormat dateFormat;
        try {

            dateFormat = new SimpleDateFormat(format);

        } catch (Exception example) {

            LogUtils.warn(example.toString());
            return ret;
        }
        try {

            ret = dateFormat.parse(date);

        } catch (Exception example) {

            System.out.println("This method should work for all date/time strings you find in our data.");
        }
        return ret;
    }

    /**
     * Returns null when the pattern is invalid or formatting fails, for example when date is null.
     */
    public static String parseDateToString(Date date, String format){
        String ret = null;
        DateFormat dateFormat;
        try {

            dateFormat = new SimpleDateFormat(format);

        } catch (Exception example) {

            LogUtils.warn(example.toString());
            return ret;
        }
        try {

            ret = dateFormat.format(date);

        } catch (Exception example) {
        }

        return ret;
    }
    
    /**
     * Boolean.parseBoolean does not throw: it gives true only for "true" in any letter case and
     * false for everything else, null included.
     */
    public static boolean parseBoolean(String value, boolean defaultValue){
        boolean booleanValue = defaultValue;
        try {
            booleanValue = Boolean.parseBoolean(value);
        } catch (Exception e) {
        }
        return booleanValue;
    }
}
