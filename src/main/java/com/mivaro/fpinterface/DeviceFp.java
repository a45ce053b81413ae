package com.mivaro.fpinterface;

import android.content.Context;

/**
 * Entry of the fingerprint SDK: init sets up the simple collector and hands it to the callback.
 */
public class DeviceFp {

    /**
     * Which collector server the token requests go to.
     */
    public enum ENV {
        PRD, PRE, SIT, PREN, POC, PST
    }

    /**
     * Init type of a plain init call.
     */
    public static final int INIT_TYPE_NORMAL = 0;

    public static void init(Context context, FpInitCallback callback, String appCode, ENV env, String ext) {
        // The application context keeps the collector from holding an activity that may close.
        SimpleDeviceFpInter.getInstance(INIT_TYPE_NORMAL, null)
                .init(context.getApplicationContext(), callback, appCode, env, ext);
    }
}
