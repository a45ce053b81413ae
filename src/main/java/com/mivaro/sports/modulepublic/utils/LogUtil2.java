/*
 * Gates console logging behind static flags and can append messages to a text file on external
 * storage. The console methods check logEnabled, while logException and logErrorToFile check their
 * own flags and call writeLogToFile when file logging is on. The file writer names a log file by
 * timestamp on first use, appends each entry, and starts a new file once the current one reaches 5
 * MiB.
 */
package com.mivaro.sports.modulepublic.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtil2 {
    /**
     * Gates logException only; the console methods check logEnabled instead.
     */
    public static boolean errorLogEnabled = false;
    private static boolean fileLogEnabled = false;
    public static boolean traceEnabled = false;
    public static boolean consoleLogEnabled = true;
    private static boolean debugLogEnabled = false;
    /**
     * Built once, when the class loads, from the external storage path.
     */
    public final static String logDirectory = Environment.getExternalStorageDirectory().getPath() + "/Suning/Log";
    /**
     * Null until the first write, and null again after rotation, which makes the next write choose
     * a new timestamped name.
     */
    private static String currentLogFile;
    /**
     * Shared by the entry timestamps and the file names, so its pattern shapes both.
     */
    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("yy-MM-dd_HH-mm-ss_SSS");
    public static boolean logEnabled = false;

    /**
     * A String argument is used as the tag itself. Any other object gives its class name after the
     * last dot, so java.util.ArrayList gives ArrayList. Null gives an empty tag.
     */
    private static String getTag(Object c) {
        String ci = "";
        if (c == null) {
            return ci;
        }
        ci = c.getClass().getName();
        if ("java.lang.String".equals(ci))
            ci = c.toString();
        else {
            int i = ci.lastIndexOf('.');
            if (i > 0)
                ci = ci.substring(i + 1);
        }
        return ci;
    }

    /**
     * Changes the given throwable so that only its top frame is left, which keeps each logged
     * trace to one frame.
     */
    private static Throwable trimStackTrace(Throwable t) {
        StackTraceElement ste[] = new StackTraceElement[1];
        ste[0] = t.getStackTrace()[0];
        t.setStackTrace(ste);
        return t;
    }

    public static void logException(Object c, Throwable t) {
        if (errorLogEnabled && t != null) {
            Log.e(getTag(c), "", trimStackTrace(t));
            // File logging needs both errorLogEnabled and fileLogEnabled.
            if (fileLogEnabled)
                LogUtil2.writeLogToFile(getTag(c),
                        Log.getStackTraceString(trimStackTrace(t)));
        }
    }

    public static void logDebug(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorToFile(String tag, String msg) {
        // Both the console and the file output here depend on debugLogEnabled, not on logEnabled.
        if (debugLogEnabled) {
            Log.e(tag, msg);
            if (fileLogEnabled == true)
                writeLogToFile(tag, msg);
        }

    }

    public static void writeLogToFile(String tag, String msg) {

        // Nothing is written unless external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File directory = new File(logDirectory);
            if (!directory.exists() && !directory.mkdirs()) {
                Log.e(tag, "Failed to create directory " + logDirectory);
                return;
            }

            String time;
            // SimpleDateFormat is not thread-safe, so reads of the shared formatter are
            // synchronized.
            synchronized (timeFormat) {
                time = timeFormat.format(System.currentTimeMillis());
            }

            if (currentLogFile == null) {
                Date currentTime = new Date();
                // The file name uses the time of the first write after start or rotation, so all
                // entries until rotation go to this one file.
                currentLogFile = logDirectory + "/" + "Logcat_" + timeFormat.format(currentTime).toString() + ".txt";
            }

            File log = new File(currentLogFile);

            if (!log.exists()) {
                try {
                    // If the file cannot be created, the failure is logged and the append below is
                    // still tried.
                    log.createNewFile();
                } catch (IOException e) {

                    logException("LogUtil", e);
                }
            }

            try {
                // Append mode keeps earlier entries, and each call opens and closes its own
                // stream.
                FileOutputStream out = new FileOutputStream(log, true);
                PrintWriter logOut = new PrintWriter(out);
                synchronized (timeFormat) {
                    logOut.println(time + "  >>" + tag + "<<  " + msg);
                    // Printing a newline with println leaves blank lines between entries.
                    logOut.println("\n");
                    logOut.flush();
                    logOut.close();
                    // 5 * 1024 * 1024 is 5,242,880 bytes. Once the file reaches that size the name
                    // is cleared, so the next write creates a new file.
                    if (log.length() >= 5 * 1024 * 1024) {
                        currentLogFile = null;
                    }
                }
            } catch (FileNotFoundException e) {

                logException("LogUtil", e);

            } catch (Exception e) {
                logException("LogUtil", e);

            }

        }
    }

}
