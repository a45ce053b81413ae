package com.mivaro.common.config;

import com.mivaro.common.app.AppConfig;

/**
 * App details for the web pages the sports views open.
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates to AppConfig, which caches the version after its first successful read.
     */
    public String getAppVersion() {
        return AppConfig.getInstance().getAppVersion();
    }
}
