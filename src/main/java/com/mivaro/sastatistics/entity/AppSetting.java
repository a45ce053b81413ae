package com.mivaro.sastatistics.entity;

/**
 * 服务器下发的配置：各业务发送周期 (appConfig) 和 SDK 设置 (sdkConfig)
 */
public class AppSetting {
    private AppConfig appConfig;
    private SdkConfig sdkConfig;

    /**
     * There are no setters. Either section can be null when it was never filled, so callers must
     * check.
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    @Override
    public String toString() {
        return "AppSetting{appConfig=" + appConfig + ", sdkConfig=" + sdkConfig + "}";
    }

    public static class AppConfig {
        public int pagePeriod;
        public int searchPeriod;
        public int registerPeriod;
        public int orderPeriod;
        public int customPeriod;
    }

    public static class SdkConfig {
        public int totalSendItems;
        public int voiceSendItems;
        public String ip;
        public String serverTime;
    }
}
