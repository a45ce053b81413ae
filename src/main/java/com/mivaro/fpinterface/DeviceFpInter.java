package com.mivaro.fpinterface;

import android.content.Context;

/**
 * The device fingerprint collector handed out by DeviceFp.init.
 */
public interface DeviceFpInter {

    /**
     * The ready collector arrives through callBack, not as a return value.
     */
    void init(Context context, FpInitCallback callBack, String appCode, DeviceFp.ENV env, String ext);

    /**
     * type 1 returns the encoded device info; any other type reports it in the background.
     */
    String collect(String data, int type);

    /**
     * The token arrives through the callback, not as a return value.
     */
    void getToken(FpTokenCallback callback);
}
