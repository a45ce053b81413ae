package com.mivaro.support.util;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's trace into the play log that is open (crashDir, set by
 * PlayFileJson), then hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** Path of the log file a crash is appended to; null while no play log is open. */
    public static String crashDir;

    /**
     * The handler that was default before install; null if there was none.
     */
    private final Thread.UncaughtExceptionHandler next;

    private CrashHandler(Thread.UncaughtExceptionHandler next) {
        this.next = next;
    }

    public static void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check a second install would wrap a CrashHandler in another one, and every
        // trace would be written twice.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Read once, so a concurrent change to crashDir cannot slip in between the null check and
        // its use.
        String path = crashDir;
        if (path != null) {
            try {
                // Opened in append mode, so earlier log content is kept. Any failure while writing
                // is swallowed so the previous handler still runs.
                PrintWriter writer = new PrintWriter(new FileWriter(path, true));
                ex.printStackTrace(writer);
                writer.close();
            } catch (Exception ignored) {
            }
        }
        if (next != null) {
            next.uncaughtException(thread, ex);
        }
    }
}
