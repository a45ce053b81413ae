package com.mivaro.sastatistics.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 业务信息总节点：页面浏览、启动、搜索、注册登录、订单、自定义事件、语音
 */
public class BizData {
    public List<PageInfo> pageInfos = new ArrayList<PageInfo>();
    public List<LaunchInfo> launchInfos = new ArrayList<LaunchInfo>();
    public List<SearchInfo> searchInfos = new ArrayList<SearchInfo>();
    public List<RegisterInfo> registerInfos = new ArrayList<RegisterInfo>();
    public List<OrderInfo> orderInfos = new ArrayList<OrderInfo>();
    public List<CustomEventInfo> customEventInfos = new ArrayList<CustomEventInfo>();
    public List<VoiceInfo> voiceInfos = new ArrayList<VoiceInfo>();

    /**
     * A list that is null counts as empty.
     */
    public boolean isEmtpy() {
        return isEmpty(pageInfos) && isEmpty(launchInfos) && isEmpty(searchInfos) && isEmpty(registerInfos)
                && isEmpty(orderInfos) && isEmpty(customEventInfos) && isEmpty(voiceInfos);
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Requires every list to be non-null. A null list throws NullPointerException here, although
     * isEmtpy accepts it.
     */
    public void clearAllData() {
        pageInfos.clear();
        launchInfos.clear();
        searchInfos.clear();
        registerInfos.clear();
        orderInfos.clear();
        customEventInfos.clear();
        voiceInfos.clear();
    }

    /**
     * 一类业务的发送策略：每 period 个计时周期发送一次
     */
    public static class Type {
        public final int type;
        /**
         * Defaults to 120. The field is not final, so it can be changed after construction.
         */
        public int period = 120;

        public Type(int type) {
            this.type = type;
        }

        /**
         * lastSendTime is used as a tick count. With period 120, ticks 0, 120 and 240 send and
         * tick 121 does not. A period of 0 or less never sends, and the check runs before the
         * modulo, so there is no division by zero.
         */
        public boolean isSend(long lastSendTime) {
            return period > 0 && lastSendTime % period == 0;
        }
    }

    public static class PageInfo {
        public String pageName;
        public String fromPageName;
        public String newPageName;
        public String newFromPageName;
        public String pageInTime;
        public String pageOutTime;
        public String clientTime;
        public String sequenceNum;
        public String abTest;
        public String url;
        public String viewtp;
        public Map<String, String> extendPv;
        public boolean isNet;

        /**
         * Returns a one-line text summary, not a copy. The new page names, abTest, viewtp,
         * extendPv and isNet are left out.
         */
        public String copyInfo() {
            return "PageInfo{pageName=" + pageName + ", fromPageName=" + fromPageName + ", pageInTime=" + pageInTime
                    + ", pageOutTime=" + pageOutTime + ", sequenceNum=" + sequenceNum + ", url=" + url + "}";
        }
    }

    public static class LaunchInfo {
        public String appStartTime;
        public String appEndTime;
        public String clientTime;
    }

    public static class SearchInfo {
        public String searchWord;
        public String searchResultNum;
        public String searchType;
        public String zsSearchType;
        public String zsKeyWord;
        public String tgSearchType;
        public String tgKeyWord;
        public String sequenceNum;
        public String abTest;
        public String clientTime;
    }

    public static class RegisterInfo {
        public String registration;
        public String sequenceNum;
        public String clientTime;
    }

    public static class OrderInfo {
        public String orderId;
        public String itemId;
        public String sequenceNum;
        public String viewtp;
        public String clientTime;
    }

    public static class CustomEventInfo {
        public String eventName;
        public Map<String, String> eventDetail;
        /**
         * Named time, not clientTime as in the other records.
         */
        public String time;
    }

    public static class VoiceInfo {
        public String voiceFilePath;
        public String voiceText;
        public String absolutePath;
        public String clientTime;
    }
}
