/*
 * Filters items at random when frames run slow, judged by the timer's average frame time.
 */
package com.zalnera.androidphone.danmuv2.filter;

import android.util.Log;

import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.render.DanmakuItem;
import com.zalnera.androidphone.danmuv2.render2.DanmuCounter;

/**
 * 时间过滤弹幕
 */
public class TimeDanmuFilter implements DanmuFilter {

    @Override
    public boolean filter(DanmakuItem item, DanmuTimer timer, DanmuCounter counter) {
        long aveTime = timer.getAverageFrameTime();
        // At 16 ms or less nothing is filtered, including 0 when no samples exist. From 17 to 31
        // ms about one item in five is filtered, and at 32 ms or more about half; for example,
        // aveTime 20 filters when rand < 0.2.
        if (aveTime > 16) {
            double rand = Math.random();
            if (aveTime < 32) {
                if (rand < 0.2) {
                    Log.d("DanmuFilter", "danmu filter : out of time, aveTime : " + aveTime);
                    return true;
                }
            } else {
                if (rand < 0.5) {
                    Log.d("DanmuFilter", "danmu filter : out of time, aveTime : " + aveTime);
                    return true;
                }
            }
        }
        return false;
    }
}
