package com.android.volley.activity;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

/**
 * Application base of the request layer; events of the request layer go out on the default event bus.
 */
public class DefaultApplication extends Application {

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
