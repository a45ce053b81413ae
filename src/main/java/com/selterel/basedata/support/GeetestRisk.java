/*
 * Static helpers that send named actions to the "geetest_api" handler through the EventReporter
 * router. One starts risk handling and the other switches it using a challenge and a restriction
 * value. Neither method returns anything to its caller.
 */
package com.selterel.basedata.support;

import android.content.Context;

import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;

public class GeetestRisk {

    /**
     * 风控相关
     */

    public static void initRisk(Context context) {
        ActionRequest request = new ActionRequest.Builder()
                .setTag("geetest_api")
                .setName("initGeetestRisk")
                .build();
        EventReporter.getInstance().route(context, request);
    }

    /**
     * The handler receives challenge under "challenge_risk" and riskRestriction under "gt_risk".
     */
    public static void switchRisk(Context context,String challenge,String riskRestriction) {
        ActionRequest request = new ActionRequest.Builder()
                .setTag("geetest_api")
                .setName("switchGeetestRisk")
                .putParam("challenge_risk",challenge)
                .putParam("gt_risk",riskRestriction)
                .build();
        EventReporter.getInstance().route(context, request);
    }
}
