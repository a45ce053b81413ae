/*
 * Keeps a process-wide list of weak references to activities, so entries do not stop an activity
 * from being collected; push appends and remove deletes one matching entry.
 */
package com.mivaro.sports.comment.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityStack {

    private static ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public static void remove(Activity activity) {
        // Scans from the newest entry backwards and stops at the first one holding this exact
        // instance, so only the most recent match is removed. Entries whose activity was already
        // collected are passed over.
        for (int i = activities.size() - 1; i >= 0; i--  ) {
            WeakReference<Activity> item = activities.get(i);
            if(item.get() != null && item.get()==activity) {
                activities.remove(i);
                return;
            }
        }

    }

}
