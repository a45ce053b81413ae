package com.mivaro.sports.modulepublic.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens app links (pptvsports://page/...) and web links in the screen that handles them, and the
 * login screen.
 */
public class JumpRouteUtil {

    public static final String ACTION_LOGIN = "com.mivaro.sports.action.LOGIN";

    /**
     * Does nothing for an empty link or when no screen of the app handles it.
     */
    public static void postJumpRoute(String url, Context context, String linkType, boolean newTask) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Limits the link to this app's screens, so other apps never receive it.
        intent.setPackage(context.getPackageName());
        intent.putExtra("link_type", linkType);
        // A context that is not an activity has no task to start into, so Android requires
        // NEW_TASK there.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing screen is only logged; callers are not told.
            LogUtil2.logError("JumpRouteUtil", "no screen for " + url);
        }
    }

    /**
     * Starts the login screen; the result comes back to the activity with the request code.
     */
    public static void startLoginActivityForResult(Context context, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(context.getPackageName());
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Without an activity no result can be returned; the login screen just opens in a
                // new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            LogUtil2.logError("JumpRouteUtil", "no login screen");
        }
    }
}
