/*
 * Starts activities from any Context through one private routine. The public startActivity passes
 * animation off to startActivityAnimated, which calls startActivityInternal with request code -1
 * and no result request. The routine builds an explicit Intent for the class, copies any extras,
 * and uses the result-returning start and the custom transition only when the context is an
 * Activity.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.PreConditions;
import com.zalnera.androidphone.R;

public class ActivityNavigator {

    /**
     * General method that all these public methods should use to handle
     * activity intent creation
     */
    private static void startActivityInternal(Context context, Class<? extends Activity> activityClass, int requestCode, Bundle extras, boolean forResult, boolean animate) {
        PreConditions.checkNotNull(context);
        PreConditions.checkNotNull(activityClass);

        Intent i = new Intent(context, activityClass);

        if (extras != null) {
            i.putExtras(extras);
        }
        // Only an Activity can start for a result, so any other context falls back to a plain
        // start even when forResult is set.
        if (forResult && context instanceof Activity) {
            ((Activity)context).startActivityForResult(i, requestCode);
        } else {
            context.startActivity(i);
        }

        if (animate && context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
        }
    }

    public static void startActivity(Context context, Class<? extends Activity> activityClass, Bundle extras) {
        startActivityAnimated(context, activityClass,  extras, false);
    }

    private static void startActivityAnimated(Context context, Class<? extends Activity> activityClass, Bundle extras, boolean animated) {
        startActivityInternal(context, activityClass, -1, extras, false, animated);
    }

}
