package com.mivaro.statistics.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mivaro.statistics.tools.StatisticsService;

import java.util.List;

/**
 * 应用和进程信息，以及 SDK 是否在采集
 */
public final class SdkStateChecker {

    /**
     * 已初始化且采集开关打开
     */
    public static boolean isSdkEnabled(Context context) {
        return context != null && StatisticsService.getInstance().isDataEnabled();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing versionName or an unknown package gives "" instead of null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A null ApplicationInfo or a null label gives "".
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /**
     * manifest meta-data 中的渠道号 (UMENG_CHANNEL)
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Meta-data may hold a non-String, such as an Integer for a numeric value, hence
            // toString(). Missing meta-data gives "".
            Object channel = ai.metaData == null ? null : ai.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 当前进程名与包名相同
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If there is no ActivityManager or no process list, or this pid is not listed, the answer
        // is false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Secondary processes are named "package:suffix", so they never match.
            if (process.pid == pid) return context.getPackageName().equals(process.processName);
        }
        return false;
    }
}
