package com.mivaro.service.registry.api;

import android.content.Context;

/**
 * What the host app tells the sports code about itself for its request headers and play reports.
 */
public interface ContextInfoProvider {

    /** The app's id (its package). */
    String getAppName(Context context);

    String getPackageName(Context context);

    String getVersionName(Context context);

    /** The release channel the app was published through. */
    String getChannelId(Context context);

    /**
     * Declared to throw any Exception; callers must catch it or pass it on.
     */
    int getVersionCode(Context context) throws Exception;
}
