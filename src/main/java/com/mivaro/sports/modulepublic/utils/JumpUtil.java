package com.mivaro.sports.modulepublic.utils;

import android.content.Context;

/**
 * Opens app links from the data screens.
 */
public class JumpUtil {

    public static void jump(String url, Context context, String linkType, boolean newTask) {
        // Same arguments and behaviour as JumpRouteUtil.postJumpRoute, including ignoring empty
        // links.
        JumpRouteUtil.postJumpRoute(url, context, linkType, newTask);
    }
}
