package com.mivaro.common.app;

import android.app.ActivityThread;
import android.app.Application;

/**
 * App-wide values read from the running application; the version name is read once.
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    private String appVersion;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    public synchronized String getAppVersion() {
        if (appVersion == null) {
            try {
                Application app = ActivityThread.currentApplication();
                appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // A failure is not cached, so the next call tries again.
                return "";
            }
            if (appVersion == null) {
                // An empty string caches a missing versionName, so the lookup is not repeated.
                appVersion = "";
            }
        }
        return appVersion;
    }
}
