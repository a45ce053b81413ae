package com.mivaro.fpinterface;

/**
 * onSuccess gives the ready collector; onFail gives the error text.
 */
public interface FpInitCallback {
    void onSuccess(DeviceFpInter fp);

    void onFail(String error);
}
