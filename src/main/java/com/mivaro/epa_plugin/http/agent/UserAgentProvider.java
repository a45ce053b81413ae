package com.mivaro.epa_plugin.http.agent;

import android.os.Build;

/**
 * User agent the wallet plugin sends with its requests: plugin version, Android release and model.
 */
public class UserAgentProvider {
    public static final String PLUGIN_VERSION = "2.8.3";

    /**
     * E.g. "EPAPlugin/2.8.3 (Android 9; <model>)"; the model text may contain spaces.
     */
    public static String getUserAgent() {
        return "EPAPlugin/" + PLUGIN_VERSION + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
