/*
 * Reports an activity-center exposure at most once per list position for the lifetime of this
 * object, remembering which positions have already been reported in a map.
 */
package com.selterel.tga.clean.personal.activitcenter;

import android.os.Build;
import android.util.ArrayMap;

import com.selterel.tga.clean.report.EventReporter;
import com.selterel.utils.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class ExposeReporter {

    Map<Integer, Boolean> exposedItems;

    public ExposeReporter() {
        // android.util.ArrayMap exists only from API 19, so older devices fall back to HashMap,
        // and both behave the same through Map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            exposedItems = new ArrayMap<>();
        } else {
            exposedItems = new HashMap<>();
        }
    }


    /**
     * 上报活动中心 Expose，每个位置只上报一次
     */
    public void reportExpose(String eventName, int position) {
        Logger2.info("打点 ReportActivityExpose");
        // A missing or false entry counts as unreported: a second call for position 3 only logs.
        if (exposedItems.get(position) == null || !exposedItems.get(position)) {
            EventReporter.reportActivityExpose(eventName, position);
            exposedItems.put(position, true);
        }
    }


}
