package com.mivaro.statistics.tools;

import android.os.Build;

/**
 * 崩溃时的设备和页面信息：机型、系统版本、最近的页面轨迹
 */
final class CrashInfoProvider {

    static String getInfo() {
        StringBuilder sb = new StringBuilder(100);
        sb.append("model=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append("\nsdk=").append(Build.VERSION.SDK_INT)
                .append("\nrelease=").append(Build.VERSION.RELEASE);
        // Any failure, including before initialisation, just drops the pages line. Only the first
        // page trace entry is used.
        try {
            sb.append("\npages=").append(StatisticsService.getInstance().getPageTrace()[0]);
        } catch (Exception e) {
            // not initialised: no page trace
        }
        return sb.toString();
    }
}
