package com.mivaro.sports.modulepublic.statistics;

import android.content.Context;

/**
 * Page and click statistics of the web pages, through StatisticsUtils.
 */
public class StatisticsUtil {

    /**
     * Passes page and context straight to StatisticsUtils; onPageEnd and onEvent do the same with
     * their arguments.
     */
    public static void onPageStart(String page, Context context) {
        StatisticsUtils.onPageStart(page, context);
    }

    public static void onPageEnd(String page, Context context) {
        StatisticsUtils.onPageEnd(page, context);
    }

    public static void onEvent(String id, String page, Context context) {
        StatisticsUtils.onEvent(id, page, context);
    }
}
