package com.mivaro.sports.modulepublic.utils;

import android.content.Context;

/**
 * Starts the login screen for the web pages.
 */
public class LoginHelper {

    public static void startLoginActivityForResult(Context context, int requestCode) {
        // Same as JumpRouteUtil; a result arrives only when context is an activity.
        JumpRouteUtil.startLoginActivityForResult(context, requestCode);
    }
}
