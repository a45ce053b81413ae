// Stand-in for XRefreshView (com.andview.refreshview), which no registry serves: only the members this program calls.
package com.andview.refreshview.d;

/** Text helpers. */
public final class b {
    private b() {
    }

    /** Puts the number into the format string. */
    public static String a(String format, int value) {
        return String.format(format, value);
    }
}
