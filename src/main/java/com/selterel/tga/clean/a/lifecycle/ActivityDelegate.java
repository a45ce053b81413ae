/*
 * Wraps an Activity; constructing one pushes that activity onto ActivityStack and records its
 * simple class name.
 */
package com.selterel.tga.clean.a.lifecycle;

import android.app.Activity;

import com.selterel.tga.bundle.ActivityStack;

public class ActivityDelegate {
    private Activity activity;
    private String name;

    public ActivityDelegate(Activity activity) {
        this.activity = activity;
        ActivityStack.pushActivity(activity);
        name = activity.getClass().getSimpleName();
    }
}
