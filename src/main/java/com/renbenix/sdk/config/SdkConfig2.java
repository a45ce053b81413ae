package com.renbenix.sdk.config;

/**
 * SDK version, debug switch and the waits of the pay flow (in milliseconds).
 */
public class SdkConfig2 {

    private static final String VERSION = "1.0.0";

    private static final String SDK_VERSION = "1.0.0";

    private static final boolean debug = false;

    /** How long the pay flow waits for the cashier's result. */
    private static int payTimeout = 5 * 60 * 1000;

    /** How long the pay flow waits for the remote pay service to connect. */
    private static int connectTimeout = 3000;

    public static String getVersion() {
        return VERSION;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static boolean isDebug() {
        return debug;
    }


    public static int getPayTimeout() {
        return payTimeout;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }
}
