/*
 * Records uncaught Java exceptions to disk and uploads saved logs later. install makes this object
 * the process-wide default handler. On a crash it gathers the package version and Build fields,
 * writes them with the stack trace and some derived keys into a timestamped ".cr" properties file
 * in the app log directory, and then kills the process. sendCrashLogs, called separately, starts
 * one background thread that runs on a connected non-mobile network. It uploads up to four ".cr"
 * files, then player ".log" files if ".dmp" files exist, then up to four ".dmp" files, and deletes
 * each file after its attempt.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.parser.LogUploader;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.log.AppLogManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Both collectDeviceInfo and saveCrashInfo add keys here before the whole set is written to
     * the crash file.
     */
    private Properties crashInfo = new Properties();
    private Context appContext;
    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat(
            "yyyyMMdd_HHmmss");
    /**
     * Static, so only one upload run starts at a time; it is cleared at the end of the run, which
     * lets a later sendCrashLogs start another.
     */
    private static Thread uploadThread;

    private CrashHandler() {
    }

    /**
     * Returns a new object on each call; crashes are recorded by whichever instance install was
     * called on.
     */
    public static synchronized CrashHandler getInstance() {
        return new CrashHandler();
    }

    private static boolean uploadIfAllowed(Context context, File file, String platform) {

        // Uploads only when a network is available and it is not a mobile one; otherwise returns
        // false without touching the file.
        if (NetworkUtils.isNetworkAvailable(context) && !NetworkUtils.isMobileNetwork(context)) {
            return uploadFileSafely(context, file, platform);
        }

        return false;
    }

    /**
     * Returns true on every path; a null throwable only shuts down the AppLogManager. Device info
     * is collected before the crash file is written so that its keys are included.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            AppLogManager.getInstance().quite();
            return true;
        }

        LogUtils.error(ex.toString(), ex);

        collectDeviceInfo(appContext);
        String logName = saveCrashInfo(ex);

        LogUtils.error(logName);

        AppLogManager.getInstance().quite();

        return true;
    }


    private String saveCrashInfo(Throwable ex) {

        String logName = null;

        // Trimming runs before the write, so afterwards at most five ".cr" files exist: four kept
        // plus the new one.
        trimOldLogs();

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        // A null message is stored as an empty string because Properties, being a Hashtable,
        // rejects null values.
        crashInfo.put("reason", ex.getMessage() == null ? "" : ex.getMessage());

        //对crash reason做md5
        Throwable cause = ex.getCause();
        // When there is a cause, error_code holds its text. If its stack has more than two frames,
        // error_module holds the class of its top frame, and shift_num holds the MD5 of the class,
        // file and method names of its first two frames whose text contains "com.zalnera".
        if(cause != null){
            String reason = "" + cause.toString();
            crashInfo.put("error_code", reason);
            if(cause.getStackTrace() != null && cause.getStackTrace().length > 2){
                String module = "" + cause.getStackTrace()[0].getClassName();
                crashInfo.put("error_module", module);
                StringBuffer sb = new StringBuffer();
                int cur = 0;
                for (int i=0;i<cause.getStackTrace().length && cur<2; i++){
                    StackTraceElement ee = cause.getStackTrace()[i];
                    if(ee != null && ee.toString().contains("com.zalnera")){
                        sb.append(ee.getClassName()).append(ee.getFileName()).append(ee.getMethodName());
                        cur ++;
                    }
                }
                String md5_32 = "" + MD5.MD5_32(sb.toString());
                crashInfo.put("shift_num", md5_32);
            }
            // Appends the full trace of the cause and of every deeper cause to the same writer.
            for (Throwable cause1 = cause; cause1 != null; cause1 = cause1.getCause())
                cause1.printStackTrace(printWriter);
        }else{
            // With no cause, every matching frame of ex is hashed and pos ends at the last match.
            // If nothing matches, pos stays 0 and the top frame's class becomes error_module. An
            // empty stack skips error_module, because 0 < 0 is false.
            StackTraceElement[] stackElements = ex.getStackTrace();
            if(stackElements != null){
                StringBuffer sb = new StringBuffer();
                int pos = 0;
                for (int i=0;i< stackElements.length; i++){
                    if(stackElements[i] != null && stackElements[i].toString().contains("com.zalnera")){
                        sb.append(stackElements[i].getClassName()).append(stackElements[i].getFileName()).append(stackElements[i].getMethodName());
                        pos = i;
                    }
                }
                if(pos < stackElements.length && stackElements[pos] != null){
                    String module = "" + stackElements[pos].getClassName();
                    crashInfo.put("error_module", module);
                }

                String md5_32 = "" + MD5.MD5_32(sb.toString());
                crashInfo.put("shift_num", md5_32);
            }

        }

        String stackTrace = "" + writer.toString();

        //发送crash log
        try {
            // Forwards the full trace through AppLogManager; any Throwable it raises is swallowed,
            // so the crash file is still written.
            AppLogManager.getInstance().invokeMethod(
                    9, stackTrace);
        } catch (Throwable e) {
        }

        printWriter.close();
        crashInfo.put("STACK_TRACE", stackTrace);

        try {
            // The name is "crash_" plus the yyyyMMdd_HHmmss time plus ".cr", the extension that
            // trimOldLogs and the upload thread look for.
            String time = fileNameFormat.format(new Date());
            String fileName = "crash_" + time + ".cr";
            File dir = new File(DirectoryManager.getAppLogPath());
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, fileName);
                FileOutputStream trace = new FileOutputStream(file);
                crashInfo.put("channel", ""+DataService.getReleaseChannel());
                crashInfo.store(trace, "");
                trace.flush();
                trace.close();
                logName = fileName;
            }

        } catch (Exception e) {
            // A failed write returns null, which handleException only logs.
            logName = null;
            LogUtils.error(e.toString(), e);
        }

        return logName;
    }

    /**
     * Deletes the oldest ".cr" files so that four remain: with six files, sorting by modification
     * time puts the oldest first, and the first two are deleted.
     */
    private void trimOldLogs() {
        File[] crFiles  = listLogFiles(appContext, DirectoryManager.getAppLogPath(), ".cr");

        if (crFiles == null || crFiles.length == 0) {
            return;
        }
        final int maxNumber = 4;
        final int nbOfLogs = crFiles.length;

        if (nbOfLogs > maxNumber) {
            final int numberToDelete = nbOfLogs - maxNumber;
            Arrays.sort(crFiles, new FileTimeComparator());
            // Finally, delete the needed number of files:

            for (int i = 0; i < numberToDelete; i++) {
                File f = crFiles[i];
                if (f.isFile())
                    f.delete();
            }

        }
    }

    /**
     * 先上传Java崩溃日志，再上传player日志和sdk crash日志
     * @param c 用于获取存储路径
     */
    public static void sendCrashLogs(Context c){
        LogUtils.error("发送crash log开始！！！！！！！");
        uploadCrashLogsAsync(c);
    }

    /**
     * Handles at most four files per call, in the order listFiles returns them. With six files the
     * counter goes 4, 3, 2, 1 and the loop stops after the fourth. Each file is deleted after its
     * attempt whether or not the upload succeeded, and an exception ends the call after it is
     * logged.
     */
    private static void uploadLogFiles(Context c, String platform, String logPath, final String logExtensionName){
        final int MAX_RETRANS_LOGFILE = 4;

        try{
            File[] crFiles = listLogFiles(c, logPath, logExtensionName);

            if (crFiles != null && crFiles.length > 0) {
                LogUtils.error("crFiles.length::" + crFiles.length);
                int countningFiles = Math.min(MAX_RETRANS_LOGFILE, crFiles.length);
                for (File f : crFiles) {
                    uploadIfAllowed(c, f, platform);
                    f.delete();
                    LogUtils.error("发送crash log结束！！！！！！！");
                    if(--countningFiles <= 0)
                        break;
                }
            }
        }catch(Exception e){
            LogUtils.error(e.toString(), e);
        }
        return;
    }

    private static boolean uploadFileSafely(Context context, File f, String platform){
        boolean res = false;
        try {
            res = doUpload(context, f, platform);
        }catch(Exception e){
            LogUtils.error(e.toString(), e);
        }
        return res;
    }

    /**
     * Returns null when the directory is missing or unreadable, as File.listFiles does, so callers
     * check for null before using the array.
     */
    private static File[] listLogFiles(Context c, String dir, final String extension){
        FilenameFilter fileNameFilter = new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                File f = new File(dir, name);

                // Only accept files with the given extension
                return (f.isFile() && name.endsWith(extension));
            }
        };

        // Directory holding the log files
        File crFileDir = new File(dir);

        File[] crFiles= crFileDir.listFiles(fileNameFilter);
        return crFiles;
    }

    private static void uploadCrashLogsAsync(final Context context){
        // No thread starts on a missing or mobile network, or while an earlier run is still in
        // progress.
        if ( NetworkUtils.isNetworkAvailable(context) && ! NetworkUtils.isMobileNetwork(context)  && uploadThread == null) {
            uploadThread = new Thread() {
                public void run() {
                    uploadLogFiles(context, "aphone_crash", DirectoryManager.getAppLogPath(), ".cr");
                    try {
                        //如果准备发送player 日志  ，则删掉以前的log
                        File[] crFiles = listLogFiles(context, DirectoryManager.getAppLogPath(), ".dmp");
                        // Player logs are sent only when ".dmp" files exist, and the fixed
                        // outputlog.log file is deleted first so that it is not among them.
                        if(crFiles != null && crFiles.length > 0){
                            File f = new File(DirectoryManager.PLAYER_TMP_LOG + "outputlog.log");
                            if (f != null && f.exists())
                                f.delete();
                            uploadLogFiles(context,"aphone_player_log",DirectoryManager.PLAYER_TMP_LOG,".log");
                        }

                    }catch(Exception e){
                        LogUtils.error("player log upload " +e);
                    }

                    uploadLogFiles(context,"aphone_sdk_crash",DirectoryManager.getAppLogPath(),".dmp");

                    // Cleared only after all three upload steps finish, so a sendCrashLogs call
                    // during a run starts nothing.
                    uploadThread = null;
                }
            };
            uploadThread.start();

        }
    }

    /**
     * Reads every declared field of Build; they are static, so get(null) works. Each value is
     * stored and logged as a string under the field name, and a field that fails is skipped. If
     * the package is not found, the version keys are left out.
     */
    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? "not set"
                        : pi.versionName;
                String versionCode = "" + pi.versionCode;
                crashInfo.put("versionName", versionName);
                crashInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e.toString(), e);
        }

        Field[] fields = Build.class.getDeclaredFields();

        for (Field field : fields) {
            try {
                field.setAccessible(true);

                crashInfo.put(field.getName(), "" + field.get(null));
                LogUtils.error(field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
    }


    /**
     * Sends platform, device and app metadata, plus the reason, error code, module and hash read
     * back from the file as properties, with missing keys sent as empty strings. If encoding or
     * reading fails, the keys after that point are left out, but the upload still goes ahead with
     * what was set, and the uploader's result is returned.
     */
    private static boolean doUpload(Context context, File f, String platform) {
        Bundle params = new Bundle();
        params.putString("ver", "1"); // 版本号
        params.putString("platform", platform); // 平台

        params.putString("deviceid", DeviceInfo.getIMEI(context));
        params.putString("osv", Build.VERSION.RELEASE);
        try {
            params.putString("devicetype",URLEncoder.encode(Build.MODEL, "UTF-8"));
            params.putString("sv", URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
            params.putString("cv", URLEncoder.encode(DeviceInfo.getAppVersionName(context), "UTF-8"));
            params.putString("channel", URLEncoder.encode(DataService.getReleaseChannel(), "UTF-8"));

            Properties properties = new Properties();
            properties.load(new FileInputStream(f));
            params.putString("reason",
                    properties.get("reason") == null ? "" : properties.get("reason")
                            .toString());
            params.putString("errorcode",
                    properties.get("error_code") == null ? "" : properties.get("error_code")
                            .toString());
            params.putString("cmo",
                    properties.get("error_module") == null ? "" : properties.get("error_module")
                            .toString());
            params.putString("csc",
                    properties.get("error_module") == null ? "" : properties.get("shift_num")
                            .toString());
        } catch (Exception e) {
            LogUtils.error("devuser "+e);
        }


        String macAddr = NetworkUtils.getMacAddressPure(context);
        params.putString("mac", macAddr); // mac地址，去冒号
        params.putString("issave", "0");
        params.putString("memo", "");

        return LogUploader.uploadLog(params, f);
    }

    /**
     * Must be called before any crash is handled, because collectDeviceInfo and trimOldLogs use
     * the stored context; the previous default handler is kept.
     */
    public void install(Context ctx) {
        appContext = ctx;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Orders files by last-modified time, oldest first, which trimOldLogs relies on to delete the
     * oldest files.
     */
    private class FileTimeComparator implements Comparator {

        @Override
        public int compare(Object oA, Object oB) {
            return compareByModified((File) oA, (File) oB);
        }

        public int compareByModified(File oA, File oB) {
            final long lastModA = oA.lastModified();
            final long lastModB = oB.lastModified();
            if (lastModA > lastModB) {
                return 1;
            } else if (lastModA == lastModB) {
                return 0;
            } else {
                return -1;
            }
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns true on every path, so this branch kills the process rather than
        // passing the exception to the previous handler.
        if (!handleException(ex)
                && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
        }
    }
}
