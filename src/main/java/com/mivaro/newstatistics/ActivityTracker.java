/*
 * Counts activities that have started but not yet stopped, keying each by the string form of its
 * hashCode. Every start tells the shared StatisticManager that the app is in the foreground. When
 * the last tracked activity stops, saveSysData is called. Config.start registers this tracker with
 * the Application.
 */
package com.mivaro.newstatistics;

import android.app.Activity;
import android.app.Application;

import com.mivaro.newstatistics.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取Activity的生命周期回调;
 */
final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final StatisticsFacade.Config config;
    /**
     * Changes together with activityHashes, so it matches the number of hash entries in that list.
     */
    int activeCount;
    /**
     * Raw list of hash strings; starting the same activity twice adds two entries, and each stop
     * removes one.
     */
    List activityHashes;

    ActivityTracker(StatisticsFacade.Config config) {
        activeCount = 0;
        activityHashes = new ArrayList();
        this.config = config;
    }

    public final void onActivityCreated(Activity activity, android.os.Bundle savedInstanceState) {

    }

    public final void onActivityDestroyed(Activity activity) {

    }

    public final void onActivityPaused(Activity activity) {

    }

    public final void onActivityResumed(Activity activity) {
        LogUtil.warn("onActivityResumed ->");
    }

    public final void onActivitySaveInstanceState(Activity activity,
                                                  android.os.Bundle outState) {

    }

    public final void onActivityStarted(Activity activity) {
        LogUtil.warn("onActivityStarted ->");
        // onAppForeground runs on every start, not only when the count goes from 0 to 1.
        activityHashes.add(String.valueOf(activity.hashCode()));
        StatisticsFacade.dispatcher.onAppForeground();
        activeCount = activeCount + 1;
    }

    public final void onActivityStopped(Activity activity) {
        LogUtil.warn("onActivityStopped ->");
        String hashKey = String.valueOf(activity.hashCode());
        // Stops of activities this tracker never saw start are ignored, so the count cannot drop
        // below zero.
        if (activityHashes.contains(hashKey)) {
            activityHashes.remove(hashKey);
            activeCount = activeCount - 1;
            // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only the last
            // stop triggers saveSysData.
            if (activeCount == 0) {
                LogUtil.warn("---app 处于后台了---");
                StatisticsFacade.dispatcher.saveSysData();
            }
        }
    }

}
