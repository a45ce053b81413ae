/*
 * Sets up native crash capture and stores crash reports in the statistics data store.
 * registerForNativeCrash makes sure a directory exists under the app's files directory and looks
 * up the helper native library's path through the class loader. It then passes both to the native
 * registration; NativeCrashUploader reads crash files from that same directory. makeCrashReport
 * builds a time, message and thread-stack record and stores it under "crash_data".
 * unregisterForNativeCrash clears the stored context and calls the native unregister.
 */
package com.mivaro.statistics.funtion;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsHelper;
import com.mivaro.statistics.tools.StatisticsService;

import dalvik.system.PathClassLoader;

import java.io.File;

/**
 * 原生代码的异常捕获
 */
public class NativeCrashHandler {

    public static final String NATIVE_DIRECTORY_NAME = "native_cloudytrace";

    public static final String CLOUDYTRACE_SO_NAME = "CloudytraceNativeCrash";
    public static final String ANDROIDM_SO_NAME = "CloudytraceAndroidM";

    /**
     * Set by registerForNativeCrash and cleared by unregisterForNativeCrash.
     */
    Context context;

    /**
     * 获取保存原生异常路径
     */
    public static String getNativeDirectoryName(Context context) {
        Context applicationContext = context.getApplicationContext();
        // The application context is used, so every caller gets the same path: the app files
        // directory followed by "/native_cloudytrace".
        return applicationContext.getFilesDir().getAbsolutePath() + "/" + NativeCrashHandler.NATIVE_DIRECTORY_NAME;
    }

    private native boolean nRegisterForNativeCrash(String directoryName, String dexSoPath);

    private native void nUnregisterForNativeCrash();


    public boolean makeCrashReport(String message) {

        StatLog.logDebugLine("makeCrashReport1----" + message);

        StringBuffer buffer = new StringBuffer();
        String stringBuffer = StatisticsHelper.getAllThreadStacks();
        // The record is the current time, the Base64 message and a Base64 dump of all thread
        // stacks, joined by '|', and it is passed through getActivityCrashData before being
        // stored.
        buffer.append(StatisticsHelper.getCurrentTime()).append('|')
                .append(StatisticsHelper.encodeBase64(message)).append('|')
                .append(StatisticsHelper.encodeBase64(stringBuffer));

        String activityCrashData = StatisticsService.getInstance().getActivityCrashData(buffer.toString());

        StatLog.logDebugLine("makeCrashReport1:" + activityCrashData);

        StatisticsService.getInstance().getDataStore().putValue("crash_data", activityCrashData);

        return true;

    }

    /**
     * 监听捕获原生代码异常信息
     */
    public void registerForNativeCrash(Context context) {
        this.context = context;
        String directoryName = NativeCrashHandler.getNativeDirectoryName(context);
        File file = new File(directoryName);
        if (file.exists() || file.mkdirs()) {
            String dexSoPath;
            // findLibrary returns null or empty when the library is not packaged with the app.
            dexSoPath = ((PathClassLoader) context.getClassLoader()).findLibrary(NativeCrashHandler.ANDROIDM_SO_NAME);
            if (TextUtils.isEmpty(dexSoPath)) {
                StatLog.logError("Native crash registerForNativeCrash " + NativeCrashHandler.ANDROIDM_SO_NAME + " can't Find!");
                // Below API 23 a missing library is only logged and registration goes on with that
                // path as given; from API 23 on it is fatal.
                if (Build.VERSION.SDK_INT >= 23)
                    throw new RuntimeException("Could not register for native crash " + NativeCrashHandler.ANDROIDM_SO_NAME + ".so not found on Android6.0+!");

            }

            // A false result from the native side aborts registration with a RuntimeException.
            if (!nRegisterForNativeCrash(directoryName, dexSoPath)) {
                throw new RuntimeException("Could not register for native crash as nativeCrashHandler_onLoad was not called in JNI context");
            }
        } else {
            StatLog.logError("Native crash registerForNativeCrash File DIRECTORY can create!");
        }
    }

    public void unregisterForNativeCrash() {
        this.context = null;
        nUnregisterForNativeCrash();
    }


}
