/*
 * Writes debug-only logcat messages whose tag names the calling code. printLog picks a frame from
 * the current thread's stack trace, formats it as class, method and line, prefixes the default tag
 * and appends the thread name. Nothing is logged unless DebugConfig reports a debug build.
 */
package com.selterel.tga.bundle;

import android.text.TextUtils;
import android.util.Log;

import com.selterel.tga.core.DebugConfig;

public class LogUtils2 {
    public static String defaultTag = "Core";
    /**
     * Index into Thread.getStackTrace used by logInfo and logError. The low indices hold the stack
     * walk and this class's own frames, so this value decides whose line appears in the tag.
     */
    public static int stackDepth = 5;

    private static StackTraceElement getCallerElement(int depth) {
        // Depths past the end of the trace are clamped to its last element instead of throwing.
        int position = (depth >= Thread.currentThread().getStackTrace().length) ? (Thread.currentThread().getStackTrace().length - 1) : depth;
        return Thread.currentThread().getStackTrace()[position];
    }

    private static String formatElement(StackTraceElement element) {
        String message = defaultTag;
        try {
            String fileName = element.getClassName();
            // Keeps only the text after the last dot, so "com.a.Foo" becomes "Foo". The finished
            // message looks like "Core:Foo.bar(Line:12)".
            fileName = fileName.substring(fileName.lastIndexOf(".") + 1);
            message = String.format("%s.%s(Line:%d)", fileName, element.getMethodName(), element.getLineNumber());
            if (!TextUtils.isEmpty(defaultTag)) {
                message = defaultTag + ":" + message;
            }
        } catch (Exception e) {
            message = defaultTag;
        }
        return message;
    }

    public static void logError(Object obj) {
        printLog("e", obj, stackDepth);
    }

    /**
     * Lets a wrapper raise the depth so the tag points past the wrapper's own frame.
     */
    public static void logErrorAt(Object obj, int depth) {
        printLog("e", obj, depth);
    }

    private static void printLog(String type, Object obj, int stackDepth) {
        if (DebugConfig.isDebug()) {
            // Concatenation turns a null argument into the text "null".
            String msg = "" + obj;
            String threadName = Thread.currentThread().getName();
            String at = formatElement(getCallerElement(stackDepth));
            String tag = at + ":" + threadName;
            // Type letters other than i, w, e and d log nothing.
            switch (type) {
                case "i":
                    Log.i(tag, msg);
                    break;
                case "w":
                    Log.w(tag, msg);
                    break;
                case "e":
                    Log.e(tag, msg);
                    break;
                case "d":
                    Log.d(tag, msg);
                    break;
            }
        }
    }

    public static void logInfo(Object obj) {
        printLog("i", obj, stackDepth);
    }

}
