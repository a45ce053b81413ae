/*
 * Application callbacks that AbstractApplication receives from its host and forwards to registered
 * modules.
 */
package com.selterel.tga.core;

import android.content.res.Configuration;

/**
 * application 的生命周期的代理
 */

public interface ApplicationLifecycle {

    void onCreate();

    void onLowMemory ();

    void onTerminate ();

    void onConfigurationChanged (Configuration args);

    void onTrimMemory (int level);
}
