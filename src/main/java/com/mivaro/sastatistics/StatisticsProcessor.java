package com.mivaro.sastatistics;

import android.content.ComponentCallbacks;
import android.content.Context;

import com.mivaro.sastatistics.tools.Logger2;
import com.mivaro.sastatistics.tools.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * SA 统计对外接口：init() 配置后 start 开始采集；页面、事件、订单等交给 StatisticsManager。
 * start 之前的调用不记录。
 */
public class StatisticsProcessor {
    /**
     * Stays null until Build.start runs. Every static method below checks it, so calls made before
     * start are dropped without any error.
     */
    private static StatisticsManager manager;

    public static Build init() {
        return new Build();
    }

    public static class Build {
        private boolean location;
        private boolean debug;
        /**
         * The send type defaults to 1 when setUrlsitOrprd is not called. channel and appKey
         * default to "" rather than null.
         */
        private int urlsitOrprd = 1;
        private String channel = "";
        private String appKey = "";

        public Build enableLocation(boolean enable) {
            location = enable;
            return this;
        }

        public Build enableDebug(boolean enable) {
            debug = enable;
            return this;
        }

        public Build setUrlsitOrprd(int type) {
            urlsitOrprd = type;
            return this;
        }

        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Build setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         * Logger2.DEBUG is set before the manager is obtained, so it already applies during setup.
         */
        public void start(Context context) {
            Logger2.DEBUG = debug;
            // The application context is passed on, so the Activity used to start is not handed to
            // the manager.
            StatisticsManager m = StatisticsManager.getInstance(context.getApplicationContext());
            m.setAppKey(appKey);
            m.setChannel(channel);
            m.setSendType(urlsitOrprd);
            // The send period is fixed at 120 for every caller, because Build has no setter for
            // it.
            m.initSendPeriod(120);
            m.startLocation(location);
            m.onAppStart();
            // manager is assigned last. Until then, static calls on the same thread still see null
            // and return.
            manager = m;
        }
    }

    /**
     * Has no effect before start; set the type through Build.setUrlsitOrprd instead.
     */
    public static void setUrlsitOrprd(int type) {
        if (manager != null) manager.setSendType(type);
    }

    public static void onResume(ComponentCallbacks fragment) {
        if (manager != null) manager.onFragmentResume(fragment, null);
    }

    /**
     * The alias is stored on the page before the resume is recorded, and is passed again with the
     * resume.
     */
    public static void onResume(ComponentCallbacks fragment, String alias) {
        if (manager == null) return;
        manager.setPageAlias(fragment, alias);
        manager.onFragmentResume(fragment, alias);
    }

    /**
     * Activity resumes also call onAppResume before the page resume; fragment resumes do not.
     */
    public static void onResume(Context activity) {
        if (manager == null) return;
        manager.onAppResume();
        manager.onActivityResume(activity, null);
    }

    public static void onResume(Context activity, String alias) {
        if (manager == null) return;
        manager.setPageAlias(activity, alias);
        manager.onAppResume();
        manager.onActivityResume(activity, alias);
    }

    public static void onPause(ComponentCallbacks fragment, String numberString, String systemCode, String detailPage,
                               String intro) {
        // The alias is always null and the four string slots are always "". The caller's four
        // values go only into the extend map.
        if (manager != null) manager.onFragmentPause(fragment, null, "", "", "", "",
                extend(numberString, systemCode, detailPage, intro));
    }

    public static void onPause(Context activity, String numberString, String systemCode, String detailPage,
                               String intro) {
        if (manager != null) manager.onActivityPause(activity, null, "", "", "", "",
                extend(numberString, systemCode, detailPage, intro));
    }

    /**
     * Null becomes "", so the map always holds all four keys. For example, extend(null, "s", null,
     * null) gives numberString "", systemCode "s", detailPage "" and intro "".
     */
    private static Map<String, String> extend(String numberString, String systemCode, String detailPage, String intro) {
        Map<String, String> extend = new HashMap<String, String>();
        extend.put("numberString", numberString == null ? "" : numberString);
        extend.put("systemCode", systemCode == null ? "" : systemCode);
        extend.put("detailPage", detailPage == null ? "" : detailPage);
        extend.put("intro", intro == null ? "" : intro);
        return extend;
    }

    public static void reNamePageName(ComponentCallbacks fragment, String name) {
        if (manager != null) manager.setPageAlias(fragment, name);
    }

    public static void reNamePageName(Context activity, String name) {
        if (manager != null) manager.setPageAlias(activity, name);
    }

    public static void setPreviousVersionName(String version) {
        if (manager != null) manager.setPreviousVersion(version);
    }

    public static void setAdvertSource(String source, String activityId, String activityName, String activityContent,
                                       String activityType) {
        if (manager != null) manager.setUtmParameter(source, activityId, activityName, activityContent, activityType);
    }

    /**
     * The second argument is always "".
     */
    public static void setRegistr(String registration) {
        if (manager != null) manager.onRegister(registration, "");
    }

    /**
     * The keys "page" and "label" pair with page and label by position.
     */
    public static void setCustomEvent(String key, String page, String label) {
        if (manager != null) manager.onCustomEventArrays(key, new String[]{"page", "label"}, new String[]{page, label});
    }

    public static void setLoginName(String loginName) {
        if (manager != null) manager.setLoginName(loginName);
    }

    public static void setLogout() {
        if (manager != null) manager.onLogout();
    }

    public static void setMembershipNumber(String memberId) {
        if (manager != null) manager.setMemberId(memberId);
    }

    /**
     * setOrder and setH5Order make the same onOrder call, with an empty third argument.
     */
    public static void setOrder(String orderNo, String programId) {
        if (manager != null) manager.onOrder(orderNo, programId, "");
    }

    /**
     * Same effect as setUrlsitOrprd: both change the manager's send type.
     */
    public static void setTimelySendMode(int mode) {
        if (manager != null) manager.setSendType(mode);
    }

    public static void setH5Order(String orderId, String itemId) {
        if (manager != null) manager.onOrder(orderId, itemId, "");
    }

    public static void setH5CustomEvent(String eventType, Map<String, String> detail) {
        if (manager != null) manager.onCustomEvent(eventType, detail, "");
    }

    /**
     * 应用退出：记录启动事件并发送全部数据
     */
    public static void stop(Context context) {
        // context is not used.
        if (manager != null) manager.onAppStop();
    }
}
