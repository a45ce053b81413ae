package com.zalnera.sdk.carrieroperator.listener;

/**
 * Receives preference values one at a time, keyed by their name.
 */
public interface PreferenceListener {

    /**
     * 读取到Boolean值的回调
     *
     * @param name  变量名
     * @param value 值
     */
    void onBooleanValue(String name, boolean value);

    /**
     * 读取到String值的回调
     *
     * @param name  变量名
     * @param value 值
     */
    void onStringValue(String name, String value);
}
