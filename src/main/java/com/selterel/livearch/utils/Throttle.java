/*
 * Process-wide rapid-repeat guard; lastTime is static, so every caller shares one window.
 */
package com.selterel.livearch.utils;

/**
 * 间隔时间内的重复操作判断
 *
 */
public class Throttle {

    private static long lastTime = 0;

    /**
     * 判断指定的间隔时间内，是否是重复连续操作，比如快速点击等
     *
     * @param throttleBlockInMs 间隔时间，毫秒值
     * @return true为快速重复操作，否则为false
     */
    public static synchronized boolean isRapidRepeat(long throttleBlockInMs) {
        long currentTime = System.currentTimeMillis();
        // 时间比上次长，且小于阀值
        if (currentTime > lastTime &&
                currentTime - lastTime < throttleBlockInMs) {
            // Rejected calls keep lastTime, so with a 500 ms block, calls at 1000, 1300 and 1600
            // give false, true and false.
            return true;
        } else {
            lastTime = currentTime;
            return false;
        }
    }
}
