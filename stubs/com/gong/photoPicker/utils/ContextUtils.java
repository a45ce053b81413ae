// Stand-in for the photo picker library (com.gong.photoPicker), which no registry serves: only the members this program calls.
package com.gong.photoPicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ContextUtils {
    private ContextUtils() {
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isContextAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || isActivityValid((Activity) context);
    }

    public static boolean isContextValid(Context context) {
        return context != null && isContextAlive(context);
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }

    public static boolean isActive(Context context) {
        return isContextValid(context);
    }

    public static boolean isAlive(Context context) {
        return isContextValid(context);
    }

    public static boolean isUsable(Context context) {
        return isContextValid(context);
    }
}
