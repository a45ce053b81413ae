package com.mivaro.sport.player.util;

import android.content.Context;

import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;

public class StatisticsUtil {
    public final static String TAG = StatisticsUtil.class.getSimpleName();

    /**
     * 发送点击埋点
     *
     * @param upi         upi
     * @param curl        curl
     * @param streamId    streamId
     * @param mainContext mainContext
     */
    public static void sendClickStat(String upi, String curl, String streamId, Context mainContext) {
        sendClickStatWithCurl(null, streamId, upi, curl, mainContext);
    }

    /**
     * 点击事件的新统计
     *
     * @param SloginfoId SloginfoId
     * @param streamId   streamId
     * @param upi        upi
     * @param curl       curl
     * @param mainConetxt mainConetxt
     */
    public static void sendClickStatWithCurl(String SloginfoId, String streamId,
                                             String upi, String curl, Context mainConetxt) {
        if (mainConetxt != null) {

            // A null module id is passed through as the "mdl" value.
            Map<String, String> params = new HashMap<>();
            params.put("mdl", SloginfoId);
            params.put("vdid", streamId);
            params.put("upi", upi);
            params.put("curl", curl);
            StatisticsFacade.trackEvent(mainConetxt,
                    StatisticConstant.DataType.CLICK, params);
            // Clearing the map after tracking assumes trackEvent does not keep the map for later
            // use.
            params.clear();
        }
    }

}
