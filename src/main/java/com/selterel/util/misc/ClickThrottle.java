/*
 * Tells whether a click follows too soon after earlier ones by keeping a sliding window of click
 * times, held either in one shared static array or in an array the caller owns.
 */
package com.selterel.util.misc;

import android.os.Handler;
import android.os.Message;

/**
 * 频繁点击检测
 */
public class ClickThrottle {

    public static int intervalMs = 400;
    public static long[] timestamps = new long[2];

    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pending = 0;
        }
    };

    private static int pending = 0;

    /**
     * Every caller of this overload shares the static timestamps, so clicks on different views
     * count together.
     */
    public static synchronized boolean isFastClick() {
        return isFastClickWithin(intervalMs);
    }

    public static synchronized boolean isFastClickWithin(int intervalMs) {
        return isFastClick(timestamps, intervalMs);
    }

    /**
     * As isFastClickWithin, on the caller's own slots (a view's gift button keeps its own).
     */
    public static synchronized boolean isFastClick(long[] timestamps, int intervalMs) {
        // Shifts the window left and records now in the last slot, so timestamps[0] holds the
        // oldest kept click. With two slots, clicks at 1000 and 1300 ms and a 400 ms interval give
        // true, because 1000 is not before 900.
        System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);
        timestamps[timestamps.length - 1] = System.currentTimeMillis();

        if (timestamps[0] < System.currentTimeMillis() - intervalMs) {
            return false;
        } else {
            return true;
        }
    }

}
