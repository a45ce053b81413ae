/*
 * Static helpers read device identifiers: the IMEI through TelephonyManager and the MAC address of
 * the wlan0 interface. They also store two push tokens in the private SharedPreferences file
 * "system_device_id" under the keys "huawei_token" and "suning_token". All preference access goes
 * through getSharedPref, which may return null, so every reader and writer checks for that. Token
 * readers return "" when the context, the preferences or the key is missing. Token writers ignore
 * a null context or an empty token, so a stored token cannot be overwritten with an empty value
 * through them.
 */
package com.galvedor.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class YXDeviceUtils {

    private static final String TAG = "YXDeviceUtils";


    /**
     * Returns null for a null context but "" when any exception is thrown, so callers have to
     * handle both values as "no IMEI".
     */
    public static String getDeviceIMEI(Context context) {
        try {
            YXLogUtils.d(TAG, "[getDeviceIMEI] 获取设备的 IMEI");
            if (context == null) {
                YXLogUtils.w(TAG, "[getDeviceIMEI] context 为空");
                return null;
            }

            TelephonyManager telephonyManager;
            // If the service lookup returns null, the next line throws a NullPointerException,
            // which is caught below and turned into "".
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId is called here only to build the log text, and it runs even when debug
            // logging is off, because the argument is evaluated before YXLogUtils checks the flag.
            YXLogUtils.d(TAG, "[getDeviceIMEI] 设备的 IMEI = " + telephonyManager.getDeviceId());
            return telephonyManager.getDeviceId();

        } catch (Exception exception) {
            YXLogUtils.d(TAG, "[getDeviceIMEI] 获取设备的 IMEI 异常：" + exception.getMessage());
            return "";
        }
    }

    public static String getHuaWeiTokenFromPref(Context context) {
        YXLogUtils.d(TAG, "[getHuaWeiTokenFromPref] 从 sharePreference 中读取 HuaWeiToken");
        if (context == null) {
            YXLogUtils.w(TAG, "[getHuaWeiTokenFromPref] context 为空");
            return "";
        }

        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            YXLogUtils.w(TAG, "[getHuaWeiTokenFromPref] preferences 为空");
            return "";
        }

        // getString below already defaults to "", so the result would be the same without this
        // check. The check only adds a separate log line for a missing key.
        if (!preferences.contains("huawei_token")) {
            YXLogUtils.d(TAG, "[getHuaWeiTokenFromPref] sharePreference 中不存 HuaWeiToken");
            return "";
        }

        return preferences.getString("huawei_token", "");
    }

    /**
     * Scans every network interface, skips all but the one named wlan0 (ignoring case), and
     * returns "" if there is none or anything throws.
     */
    public static String getMacAddr() {

        String macAddress = "";

        YXLogUtils.d(TAG, "[getMacAddr] 获取设备的 MAC 地址");

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                // An interface without a hardware address yields "" right away, and the scan does
                // not go on to later interfaces.
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // The mask b & 0xFF turns the signed byte into the range 0 to 255. toHexString
                    // does not zero-pad, so bytes 0x00, 0x1A, 0xFF build "0:1a:ff:" and become
                    // "0:1a:ff" after the trailing colon is removed.
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                // The guard keeps deleteCharAt from running on an empty builder when the hardware
                // address is a zero-length array.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }

                macAddress = res1.toString();
                YXLogUtils.d(TAG, "[getMacAddr] 设备的 MAC 地址 = " + macAddress);
                return macAddress;

            }
        } catch (Exception ex) {
            YXLogUtils.e(TAG, "[getMacAddr] 获取设备的 MAC 地址发生错误：" + ex);
        }

        YXLogUtils.d(TAG, "[getMacAddr] 设备的 MAC 地址 = " + macAddress);

        // Reached when no wlan0 interface exists or an exception was caught. In both cases
        // macAddress is still "".
        return "";
    }

    /**
     * Uses the application context, so the same preference file is opened whichever Context the
     * caller passes. The lookup is done under the class lock, and any exception becomes a null
     * return.
     */
    private static SharedPreferences getSharedPref(Context context) {
        SharedPreferences preferences;
        try {
            synchronized (YXDeviceUtils.class) {
                preferences = context.getApplicationContext().getSharedPreferences("system_device_id", Context.MODE_PRIVATE);
            }
            return preferences;

        } catch (Exception ex) {
            YXLogUtils.w(TAG, "[getSharedPref] 创建 sharePreference 实例失败：" + ex);
        }

        return null;

    }

    /**
     * Follows the same steps as getHuaWeiTokenFromPref but with the key "suning_token".
     */
    public static String getSuningTokenFromPref(Context context) {
        YXLogUtils.d(TAG, "[getSuningTokenFromPref] 从 sharePreference 中读取 SuningToken");
        if (context == null) {
            YXLogUtils.w(TAG, "[getSuningTokenFromPref] context 为空");
            return "";
        }

        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            YXLogUtils.w(TAG, "[getSuningTokenFromPref] preferences 为空");
            return "";
        }

        if (!preferences.contains("suning_token")) {
            YXLogUtils.d(TAG, "[getSuningTokenFromPref] sharePreference 中不存在 SuningToken");
            return "";
        }

        return preferences.getString("suning_token", "");
    }

    public static void saveHuaWeiTokenToPref(Context context, String huaWeiToken) {
        YXLogUtils.d(TAG, "[saveHuaWeiTokenToPref] 设置 sharePreference 中的 HuaWeiToken");
        if (context == null) {
            YXLogUtils.w(TAG, "[saveHuaWeiTokenToPref] context 为空");
            return;
        }

        // TextUtils.isEmpty rejects both null and "", so an empty token returns before the
        // preferences are touched.
        if (TextUtils.isEmpty(huaWeiToken)) {
            YXLogUtils.w(TAG, "[saveHuaWeiTokenToPref] HuaWeiToken 为空");
            return;
        }

        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            YXLogUtils.w(TAG, "[saveHuaWeiTokenToPref] preferences 为空");
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("huawei_token", huaWeiToken);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a read right after this call already sees the new token.
        editor.apply();
        YXLogUtils.d(TAG, "[saveHuaWeiTokenToPref] 设置 sharePreference 中 key = " + "huawei_token" + " value = " + huaWeiToken);
    }

    public static void saveSuningTokenToPref(Context context, String suningToken) {
        YXLogUtils.d(TAG, "[saveSuningTokenToPref] 设置 sharePreference 中的 SuningToken");
        if (context == null) {
            YXLogUtils.w(TAG, "[saveSuningTokenToPref] context 为空");
            return;
        }

        if (TextUtils.isEmpty(suningToken)) {
            YXLogUtils.w(TAG, "[saveSuningTokenToPref] SuningToken 为空");
            return;
        }

        SharedPreferences preferences = getSharedPref(context);
        if (preferences == null) {
            YXLogUtils.w(TAG, "[saveSuningTokenToPref] preferences 为空");
            return;
        }

        // Mirrors the Huawei save path, with the key "suning_token".
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("suning_token", suningToken);
        editor.apply();
        YXLogUtils.d(TAG, "[saveSuningTokenToPref] 设置 sharePreference 中 key = " + "suning_token" + " value = " + suningToken);
    }

}
