/*
 * Base for app modules, with empty lifecycle hooks; AbstractApplication and MdApplication call
 * attach before onStart, so application is set by the time the hooks run.
 */
package com.selterel.tga.core;

import android.app.Application;
import android.content.res.Configuration;
import android.support.annotation.NonNull;

/**
 * application 中需要实现的功能
 */

public class ApplicationLogic {

    protected Application application;

    public void onStart() {
    }

    public void onLowMemory() {
    }
    public void onTerminate() {
    }
    public void onConfigurationChanged(Configuration newConfig) {
    }
    public void onTrimMemory(int level) {
    }

    public void attach(@NonNull Application application) {
        this.application = application;
    }
}
