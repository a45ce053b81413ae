/*
 * Reports whether a click comes too soon after the previous one, using a single timestamp shared
 * by all callers.
 */
package com.mivaro.sports.modulepublic.utils;

/**
 * 防止快速点击
 *
 */
public class FastClickUtils {
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Every call stores its time, even when it reports a fast click, so taps every 400 ms keep
        // returning true.
        boolean result = (time - lastClickTime) <= 500;
        lastClickTime = time;
        return result;
    }

    // 指定时间内不允许重复点击
    public synchronized static boolean isFastClick(int pressTime) {
        long time = System.currentTimeMillis();
        boolean result = (time - lastClickTime) <= pressTime;
        lastClickTime = time;
        return result;
    }
}
