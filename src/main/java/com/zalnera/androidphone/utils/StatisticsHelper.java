/*
 * Wraps the MobileAgent statistics SDK: init registers the app, onResume, onPause and onEvent
 * forward their calls unchanged, and buildUdataString assembles an "@@"-separated record string.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.chinaMobile.MobileAgent;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

public class StatisticsHelper {
    /**
     * Fields in order: five fixed values (the fifth empty), the URL-encoded username, an empty
     * field, pageFrom, and channelId zero-padded to six digits, so 42 becomes "000042".
     */
    public static String buildUdataString(Context context, String pageFrom, int channelId) {
        StringBuilder sb = new StringBuilder();
        sb.append("YOUR_APP_ID").append("@@")
                .append("fffyd").append("@@")
                .append("22249").append("@@")
                .append("53001").append("@@")
                .append("").append("@@");
        try {
            sb.append(URLEncoder.encode(AccountPreferences.getUsername(context), "UTF-8")).append("@@");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("")
                .append("@@")
                .append(pageFrom)
                .append("@@")
                .append(String.format("%06d", channelId));
        LogUtils.error("jdoe udata  gen String -> " + sb.toString());
        return sb.toString().trim();
    }

    public static void init(Context context) {
        MobileAgent.init(context, "YOUR_APP_ID", "22249");
    }

    public static void onResume(Context context) {
        MobileAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobileAgent.onPause(context);
    }

    public static void onEvent(Context context, String eventId) {
        MobileAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String aEventId, String aEventLabel) {
        MobileAgent.onEvent(context, aEventId, aEventLabel);
    }
}
