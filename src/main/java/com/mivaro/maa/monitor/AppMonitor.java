package com.mivaro.maa.monitor;

/**
 * 应用是否在前台活动
 */
public class AppMonitor {
    /**
     * Starts true. GlobalContext Pause and Resume flip it, and volatile lets other threads see the
     * change.
     */
    public static volatile boolean isActive = true;
}
