/*
 * Keeps a static synchronized list of live activities in creation order plus the currently resumed
 * activity, so callbacks can run against either the newest one or the foreground one, skipping any
 * that is finishing. Both views stay accurate only if created/destroyed and resume/pause are
 * called from the matching activity events.
 */
package com.selterel.tga.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class LzLifecycle {
    /**
     * New activities are appended, so the last element is the most recently created one still
     * registered.
     */
    private static List<Activity> mActivitys = Collections
            .synchronizedList(new LinkedList<Activity>());
    private Activity curActivity;
    private static LzLifecycle instance;

    public static LzLifecycle getInstance() {
        if (instance == null) {
            synchronized (LzLifecycle.class) {
                if (instance == null) {
                    instance = new LzLifecycle();
                }
            }
        }
        return instance;
    }

    public void created(Activity activity) {
        if (!mActivitys.contains(activity)) {
            mActivitys.add(activity);
        }
    }

    public void destroyed(Activity activity) {
        if (mActivitys.contains(activity)) {
            mActivitys.remove(activity);
        }
    }

    public Activity getTopActivity() {
        // Holding the list's lock keeps size and get consistent if another thread removes an
        // activity in between; an empty list yields null.
        synchronized (mActivitys) {
            int size = mActivitys.size() - 1;
            Activity activity = size < 0 ? null : mActivitys.get(size);
            return activity;
        }
    }

    public void notifydatasetCurchanged(LifecycleRunnable runnable) {
        // curActivity is null between pause and the next resume, so the runnable is dropped then.
        if (curActivity != null && !curActivity.isFinishing()) {
            runnable.run(curActivity);
        }
    }

    public void notifydatasetchanged(LifecycleRunnable runnable) {
        Activity activity = getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            runnable.run(activity);
        }
    }

    public void pause(Activity activity) {
        curActivity = null;
    }

    public void resume(Activity activity) {
        curActivity = activity;
    }

    public interface LifecycleRunnable {
        void run(Context context);
    }
}
