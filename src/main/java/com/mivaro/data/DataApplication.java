/*
 * Keeps the application's base context in a static field, set when the process runs onCreate.
 */
package com.mivaro.data;

import android.app.Application;
import android.content.Context;

public class DataApplication extends Application{

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getBaseContext();
    }

}
