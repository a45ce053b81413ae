/*
 * Sends a click report for a content item, with the item id as vdid. The type string picks a fixed
 * upi and page name: "200" reports a team-page click and "201" a player-page click. Any other type
 * is logged and sends nothing.
 */
package com.mivaro.sports.modulepublic.statistics;

import android.content.Context;
import android.util.Log;

public class EventReporter {

    private String type;
    private String vdid;
    private Context context;
    public static String logTag = "Zhyy_点击";


    public EventReporter(String type, String vdid, Context context) {
        this.type = type;
        this.vdid = vdid;
        this.context = context;
    }

    public void trackClick() {
        reportByType();
    }

    public void reportByType() {

        Log.e(logTag, "类型=" + this.type);

        if (this.type.equals("200")) {        //球队动态
            // The argument order is upi, then curl, then vdid, matching the four-argument
            // StatisticsUtils.reportClick.
            StatisticsUtils.reportClick("10000141", "球队主页-动态", this.vdid, context);
        } else if (this.type.equals("201")) {  //球员动态
            StatisticsUtils.reportClick("10000142", "球员主页-动态", this.vdid, context);
        }
    }
}
