/*
 * Static helpers that build a string map of parameters and hand it to StatisticsFacade.trackEvent
 * with one of five data types: resume, pause, click, exposure or custom event. Each report method
 * first checks the context and sends nothing when it is null. The shorter overloads fill the
 * missing keys with null and delegate to the full form. The page, click and event helpers further
 * down are aliases that pass their arguments straight through to these.
 */
package com.mivaro.sports.modulepublic.statistics;

import android.content.Context;
import android.util.Log;

import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtils {

    public static final String tag = StatisticsUtils.class.getSimpleName();

    public static void reportResume(String curl, Context context) {
        if (context != null) {
            // A new map is built for each report, so no parameters carry over from one call to the
            // next.
            Map<String, String> param = new HashMap<>();
            param.put("curl", curl);
            StatisticsFacade.trackEvent(context, StatisticConstant.DataType.ONRESUME, param);
            param.clear();
        }
    }

    public static void reportClick(String upi, String curl, Context context) {
        // Delegates with null mdl and null vdid, so those keys go out with null values.
        reportClick(null, null, upi, curl, context);
    }

    public static void reportClick(String upi, String curl, String vdid, Context context) {
        // The parameters arrive as upi, curl, vdid but the full form takes mdl, vdid, upi, curl,
        // so they are reordered here with mdl set to null.
        reportClick(null, vdid, upi, curl, context);
    }

    public static void reportClick(String mdl, String vdid, String upi, String curl, Context context) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            // HashMap accepts null values, so absent fields are still sent as keys.
            param.put("mdl", mdl);
            param.put("vdid", vdid);
            param.put("upi", upi);
            param.put("curl", curl);
            StatisticsFacade.trackEvent(context, StatisticConstant.DataType.CLICK, param);
            param.clear();
        }
    }

    public static void reportPause(String curl, Context context) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("curl", curl);
            StatisticsFacade.trackEvent(context, StatisticConstant.DataType.ONPAUSE, param);
            param.clear();
        }
    }

    // Sent as a custom event without an evi value
    public static void reportExposure(String eid, String curl, Context context) {
        reportCustomEvent(eid, curl, null, context);
    }

    public static void reportExposure(String exp, String curl, String vdid, Context context) {
        // Reorders exp, curl, vdid into the full form, with etp set to null.
        reportExposure(null, vdid, exp, curl, context);
    }

    public static void reportExposure(String etp, String vdid, String exp, String curl, Context context) {

        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("etp", etp);
            param.put("vdid", vdid);
            param.put("exp", exp);
            param.put("curl", curl);
            StatisticsFacade.trackEvent(context, StatisticConstant.DataType.EXPOSURE, param);
            Log.e("铺光埋点", curl + vdid);
            param.clear();
        }
    }

    /**
     * A custom event carries only the three keys eid, curl and evi.
     */
    public static void reportCustomEvent(String eid, String curl, String evi, Context context) {
        if (context != null) {
            Map<String, String> param = new HashMap<>();
            param.put("eid", eid);
            param.put("curl", curl);
            param.put("evi", evi);
            StatisticsFacade.trackEvent(context, StatisticConstant.DataType.CUSTOMEEVENT, param);
            param.clear();
        }
    }

    /**
     * Page shown: the page name goes out as curl of a resume report.
     */
    public static void onPageStart(String page, Context context) {
        reportResume(page, context);
    }

    /**
     * An alias of onPageStart with the same resume report.
     */
    public static void onPageResume(String page, Context context) {
        reportResume(page, context);
    }

    public static void trackPageStart(String page, Context context) {
        reportResume(page, context);
    }

    /**
     * Page left: the page name goes out as curl of a pause report.
     */
    public static void onPageEnd(String page, Context context) {
        reportPause(page, context);
    }

    /**
     * An alias of onPageEnd with the same pause report.
     */
    public static void onPagePause(String page, Context context) {
        reportPause(page, context);
    }

    public static void trackPageEnd(String page, Context context) {
        reportPause(page, context);
    }

    /**
     * A click on the element with the id upi on the page curl.
     */
    public static void onEvent(String upi, String curl, Context context) {
        reportClick(upi, curl, context);
    }

    /**
     * Like onEvent above, this and the next two methods each send the same click report with null
     * mdl and vdid.
     */
    public static void onClickEvent(String upi, String curl, Context context) {
        reportClick(upi, curl, context);
    }

    public static void trackClick(String upi, String curl, Context context) {
        reportClick(upi, curl, context);
    }

    public static void clickEvent(String upi, String curl, Context context) {
        reportClick(upi, curl, context);
    }

    /**
     * An event with a value (the element's name, a chosen option, an id) as evi.
     */
    public static void onEvent(String eid, String curl, String evi, Context context) {
        reportCustomEvent(eid, curl, evi, context);
    }

    /**
     * An alias of the four-argument onEvent.
     */
    public static void trackEvent(String eid, String curl, String evi, Context context) {
        reportCustomEvent(eid, curl, evi, context);
    }

    /**
     * The name is sent as the evi value.
     */
    public static void trackClickWithName(String eid, String curl, String name, Context context) {
        reportCustomEvent(eid, curl, name, context);
    }

    /**
     * The extra string is sent as the evi value.
     */
    public static void clickEventWithExtra(String eid, String curl, String extra, Context context) {
        reportCustomEvent(eid, curl, extra, context);
    }
}
