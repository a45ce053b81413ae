package com.mivaro.support.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a screen (or the screen behind a context) is still alive, so that late results are not
 * shown on a finished one.
 */
public class ActivityUtil {

    public static boolean isActivityAlive(Activity activity) {
        // Null counts as not alive. Activity.isDestroyed exists only from API level 17.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityAlive(Context context) {
        Activity activity = findActivity(context);
        // Here a context with no screen behind it counts as not alive; isContextAlive treats that
        // case the other way.
        return activity != null && isActivityAlive(activity);
    }

    public static boolean isAlive(Activity activity) {
        return isActivityAlive(activity);
    }

    /**
     * A context that belongs to no screen (the application) counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        // Null is not alive, but a context with no Activity anywhere in its chain is.
        return activity == null || isActivityAlive(activity);
    }

    private static Activity findActivity(Context context) {
        // Walks down getBaseContext until an Activity turns up. A context that is not a wrapper
        // ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
