/*
 * Registers a React Native module named ReactSubscribeAction that JavaScript can call with an
 * add-or-remove flag and a room id.
 */
package com.selterel.tga.clean.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class SubscribeActionModule extends ReactContextBaseJavaModule {
    public SubscribeActionModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReactSubscribeAction";
    }

    @ReactMethod
    public void onSubscribeActionClicked(boolean isAdd, String roomId) {

    }
}
