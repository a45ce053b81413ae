/*
 * Shows a toast message from React Native JavaScript, under the module name ReactPluToast, through
 * DialogHelper on the current activity's UI thread.
 */
package com.selterel.tga.clean.react.module;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.selterel.coreviews.dialog.DialogHelper;

import javax.inject.Inject;

/**
 * 供RN调用的提示消息
 */
public class ReactToastManager extends ReactContextBaseJavaModule {

    @Inject
    public ReactToastManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ReactPluToast";
    }


    @ReactMethod
    public void show(final String message) {

        // A missing or finishing activity drops the message. The activity check repeats inside the
        // runnable because the activity can go away before the runnable runs, and a null message
        // is ignored there.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null || message == null) {
                    return;
                }
                DialogHelper.showToastMessage(getCurrentActivity(), message);
            }
        });
    }


}
