package com.mivaro.statistics.tools;

import java.io.File;

/**
 * 设备是否已 root：常见位置有 su
 */
final class RootChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su"};

    static boolean isRooted() {
        for (String path : SU_PATHS) {
            // Only existence is checked, and any one listed path makes the result true.
            if (new File(path).exists()) return true;
        }
        return false;
    }
}
