package com.mivaro.mobile.epa.kits;

import android.app.Application;

/**
 * The host application as the wallet kits know it; set once by the first module that starts.
 */
public class EpaKitsApplication {
    private static Application mContext;

    private EpaKitsApplication() {
    }

    /**
     * Null until setmContext has been called with an application.
     */
    public static Application getInstance() {
        return mContext;
    }

    /**
     * Only the first non-null application is kept; later calls change nothing.
     */
    public static void setmContext(Application application) {
        if (application != null && mContext == null) {
            mContext = application;
        }
    }
}
