/*
 * Reads device identity and network details from Build fields, system services and secure
 * settings, and turns missing values into empty strings, null or fallbacks depending on the
 * method. The id lookups chain together: getUniqueDeviceId tries the telephony id, rejects
 * placeholder or repeated-digit values through isValidDeviceId and isNumeric, then falls back to
 * ANDROID_ID and finally a fingerprint. getDeviceIdOrAndroidId instead falls back through
 * getAndroidId to a fixed string. Methods without a Context argument use the shared AppContext,
 * and nothing is kept between calls.
 */
package com.mivaro.epa_plugin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.epa_plugin.AppContext;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.util.InetAddressUtils;

public class DeviceUtil {

    /**
     * Returns Build.BRAND, with a null or empty value normalized to an empty string.
     */
    public static String getBrand() {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        }

        return brand;
    }

    /**
     * Returns the versionName of the hard-coded package, not of the package behind context; if the
     * lookup throws, for example because that package is absent, the exception is logged and an
     * empty string is returned.
     */
    public static String getAppVersion(Context context) {
        String versionCode = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo("com.mivaro.mobile.ebuy", 0);
            versionCode = info.versionName;
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return versionCode;
    }

    /**
     * Falls back to getAndroidId when the telephony id is null, empty or the literal text "null";
     * getAndroidId substitutes its own constant, so a returned value is never empty.
     */
    public static String getDeviceIdOrAndroidId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (deviceId == null || "".equals(deviceId) || "null".equals(deviceId)) {
            deviceId = getAndroidId();
        }
        return deviceId;
    }

    /**
     * Applies getBrand's normalization to Build.MODEL; getModel returns the raw value instead.
     */
    public static String getSafeModel() {
        String brand = Build.MODEL;
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        }
        return brand;
    }

    private static boolean isValidDeviceId(String uniqueId) {
        if (uniqueId == null || "".equals(uniqueId) || "null".equals
                (uniqueId)) {
            return false;
        }
        if (!TextUtils.isEmpty(uniqueId)) {
            Pattern p = Pattern.compile("([\\d])\\1{1,20}");
            // Only values that Integer.parseInt accepts reach the pattern; there the method
            // returns false only for a repeated single digit, so numeric ids like "123" count as
            // valid, and long or non-numeric ids skip it and count as valid too.
            if (isNumeric(uniqueId)) {
                Matcher m = p.matcher(uniqueId);
                return !m.matches();
            }
        }
        return true;
    }

    /**
     * Accepts only what Integer.parseInt accepts: a leading sign is allowed, so "-5" is numeric,
     * while values beyond int range such as "3000000000" are not.
     */
    public static boolean isNumeric(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Keeps the telephony id only when isValidDeviceId accepts it; for example "111111" matches
     * the repeated-digit pattern and is replaced.
     */
    public static String getUniqueDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String uniqueId = telephonyManager.getDeviceId();

        // A usable ANDROID_ID replaces an invalid telephony id; the device fingerprint replaces
        // it only when ANDROID_ID is missing too.
        if (!isValidDeviceId(uniqueId)) {
            // Read through the given context, and without getAndroidId's fixed substitute, so a
            // missing ANDROID_ID really reaches the fingerprint branch.
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (android_id == null || "".equals(android_id) || "null".equals(android_id)) {
                uniqueId = DeviceCipher.getSharedInstance().buildDeviceFingerprint(
                        context);
            } else {
                uniqueId = android_id;
            }
        }
        return uniqueId;
    }

    /*
     * 获取前提android_id的非空校验
     */
    public static String getAndroidId() {
        String android_id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure
                .ANDROID_ID);
        // Null, empty or the literal "null" is replaced by a fixed constant, so callers always get
        // a non-empty value.
        if (android_id == null || "".equals(android_id) || "null".equals(android_id)) {
            android_id = "9774d56d682e549c";
        }

        return android_id;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Appends to "35" the sum of thirteen Build field lengths, each taken modulo 10; the sum lies
     * between 0 and 117, so a total of 42 gives "3542".
     */
    public static String getPseudoDeviceId() {
        return "35" + (Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length
                () % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST
                .length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build
                .MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 + Build.USER.length() % 10);
    }

    /**
     * Always returns a two-element array, SSID first and BSSID second, each empty when absent; a
     * null context, a missing WifiManager or any exception leaves those defaults, and exceptions
     * are logged.
     */
    public static String[] getWifiSsidAndBssid(Context offlineContext) {
        String[] netDetail = {"", ""};
        if (offlineContext != null) {
            try {
                WifiManager wifi_service = (WifiManager) offlineContext.getSystemService(Context.WIFI_SERVICE);

                if (wifi_service != null) {
                    WifiInfo wifiInfo = wifi_service.getConnectionInfo();

                    String ssid = wifiInfo.getSSID();
                    String bssid = wifiInfo.getBSSID();
                    if (!TextUtils.isEmpty(ssid)) {
                        netDetail[0] = ssid;
                    }
                    if (!TextUtils.isEmpty(bssid)) {
                        netDetail[1] = bssid;
                    }
                }
            } catch (Exception e) {
                Logger2.logDebugException(e);
            }
        }
        return netDetail;
    }

    /**
     * Returns the BSSID half of getWifiSsidAndBssid for the shared application context, or an
     * empty string.
     */
    public static String getWifiBssid() {
        String[] netInfos = getWifiSsidAndBssid(AppContext.getContext());
        if (netInfos != null && netInfos.length == 2) {
            return netInfos[1];
        }
        return "";
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, so on devices
     * with several interfaces that order decides the result; null when none is found or a
     * SocketException occurs.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                            String ipv4 = inetAddress.getHostAddress().toString();
                            return ipv4;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Logger2.logDebug("WifiPreference IpAddress---error-" + ex.toString());
        }
        return null;
    }

    /**
     * Returns null when the context, the connectivity service or the active network is missing.
     * Non-mobile networks return the reported type name, such as "WIFI"; mobile networks return
     * the lowercased APN from getExtraInfo, or null if there is none.
     */
    public static String getActiveNetworkType(Context context) {
        if (context == null) {
            return null;
        }

        ConnectivityManager mConnMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnMgr == null) {
            return null;
        }

        NetworkInfo mNetworkInfo = mConnMgr.getActiveNetworkInfo();
        if (mNetworkInfo == null) {
            return null;
        }

        String networkType = mNetworkInfo.getTypeName();

        if ("mobile".equalsIgnoreCase(networkType)) {

            String apn = mNetworkInfo.getExtraInfo();

            if (apn == null) {
                return null;
            }

            Logger2.logInfoWithTag("apn", apn);
            return apn.toLowerCase();
        } else {
            return networkType;
        }
    }
}
