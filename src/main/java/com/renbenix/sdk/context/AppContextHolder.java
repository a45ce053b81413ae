/*
 * Holds process-wide Android references and two long values in one lazily created instance. Other
 * classes read its context field, so setActivity must run before they need it.
 */
package com.renbenix.sdk.context;

import android.app.Activity;
import android.content.Context;

public class AppContextHolder {
    private static AppContextHolder instance;

    public Activity activity;
    public Context context;
    public Activity currentActivity;
    private long timeout;
    private long downloadId;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
        // Keeping the application context means later users of context do not depend on this
        // activity's lifetime; a null activity throws here.
        this.context = activity.getApplicationContext();
    }
}
