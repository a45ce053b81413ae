package com.zalnera.sdk.carrieroperator.callback;

/**
 * Delivers a switch state read asynchronously.
 */
public interface SwitchCallback {
    /***
     * 开关状态回调
     * @param state 开关状态
     */
    void onResult(boolean state);
}
