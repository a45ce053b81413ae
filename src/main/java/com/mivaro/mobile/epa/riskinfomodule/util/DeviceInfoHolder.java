/*
 * Holds device and session values as static fields shared across the process; BatteryMonitor,
 * SensorCollector and DeviceFpManager write into it. Most getters turn null or empty into an empty
 * string. getSessionId, getSdkVersion and getImei return the stored value as it is and can return
 * null, and getAppChannel falls back to EPP_ANDROID.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class DeviceInfoHolder {

    /**
     * Starts at 0 and is changed only through setMode.
     */
    private static int mode = 0;

    private static String userId;
    private static String sessionId;
    private static String deviceId;
    private static String imei;
    private static String sdkVersion;
    private static String appChannel;

    /**
     * Filled by SensorCollector with the x, y and z values of gyroscope events, as decimal
     * strings.
     */
    private static String accelX;
    private static String accelY;
    private static String accelZ;
    /**
     * Filled by BatteryMonitor with the battery percentage as a string, for example 74.
     */
    private static String deviceModel;

    public static void setMode(int mode) {
        DeviceInfoHolder.mode = mode;
    }

    public static int getMode() {
        return DeviceInfoHolder.mode;
    }

    public static String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    public static void setDeviceId(String deviceId) {
        DeviceInfoHolder.deviceId = deviceId;
    }

    public static String getUserId() {
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    public static void setUserId(String userId) {
        DeviceInfoHolder.userId = userId;

    }

    public static String getSessionId() {

        // Unlike the id getters, this has no empty-string fallback, so it returns null until
        // setSessionId runs.
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        DeviceInfoHolder.sessionId = sessionId;
    }

    public static String getSdkVersion() {

        // Set by the DeviceFpManager constructor; null before that instance exists.
        return sdkVersion;
    }

    public static void setSdkVersion(String sdkVersion) {
        DeviceInfoHolder.sdkVersion = sdkVersion;
    }

    /**
     * The channel is "EPP_ANDROID" only for the package com.mivaro.mobile.epa and "SN_ANDROID" for
     * any other package. A null context leaves the current value unchanged.
     */
    public static void initAppChannel(Context context) {
        if (context != null) {
            StringBuilder sb = new StringBuilder();

            if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
                sb.append("EPP");
            } else {
                sb.append("SN");
            }
            sb.append("_ANDROID");
            appChannel = sb.toString();
        }
    }

    /**
     * Reads as EPP_ANDROID until initAppChannel runs with a context, or whenever the field is
     * empty.
     */
    public static String getAppChannel() {
        return TextUtils.isEmpty(appChannel) ? "EPP_ANDROID" : appChannel;
    }

    public static void setImei(String imei) {
        DeviceInfoHolder.imei = imei;
    }

    public static String getImei() {
        // Returns null until setImei is called.
        return imei;
    }

    public static void setAccelX(String accelX) {
        DeviceInfoHolder.accelX = accelX;
    }

    public static void setAccelY(String accelY) {
        DeviceInfoHolder.accelY = accelY;
    }

    public static void setAccelZ(String accelZ) {
        DeviceInfoHolder.accelZ = accelZ;
    }

    public static void setDeviceModel(String deviceModel) {
        DeviceInfoHolder.deviceModel = deviceModel;
    }

    public static String getAccelX() {
        return TextUtils.isEmpty(accelX) ? "" : accelX;
    }

    public static String getAccelY() {
        return TextUtils.isEmpty(accelY) ? "" : accelY;
    }

    public static String getAccelZ() {
        return TextUtils.isEmpty(accelZ) ? "" : accelZ;
    }

    public static String getDeviceModel() {
        return TextUtils.isEmpty(deviceModel) ? "" : deviceModel;
    }
}
