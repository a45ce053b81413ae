/*
 * Native bridge module, reached from JavaScript as "ReactPluLog", whose show method writes each
 * string it receives to Logger2 at debug level.
 */
package com.selterel.tga.clean.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class ReactLogManager extends ReactContextBaseJavaModule {

    @Inject
    public ReactLogManager(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ReactPluLog";
    }


    @ReactMethod
    public void show(String log) {
        Logger2.debug(log);
    }
}
