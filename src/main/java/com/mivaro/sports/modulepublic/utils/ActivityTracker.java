/*
 * Keeps weak references to activities in push order and mirrors each push and pop into
 * ActivityStackManager, so activities can be counted by class or all finished at once. Weak
 * references let finished activities be collected. Cleared entries stay in the list and are
 * skipped until finishAll empties it.
 */
package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;

import com.mivaro.baseui.manager.ActivityStackManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityTracker {

    private static ArrayList<WeakReference<Activity>> activities = new ArrayList();

    /**
     * Counts only exact class matches; subclasses of clazz are not counted.
     */
    public static int countActivities(Class<? extends Activity> clazz) {
        int c = 0;
        for (WeakReference<Activity> ref: activities) {
            if (ref.get() == null) {
                continue;
            }
            if (ref.get().getClass().equals(clazz)) {
                c++;
            }
        }
        return c;
    }

    public static void finishAll() {
        for (int i=0;i<activities.size();i++) {
            if (activities.get(i)==null) {
                continue;
            }
            Activity act = activities.get(i).get();
            if (act!=null) {
                act.finish();
            }
        }
        activities.clear();
    }

    public static void pushActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
        ActivityStackManager.getInstance().addActivity(activity);
    }

    /**
     * 从列表末尾开始查找并移除该 Activity
     */
    public static void popActivity(Activity activity) {
        // Searching backwards removes the latest entry for this instance, compared by identity.
        // ActivityStackManager is told to remove the activity even when no entry matched.
        for (int i=activities.size()-1;i>=0;i--) {
            WeakReference<Activity> actRef =  activities.get(i);
            if (actRef.get()==null) {
                continue;
            }
            if (actRef.get() == activity) {
                activities.remove(i);
                break;
            }
        }
        ActivityStackManager.getInstance().removeActivity(activity);
    }


}
