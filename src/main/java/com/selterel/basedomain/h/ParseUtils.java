/*
 * Small helpers for lenient integer parsing and date formatting or extraction.
 */
package com.selterel.basedomain.h;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseUtils {

    /**
     * Null, empty or non-numeric input such as "12a" yields defaultValue.
     */
    public static int parseIntOr(String integerString, int defaultValue) {
        if (!TextUtils.isEmpty(integerString)) {
            try {
                return Integer.parseInt(integerString);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the default time zone.
     */
    public static String formatDate(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf.format(new Date(date));
        return dateString;
    }

    public static String extractDateDigits(String date) {
        // "/Date(1490000000000+0800)/" yields "1490000000000"; fewer than 13 characters after the
        // prefix makes substring throw.
        date = date.replace("/Date(", "").substring(0, 13).trim();
        return date;
    }

}
