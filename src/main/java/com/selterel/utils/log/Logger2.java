/*
 * Writes log lines to Android's log under one tag, each prefixed with the short class name, method
 * and line of the code that logged it. Every public method maps to a priority and funnels into
 * println, which returns at once while debug is off. The caller is found by its position in a
 * fresh stack trace, so the call depth between a public method and println matters.
 */
package com.selterel.utils.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live rooms' log: one line per call, tagged with the calling class and method, written only
 * while {@link #debug} is on (the SDK sets it from its debug flag).
 */
public class Logger2 {

    private static final String TAG = "selterel";

    /**
     * Shared by all callers; false silences every method.
     */
    public static boolean debug = true;

    /** Stack depth of the code that called a Logger2 method; trace(msg, stackDepth + 1) names its caller instead. */
    public static int stackDepth = 2;

    public static void verbose(Object msg) {
        println(Log.VERBOSE, msg, stackDepth);
    }

    public static void debug(Object msg) {
        println(Log.DEBUG, msg, stackDepth);
    }

    public static void d(Object msg) {
        println(Log.DEBUG, msg, stackDepth);
    }

    public static void print(Object msg) {
        println(Log.DEBUG, msg, stackDepth);
    }

    public static void log(Object msg) {
        println(Log.INFO, msg, stackDepth);
    }

    public static void info(Object msg) {
        println(Log.INFO, msg, stackDepth);
    }

    public static void i(Object msg) {
        println(Log.INFO, msg, stackDepth);
    }

    public static void logInfo(Object msg) {
        println(Log.INFO, msg, stackDepth);
    }

    public static void warn(Object msg) {
        println(Log.WARN, msg, stackDepth);
    }

    public static void error(Object msg) {
        println(Log.ERROR, msg, stackDepth);
    }

    public static void e(Object msg) {
        println(Log.ERROR, msg, stackDepth);
    }

    public static void e(String tag, Object msg) {
        // The tag only prefixes the message text; the log tag stays TAG.
        println(Log.ERROR, tag + ": " + msg, stackDepth);
    }

    public static void logError(Object msg) {
        println(Log.ERROR, msg, stackDepth);
    }

    public static void logThrowable(Throwable t) {
        println(Log.ERROR, Log.getStackTraceString(t), stackDepth);
    }

    public static void trace(Object msg) {
        // A Throwable becomes its full stack trace text; any other object is logged through string
        // concatenation, so null shows as "null".
        println(Log.DEBUG, msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : msg, stackDepth);
    }

    /** Logs under the frame {@code depth} levels up the stack, as {@link #stackDepth} counts them. */
    public static void trace(Object msg, int depth) {
        println(Log.DEBUG, msg, depth);
    }

    /** Logs a JSON text indented; other text as it is. */
    public static void json(String json) {
        String text = json;
        // Invalid JSON, or text that starts with neither a brace nor a bracket, is logged
        // unchanged; a null argument is logged as "null".
        try {
            String s = json == null ? "" : json.trim();
            if (s.startsWith("{")) {
                // Indents two spaces per nesting level.
                text = new JSONObject(s).toString(2);
            } else if (s.startsWith("[")) {
                text = new JSONArray(s).toString(2);
            }
        } catch (Exception ignored) {
        }
        println(Log.DEBUG, text, stackDepth);
    }

    private static void println(int priority, Object msg, int depth) {
        if (!debug) {
            return;
        }
        // Index 0 is println, 1 is the public method that called it, and 2 is that method's
        // caller, so stackDepth 2 names the logging code. A new public method must call println
        // directly, or the depth is off by one.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String where = "";
        // An out-of-range depth drops the location prefix instead of failing.
        if (depth >= 0 && depth < stack.length) {
            StackTraceElement caller = stack[depth];
            String cls = caller.getClassName();
            where = cls.substring(cls.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(" + caller.getLineNumber() + "): ";
        }
        // The result looks like "Foo.bar(42): hello".
        Log.println(priority, TAG, where + msg);
    }
}
