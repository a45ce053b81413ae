package com.selterel.tga.core;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * An ApplicationLogic that sets up one module when the host starts: init first, then register,
 * with the application as context.
 */
public class BaseModule extends ApplicationLogic {

    protected Context context;

    @Override
    public void attach(@NonNull Application application) {
        super.attach(application);
        // The application is kept, so the context outlives any screen.
        context = application;
    }

    @Override
    public void onStart() {
        // init always runs before register.
        init();
        register();
    }

    public void init() {
    }

    public void register() {
    }
}
