/*
 * Dagger module that only keeps the Activity it is built with and declares no @Provides methods.
 */
package com.selterel.tga.clean.di.component;

import android.app.Activity;

import dagger.Module;

@Module
public class ActivityHostModule {
    private Activity activity;

    public ActivityHostModule(Activity activity) {
        this.activity = activity;
    }
}
