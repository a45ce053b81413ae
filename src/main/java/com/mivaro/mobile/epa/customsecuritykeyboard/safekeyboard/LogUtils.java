/*
 * Wraps android.util.Log so that every logging call writes output only while the shared static
 * DEBUG flag is true, and each method checks that flag before logging. The forms taking only a
 * message or throwable use the fixed prefix as their tag, while makeLogTag builds a per-class tag
 * from that same prefix.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.util.Log;

public final class LogUtils {
    private static final String LOG_PREFIX = "CUSTOM_KEYBOARD_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;
    /**
     * Public and mutable, and false by default, so nothing is logged until some caller sets it to
     * true.
     */
    public static boolean DEBUG = false;

    public static void d(String message) {
        if (DEBUG) {
            Log.d(LOG_PREFIX, message);
        }
    }

    /**
     * Unlike the other overloads, this one also skips a null message even when DEBUG is on.
     */
    public static void d(String tag, String message) {
        if (DEBUG && message != null) {
            Log.d(tag, message);
        }
    }

    public static void d(String tag, String message, Throwable cause) {
        if (DEBUG) {
            Log.d(tag, message, cause);
        }
    }

    public static void e(String message) {
        if (DEBUG) {
            Log.e(LOG_PREFIX, message);
        }
    }

    public static void e(String tag, String message) {
        if (DEBUG) {
            Log.e(tag, message);
        }
    }

    public static void e(String tag, String message, Throwable cause) {
        if (DEBUG) {
            Log.e(tag, message, cause);
        }
    }

    public static void e(Throwable e) {
        if (DEBUG) {
            Log.e(LOG_PREFIX, "", e);
        }
    }

    /**
     * The tag comes from the class's simple name, passed through makeLogTag.
     */
    public static void e(Class<?> cls, Throwable e) {
        if (DEBUG) {
            Log.e(makeLogTag(cls), "", e);
        }
    }

    public static void i(String message) {
        if (DEBUG) {
            Log.i(LOG_PREFIX, message);
        }
    }

    public static void i(String tag, String message) {
        if (DEBUG) {
            Log.i(tag, message);
        }
    }

    public static void logException(Throwable th) {
        if (DEBUG) {
            Log.e("", "", th);
        }
    }

    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    // Prefixes the name, cutting it short so the tag stays under the 23-character limit.
    public static String makeLogTag(String str) {
        // The prefix is 16 characters, leaving 7 for the name; a longer name is cut to its first
        // 6, so "KeyboardView" (12) becomes "CUSTOM_KEYBOARD_Keyboa", 22 characters, while a name
        // of 7 or fewer is kept whole.
        if (str.length() > 23 - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, (23 - LOG_PREFIX_LENGTH) - 1);
        }
        return LOG_PREFIX + str;
    }

    public static void v(String tag, String message) {
        if (DEBUG) {
            Log.w(tag, message);
        }
    }

    public static void w(String message) {
        if (DEBUG) {
            Log.w(LOG_PREFIX, message);
        }
    }

    public static void w(String tag, String message) {
        if (DEBUG) {
            Log.w(tag, message);
        }
    }

    public static void w(String tag, String message, Throwable cause) {
        if (DEBUG) {
            Log.w(tag, message, cause);
        }
    }

    public static void w(String tag, Throwable cause) {
        if (DEBUG) {
            Log.w(tag, cause);
        }
    }
}
