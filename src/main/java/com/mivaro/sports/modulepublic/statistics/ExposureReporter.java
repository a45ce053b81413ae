/*
 * Sends an exposure report for a content item, with the item id as vdid. Type "200" reports a
 * team-page exposure, "201" a player-page exposure, and any other type only logs. It mirrors
 * EventReporter but uses different exp ids and the exposure event type.
 */
package com.mivaro.sports.modulepublic.statistics;

import android.content.Context;
import android.util.Log;

public class ExposureReporter {

    private String type;
    private String vdid;
    private Context context;
    public static String logTag = "Zhyy_曝光";


    public ExposureReporter(String type, String vdid, Context context) {
        this.type = type;
        this.vdid = vdid;
        this.context = context;
    }

    private void reportByType() {

        Log.e(logTag, "类型=" + this.type);

        if (this.type.equals("200")) {        //球队动态
            // The argument order is exp, then curl, then vdid, which reportExposure reorders into
            // its full form.
            StatisticsUtils.reportExposure("10000099", "球队主页-动态", this.vdid, context);
        } else if (this.type.equals("201")) {  //球员动态
            StatisticsUtils.reportExposure("10000100", "球员主页-动态", this.vdid, context);
        }
    }

    public void trackExposure() {
        reportByType();
    }
}
