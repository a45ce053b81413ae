/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it builds a text
 * report of the app version, the fields of Build and the stack traces of the cause chain, then
 * passes it to LogManager as a CrashLog for upload. register must run first, so that the app
 * context and the previously installed handler are captured. uncaughtException reports only while
 * LogManager is enabled, then hands the crash to that previous handler, or ends the process itself
 * when there was none.
 */
package com.zalnera.ppylogsdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * crash异常处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static CrashHandler instance;
    private Context appContext;
    /**
     * Refilled by collectDeviceInfo on each report and never cleared, so the same keys are
     * overwritten rather than accumulated.
     */
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    /**
     * The handler that was active before register replaced it; crashes are forwarded to it so the
     * platform's normal crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler()
    {
    }

    public static CrashHandler getInstance()
    {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Returns false for a null throwable or an empty report; otherwise it queues a CrashLog
     * through LogManager, which ends up on LogReporter's executor.
     */
    private boolean report(Throwable ex)
    {
        if (null == ex)
            return false;

        // Reads appContext, so register must have been called before any crash is reported.
        collectDeviceInfo(appContext);
        String bug = buildCrashReport(ex);

        if (bug == null || bug.isEmpty())
            return false;

        if (bug.indexOf("") == -1 && bug.indexOf("") == -1)
            return false;

        com.zalnera.ppylogsdk.mode.CrashLog errorReport = new com.zalnera.ppylogsdk.mode.CrashLog();
        errorReport.setContent(bug);
        LogManager.getInstance().report(errorReport);
        return true;
    }

    private String buildCrashReport(Throwable ex)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("");
        // One key=value line per entry, in HashMap iteration order, which is unspecified.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // printStackTrace already prints the "Caused by" chain, and the loop then prints each
        // cause again as a full trace of its own.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the PrintWriter into the StringWriter before toString reads it.
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        sb.append("--------------------end---------------------------");
        return sb.toString();
    }

    public void register(Context context)
    {
        // Keeps the application context, so an Activity passed in is not retained.
        appContext = context.getApplicationContext();
        // The old handler must be read before this one is installed, or the handler would capture
        // itself and loop on every crash.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Stores versionName and versionCode, then every declared field of Build, read through
     * reflection.
     */
    public void collectDeviceInfo(Context ctx)
    {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // get(null) works only for static fields; instance fields and null values throw,
                // and the empty catch skips them.
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        if (LogManager.getInstance().isEnabled()) {
            report(ex);
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // With no previous handler, it waits 3 seconds so the queued upload can run on the
            // executor, then kills the process.
            try {
                //等待3秒后结束进程
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
