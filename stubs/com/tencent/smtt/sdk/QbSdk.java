// Stand-in for the Tencent X5 browser kernel's loader (com.tencent.smtt.sdk.QbSdk), which no registry serves:
// the kernel is an engine of its own; here pre-init finds none and reports it at once, so pages use the
// system WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param isX5Core whether the X5 kernel is in use; always false here */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void preInit(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
