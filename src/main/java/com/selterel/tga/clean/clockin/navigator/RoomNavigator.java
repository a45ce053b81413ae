package com.selterel.tga.clean.clockin.navigator;

import android.content.Context;

import com.selterel.tga.activity.WebViewActivity;
import com.selterel.tga.sdk.SelteRelSdk;

/**
 * Opens what a link or an action leads to: a room through the SDK's room entry, or a web page.
 */
public class RoomNavigator {

    private RoomNavigator() {
    }

    /**
     * Without a context this does nothing and reports nothing.
     */
    public static void gotoRoom(int roomId, Context context) {
        if (context != null) {
            SelteRelSdk.getInstance().gotoGameRoom(context, roomId);
        }
    }

    /**
     * Href types 2 and 6 open the room the target names; any other link with an http target opens
     * that page. Returns false for a room link whose target is no room id (nothing opens).
     */
    public static boolean navigate(RoomLinkParams params) {
        if (params == null || params.getContext() == null) {
            return false;
        }
        String hrefType = params.getHrefType();
        String target = params.getRoomId();
        if ("2".equals(hrefType) || "6".equals(hrefType)) {
            try {
                // parseInt also throws for a null target, so a room link without a target returns
                // false.
                gotoRoom(Integer.parseInt(target), params.getContext());
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if (target != null && target.startsWith("http")) {
            WebViewActivity.open(params.getContext(), params.getTitle(), target, null);
        }
        // True even when nothing opened, for example another href type whose target is not http.
        return true;
    }
}
