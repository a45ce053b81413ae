package com.zalnera.imageloader;

import android.content.Context;

/**
 * Whether image URLs of the image servers are asked for in WebP; set from the app config.
 */
public class WebpConfig {
    private static volatile boolean webpEnabled;

    public static void setWebpEnabled(Context context, boolean enabled) {
        webpEnabled = enabled;
    }

    public static boolean isWebpEnabled() {
        return webpEnabled;
    }
}
