/*
 * Thin static wrappers that send analytics events and only log failures, so reporting never throws
 * into the caller. Show events go out only when the context implements PageAware, tagged with its
 * current page; click events go through EventTracker using the application context.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Context;

import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.base.activity.PageAware;

public class TaskReporter {

    public static void reportShow(Context context, String eventId) {
        try {
            if (context != null && context instanceof PageAware) {
                BipManager.onEventInnerShow(context, ((PageAware) context).getPageNow(), eventId);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public static void reportEvent(Context context, String eventId) {
        try {
            EventTracker.getInstance(context.getApplicationContext()).reportInstantClick(eventId);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
