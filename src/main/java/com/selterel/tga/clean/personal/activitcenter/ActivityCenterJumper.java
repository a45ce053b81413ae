/*
 * Opens ActivityCenterActivity through a single shared instance that is created on first use.
 * start() builds the intent and launches it only when the context is an Activity, always with the
 * stored request code.
 */
package com.selterel.tga.clean.personal.activitcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prinerex.andjump.api.TargetInjector;

public class ActivityCenterJumper implements TargetInjector {

    private static final String className = ActivityCenterActivity.class.getCanonicalName();
    private ActivityCenterJumper() {
    }

    private static ActivityCenterJumper instance;

    public static ActivityCenterJumper getInstance() {
        if (instance == null) {
            instance = new ActivityCenterJumper();
        }
        return instance;
    }

    /**
     * Nothing shown here changes this value, so every launch uses -1, and Android returns no
     * result for a negative request code.
     */
    private int requestCode = -1;

    @Override
    public Class getTargetClass() {
        return ActivityCenterActivity.class;
    }

    @Override
    public boolean inject(Object o) {
        // Accepts any object and reports success without touching it.
        return true;
    }

    public ActivityCenterJumper start(Context context) {
        Intent intent = createIntent(context);
        // For a context that is not an Activity, the intent is built but nothing is started, and
        // the call still returns this.
        if (context instanceof Activity)
            // 调用相应有需要的Activity,提供默认的requestCode = -1;
            ((Activity) context).startActivityForResult(intent, requestCode);
        return this;
    }

    public Intent createIntent(Context context) {
        return new Intent(context, ActivityCenterActivity.class);
    }
}
