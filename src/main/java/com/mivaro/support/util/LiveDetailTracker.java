package com.mivaro.support.util;

import android.content.Context;

import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;

/**
 * Click events of the match detail page, reported with the page's name.
 */
public class LiveDetailTracker {
    /**
     * Sent as the page name with every event of this class.
     */
    public static final String PAGE = "直播模块-直播详情页";

    public static void trackEvent(Context context, String eventId) {
        StatisticsUtils.onEvent(eventId, PAGE, context);
    }

    public static void onEvent(Context context, String eventId) {
        // Same call as trackEvent under a second name.
        trackEvent(context, eventId);
    }

    /** An event with a value, such as the chosen channel's id. */
    public static void trackEventWithExtra(Context context, String eventId, String extra) {
        // Goes through StatisticsUtils.trackEvent so the extra value travels with the event.
        StatisticsUtils.trackEvent(eventId, PAGE, extra, context);
    }
}
