/*
 * Builds play statistics and sends them through StatisticsUtil.sendClickStat. One of four event
 * codes is chosen by network (Wi-Fi or mobile) and by live versus on-demand. The video or section
 * id, the page id and ft are joined into one semicolon-separated field, and mobile events append
 * lvlfg. The static pageState and pageId are read here to supply the page name and page id.
 * Nothing is sent when the network is neither Wi-Fi nor mobile.
 */
package com.mivaro.sport.player.util;

import android.text.TextUtils;

import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.PlayerConfig;

import java.util.HashMap;

public class VideoStatUtil {
    public static int pageState;
    public static String pageId;

    public static String getPageId() {
        // Empty, null and the literal text "null" all give an empty string.
        if (!TextUtils.isEmpty(VideoStatUtil.pageId) && !"null".equals(VideoStatUtil.pageId)) {
            return VideoStatUtil.pageId;
        }
        return "";
    }

    /**
     * pageState 0, 1 and 2 append a stage label followed by the live or on-demand player label.
     * Any other value leaves only the fixed prefix.
     */
    public static String getPageName(int pageState,boolean isLive) {
        String pageName = "直播模块-直播详情页-";
        switch (pageState) {
            case 0:
                pageName += "直播前" + getPlayerName(isLive);
                break;
            case 1:
                pageName += "直播中" + getPlayerName(isLive);
                break;
            case 2:
                pageName += "直播后" + getPlayerName(isLive);
                break;
            default:
                break;

        }
        return pageName;
    }

    public static String getPlayerName(boolean isLive) {
        if (isLive) {
            return "播放器（直播）";
        }
        return "播放器（点播）";
    }

    public static void sendPlayStat(BaseVideoModel mBaseVideoModel, boolean isLive, String lvlfg,String ft) {
        if(NetworkUtils2.isWifiNetwork(PlayerConfig.context)){
            if (isLive) {
                String streamId = mBaseVideoModel.sectionId;
                StatisticsUtil.sendClickStat("20000281", getPageName(pageState,isLive), streamId + ";" + getPageId()+";"+ ft , PlayerConfig.context);
            } else {
                String videoId = mBaseVideoModel.videoId;
                StatisticsUtil.sendClickStat("20000284", getPageName(pageState,isLive), videoId + ";" + getPageId()+";"+ ft, PlayerConfig.context);
            }
        }else if(NetworkUtils2.isMobileNetwork(PlayerConfig.context)){
            if (isLive) {
                String streamId = mBaseVideoModel.sectionId;
                StatisticsUtil.sendClickStat("20000282", getPageName(pageState, isLive), streamId + ";" + getPageId() + ";" + ft + ";" + lvlfg, PlayerConfig.context);
            } else {
                String videoId = mBaseVideoModel.videoId;
                StatisticsUtil.sendClickStat("20000285", getPageName(pageState, isLive), videoId + ";" + getPageId() + ";" + ft + ";" + lvlfg, PlayerConfig.context);
            }
        }

    }


    public static void sendPlayStatWithParams(HashMap<String,String> params,BaseVideoModel mBaseVideoModel,boolean isLive){
        boolean modelIsLive = mBaseVideoModel.isLive;
        // The model's isLive decides live versus on-demand. The isLive argument becomes "1" or "0"
        // and is passed in the lvlfg position. ft comes from the merged map's "ft" entry and may
        // be null.
        boolean lvlfg = isLive;
        String ft = lvlfg ?  "1": "0";

        if(params == null) {
            params = new HashMap<>();
        }
        HashMap<String, String> stringStringMap = new HashMap<>();
        // extraParams are added after params, so on a shared key such as "ft" the model's value
        // wins.
        stringStringMap.putAll(params);
        if(mBaseVideoModel.extraParams!= null){
            stringStringMap.putAll(mBaseVideoModel.extraParams);
        }
        String ftStr = stringStringMap.get("ft");
        VideoStatUtil.sendPlayStat(mBaseVideoModel,modelIsLive,ft,ftStr);
    }
}
