/*
 * Static wrappers that forward detail-page analytics events to AccountManager2, either as a bare
 * event ID or as an ID with a string value.
 */
package com.zalnera.androidphone.ui.detail.logic;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.util.LogUtils;

public class DetailStats {
    public static void trackCacheListClick(Context context) {
        AccountManager2.reportEvent(context, "detail_button_cachelist");
    }

    public static void trackEvent(Context context, String eventID) {
        AccountManager2.reportEvent(context, eventID);
    }

    public static void trackEventWithValue(Context context, String eventID, String value) {
        // Sends nothing when either the event ID or the value is null or empty, so callers can
        // pass optional titles directly.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(eventID)) {
            AccountManager2.reportEventWithValue(context, eventID, value);
        }
    }

    public static void trackSms(Context context, String value) {
        AccountManager2.reportEventWithValue(context, "sms_send",
                value);
    }

    /**
     * 事件统计，仅适用在参数为字符串时
     * 
     * @param context
     * @param value
     */
    public static void onEvent(Context context, String value) {
        // Unlike trackEventWithValue, this sends the value without any emptiness check, then
        // writes the same value to the info log.
        AccountManager2.reportEventWithValue(context, "detail_player_event", value);
        LogUtils.info("detail/play event : "+value);
    }
}
