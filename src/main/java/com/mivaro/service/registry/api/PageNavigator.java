package com.mivaro.service.registry.api;

import android.app.Activity;

/**
 * Opens the host's share page for a title, icon, url and text.
 */
public interface PageNavigator {

    void navigate(Activity activity, String title, String icon, String url, String content, ShareListener listener);

    /**
     * The host reports the share flow through these: launched, cancelled or finished.
     */
    interface ShareListener {
        void onLaunch();

        void onCancel();

        void onFinish();
    }
}
