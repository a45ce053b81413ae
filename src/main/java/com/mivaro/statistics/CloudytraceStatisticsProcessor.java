package com.mivaro.statistics;

import android.content.Context;

import com.mivaro.statistics.tools.StatisticsService;

/**
 * 云迹统计对外接口：setAppKey 得到 Build，配置后 start 初始化 StatisticsService；
 * 页面、自定义数据和性能数据交给 StatisticsService
 */
public final class CloudytraceStatisticsProcessor {

    /**
     * Each call starts a fresh Build; nothing applies until start.
     */
    public static Build setAppKey(String appKey) {
        return new Build().setAppKey(appKey);
    }

    public static final class Build {
        /**
         * Defaults: empty key and channel, location and debug off, crash and native crash on,
         * urlsitOrprd 1.
         */
        private String appKey = "";
        private String channel = "";
        private boolean location;
        private boolean debug;
        private boolean crash = true;
        private boolean nativeCrash = true;
        private int urlsitOrprd = 1;

        public Build setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Build enableLocation(boolean enable) {
            location = enable;
            return this;
        }

        public Build enableDebug(boolean enable) {
            debug = enable;
            return this;
        }

        public Build setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Build setUrlsitOrprd(int type) {
            urlsitOrprd = type;
            return this;
        }

        public Build enableCrash(boolean enable) {
            crash = enable;
            return this;
        }

        public Build enableNativeCrash(boolean enable) {
            nativeCrash = enable;
            return this;
        }

        public void start(Context context) {
            // Switches and sample mode go in before init, and the key and channel after it.
            StatisticsService.setLogEnabled(debug);
            StatisticsService service = StatisticsService.getInstance();
            service.setDataSwitch(crash);
            service.setNativeCrashEnabled(nativeCrash);
            service.setSampleMode(urlsitOrprd);
            // A null context throws here, after the earlier settings were already applied.
            service.init(location, context.getApplicationContext());
            service.setAppKey(appKey);
            service.setChannel(channel);
        }
    }

    /**
     * Changes the sample mode at any time, including after start.
     */
    public static void setUrlsitOrprd(int type) {
        StatisticsService.getInstance().setSampleMode(type);
    }

    public static void onResume(Context context) {
        StatisticsService.getInstance().onResume(context, null);
    }

    /**
     * The context is not used.
     */
    public static void onPause(Context context) {
        StatisticsService.getInstance().onPause();
    }

    public static void setCustomData(String type, String content, Object obj) {
        setCustomData(type, content, obj, false, false);
    }

    public static void setCustomData(String type, String content, Object obj, boolean uploadImmediately) {
        setCustomData(type, content, obj, false, uploadImmediately);
    }

    /**
     * The shorter overloads pass cleared as false, and uploadImmediately as false unless it is
     * given.
     */
    public static void setCustomData(String type, String content, Object obj, boolean cleared, boolean uploadImmediately) {
        StatisticsService.getInstance().recordCustomData(type, content, obj, cleared, uploadImmediately);
    }

    public static void setPerfData(String type, String duration, String count, String totalFlow, String avgFlow) {
        StatisticsService.getInstance().recordPerfData(type, duration, count, totalFlow, avgFlow);
    }

    public static void setUserId(String userId) {
        StatisticsService.getInstance().setUserId(userId);
    }

    /**
     * Goes to the setting's resource percent; setNoResUrlSamplingRate goes to the perf percent.
     */
    public static void setResUrlSamplingRate(int rate) {
        StatisticsService.getInstance().getSetting().setResPercent(rate);
    }

    public static void setNoResUrlSamplingRate(int rate) {
        StatisticsService.getInstance().getSetting().setPerfPercent(rate);
    }
}
