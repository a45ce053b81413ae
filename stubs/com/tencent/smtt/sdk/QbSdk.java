/*
 * Stand-in for the X5 WebView SDK (com.tencent.smtt), the browser core that the web pages of the live
 * rooms load in; no registry serves it. It runs over the platform WebView and has only the members the
 * program calls: the SDK start; there is no X5 core to load, so the pages use the platform WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void preInit(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
