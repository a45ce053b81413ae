/*
 * Keeps a process-wide registry of live activities in insertion order, keyed by their hash codes,
 * plus a pointer to the most recently pushed one. Callers push an activity when it starts and
 * remove it when it is destroyed. Because the newest entry always sits last in the map, a removal
 * can fall back to the previous activity. Other methods scan a copy of the registry to finish
 * activities by class or to test for one by simple name. A separate helper asks the system whether
 * a named process is in the foreground.
 */
package com.selterel.tga.bundle;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityStack {

    /**
     * The most recently pushed activity. It is null until the first push and after the last
     * tracked activity is removed.
     */
    private static Context currentContext;
    /**
     * Created on the first push. LinkedHashMap keeps insertion order, so the last entry is always
     * the newest activity.
     */
    private static LinkedHashMap<Integer, Activity> activities;

    /**
     * Returns null before any push, or once every tracked activity has been removed.
     */
    public static Activity getCurrentActivity() {
        return (Activity) currentContext;
    }

    public static void pushActivity(Activity activity) {
        currentContext = activity;
        if (activities == null)
            activities = new LinkedHashMap<Integer, Activity>();

        int hashCode = activity.hashCode();
        // Removing before putting moves a re-pushed activity to the end, because put on an
        // existing key keeps its old position. For example, pushing A, B, then A again leaves the
        // order B, A.
        if (activities.containsKey(hashCode)) {
            activities.remove(hashCode);
        }
        activities.put(hashCode, activity);
        LogUtils2.logInfo("addActivity.activity = " + activity.getClass().getSimpleName()
                + ", mCacheActivities.size() = " + activities.size());
    }

    public static void finishActivity(Class clazz) {
        if (activities == null || clazz == null) return;
        // The values are copied first because removing from the map while iterating its entry set
        // would throw ConcurrentModificationException.
        List<Activity> preserveActivities  = new ArrayList<>();
        for (Map.Entry<Integer, Activity> entry: activities.entrySet()) {
            preserveActivities.add(entry.getValue());
        }
        for (Activity each : preserveActivities) {
            // Matches on the fully qualified class name, so every tracked instance of the class is
            // finished. Instances that are already finishing stay in the map.
            if (each.getClass().getName().equals(clazz.getName()) && !each.isFinishing()) {
                activities.remove(each.hashCode());
                each.finish();
            }
        }
    }
    public static boolean hasActivityNamed(String activityName){
        if (TextUtils.isEmpty(activityName)) return false;
        if (activities == null || activities.isEmpty()) return false;
        List<Activity> preserveActivities  = new ArrayList<>();
        for (Map.Entry<Integer, Activity> entry: activities.entrySet()) {
            preserveActivities.add(entry.getValue());
        }
        for (Activity each : preserveActivities) {
            // Compares simple names only, so same-named classes in different packages both match.
            if (activityName.equals(each.getClass().getSimpleName())){
                return true;
            }
        }
        return false;
    }

    public static boolean isProcessRunning(String packageName, Context context) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        if (procInfos.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos) {
                // Returns true only when a process with exactly this name has foreground
                // importance. A process that is running in the background yields false.
                if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (runningAppProcessInfo.processName.equals(packageName)) {
                        isAppRunning = true;
                        break;
                    }
                }
            }
        }
        return isAppRunning;
    }

    private static Activity findLastActivity() {
        Activity activity = null;
        if (activities == null || activities.size() == 0) return activity;

        // Walks the whole key set to reach the last, newest entry. It returns null when the map is
        // empty.
        Iterator<Integer> iterator = activities.keySet().iterator();
        while (iterator.hasNext()) {
            activity = activities.get(iterator.next());
        }
        return activity;
    }

    public static void removeActivity(Activity activity) {
        if (activities == null) return;
        activities.remove(activity.hashCode());
        // The pointer moves only when the destroyed activity is the current one. It then goes to
        // the newest remaining entry: destroying C from A, B, C makes B current.
        if (currentContext == activity) {
            currentContext = null;
            currentContext = findLastActivity();
        }
        LogUtils2.logInfo("destroyActivity.activity = " + activity.getClass().getSimpleName()
                + ", mCacheActivities.size() = " + activities.size());
    }

}
