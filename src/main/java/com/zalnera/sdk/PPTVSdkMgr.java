package com.zalnera.sdk;

import android.content.Context;

/**
 * The video SDK's settings, given once by the host app: the header parameters sent with each play
 * request ("key=value&key=value") and the folder for the SDK's cache.
 */
public class PPTVSdkMgr {
    private static final PPTVSdkMgr INSTANCE = new PPTVSdkMgr();

    private Context context;
    private String headerParams;
    private String cacheDir;

    public static PPTVSdkMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Only the application context is kept, so the singleton holds no activity alive. appKey and
     * extra are not stored. A second call replaces all three values.
     */
    public synchronized void init(Context context, String appKey, String headerParams, String extra, String cacheDir) {
        this.context = context == null ? null : context.getApplicationContext();
        this.headerParams = headerParams;
        this.cacheDir = cacheDir;
    }
}
