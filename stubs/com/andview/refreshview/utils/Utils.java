// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
package com.andview.refreshview.utils;

/** Text helpers. */
public final class Utils {
    private Utils() {
    }

    /** Puts the number into the format string. */
    public static String format(String format, int value) {
        return String.format(format, value);
    }
}
