/*
 * Gathers device, app and network facts for analytics reporting, and keeps two settings, the
 * report policy mode and the untracked-field list, in a per-package SharedPreferences file named
 * "hvt_agent_online_setting_" plus the package name. getMMA is the main consumer: it reads the
 * untracked list, then calls the identifier getters (IMEI, Android ID, MAC, versions, names, user
 * agent) and puts each result into a JSONObject unless its key is listed. Identifier getters check
 * the matching permission first and, in most paths, turn failures into an empty string logged
 * through printLog rather than null or an exception. Writes to the settings file are serialized on
 * HVTConstants.saveOnlineConfigMutex.
 */
package com.jalsavan.analytics.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalsavan.analytics.util.SPUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HVTCommonUtil {
    public static final String TAG = HVTCommonUtil.class.getSimpleName();

    /**
     * Returns "" for null or empty input and the string unchanged when its first character is
     * already upper case; otherwise only the first character is upper-cased, so "abc X1" becomes
     * "Abc X1".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * The PackageManager result is compared with 0, the value of
     * PackageManager.PERMISSION_GRANTED, for this app's own package; any exception, including one
     * from a null context, is logged and reported as not granted.
     */
    public static boolean checkPermissions(Context context, String permission) {
        boolean hasPermission = false;
        try {
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0) {
                hasPermission = true;
            }
        } catch (Exception e) {
            printLog(TAG, e.getMessage());
        }
        return hasPermission;
    }

    /**
     * Gates get_imei's call to TelephonyManager.getDeviceId.
     */
    public static boolean checkPhoneState(Context context) {
        return checkPermissions(context, "android.permission.READ_PHONE_STATE");
    }

    /**
     * Always returns an empty string, so getMMA's "aaid" field is present but empty unless it is
     * untracked.
     */
    public static String getAaid(Context context) {
        return "";
    }

    /**
     * With type 1 the first match of the package name is removed from the class name; any other
     * type keeps the full name. For a context of class com.example.MainActivity in package
     * com.example, type 1 gives ".MainActivity". replaceFirst treats the package name as a regular
     * expression, so its dots match any character.
     */
    public static String getActivityName(Context context, int type) {
        String className;
        List<ActivityManager.RunningTaskInfo> list = null;
        if (context == null) {
            return "";
        }
        try {
            String contextString = context.toString();
            // Relies on the default Object.toString form "ClassName@hash"; when the string has no
            // "@", indexOf returns -1, substring throws, and control moves to the running-task
            // fallback below.
            className = contextString.substring(0, contextString.indexOf("@"));
            String pkgString = getPkgName(context);
            if (pkgString != null && !pkgString.equals("") && type == 1) {
                className = className.replaceFirst(pkgString, "");
            }
            return className;
        } catch (Exception e) {
            printLog(TAG, e.getMessage());
            // The fallback asks ActivityManager for the single most recent task and uses its top
            // activity; without GET_TASKS, or when no task comes back, the method ends by
            // returning "".
            if (checkPermissions(context, "android.permission.GET_TASKS")) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                try {
                    list = am.getRunningTasks(1);
                } catch (NullPointerException npe) {
                    printLog(TAG, npe.getMessage());
                }
                if (list != null && list.size() > 0) {
                    ComponentName componentName = list.get(0).topActivity;
                    printLog(TAG, componentName.getClassName());
                    className = componentName.getClassName();
                    String pkgString2 = getPkgName(context);
                    if (pkgString2 != null && !pkgString2.equals("") && type == 1) {
                        className = className.replaceFirst(pkgString2, "");
                    }
                    return className;
                }
            } else {
                printLog(TAG, "android.permission.GET_TASKS");
            }
        }
        return "";
    }

    /**
     * Reads the address text from the sysfs entry for the Wi-Fi interface named by
     * getInterfaceNameByReflect, joining all lines; when that file is absent it falls back to
     * NetworkInterface.getByName on the same name, which needs INTERNET. Returns "" when neither
     * source yields an address.
     */
    @SuppressLint({"NewApi"})
    private static String getAddressMacByFile(Context context) {
        String mac = "";
        String wifiIntfName = getInterfaceNameByReflect();
        // When the reflective lookup fails the name is "", giving "/sys/class/net//address", which
        // leads to the NetworkInterface branch if that path is not an existing file.
        String fpath = "/sys/class/net/" + wifiIntfName + "/address";
        File file = new File(fpath);
        if (file.exists() && file.isFile()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    mac = mac + line;
                }
                // The reader is closed on every exit: here after a full read, in the Exception
                // handler after a failed read, and in the Throwable handler before rethrowing.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        printLog(TAG, "getAddressMacByFile : " + e.getMessage());
                    }
                }
            } catch (Exception e2) {
                printLog(TAG, "getAddressMacByFile : " + e2.getMessage());
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e3) {
                        printLog(TAG, "getAddressMacByFile : " + e3.getMessage());
                    }
                }
            } catch (Throwable th) {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e4) {
                        printLog(TAG, "getAddressMacByFile : " + e4.getMessage());
                    }
                }
                throw th;
            }
            return mac;
        } else if (checkPermissions(context, "android.permission.INTERNET")) {
            try {
                NetworkInterface networkInterface = NetworkInterface.getByName(getInterfaceNameByReflect());
                if (networkInterface != null) {
                    byte[] addr = networkInterface.getHardwareAddress();
                    if (addr == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    // Each byte becomes two upper-case hex digits plus a colon and the last colon
                    // is dropped, so bytes 0x0A, 0x1B give "0A:1B". Formatter prints a negative
                    // Byte as unsigned, so (byte) -1 gives "FF", not a minus sign.
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    mac = buf.toString();
                }
            } catch (Exception e5) {
                printLog(TAG, "getAddressMacByFile : " + e5.getMessage());
            }
            return mac;
        } else {
            printLog(TAG, "getAddressMacByFile : need permission = android.permission.INTERNET");
            return "";
        }
    }

    /**
     * Scans every interface for one named "wlan0", ignoring case, and formats its hardware address
     * the same way as getAddressMacByFile; returns "" when no such interface exists, when it
     * reports no address, or on any error.
     */
    @SuppressLint({"NewApi"})
    private static String getAdressMacByInterface(Context context) {
        if (checkPermissions(context, "android.permission.INTERNET")) {
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = networkInterface.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        }
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            res1.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        return res1.toString();
                    }
                }
            } catch (Exception e) {
                printLog(TAG, "getAdressMacByInterface : " + e.getMessage());
            }
            return "";
        }
        printLog(TAG, "getAdressMacByInterface : need permission = android.permission.INTERNET");
        return "";
    }

    public static String getAndroidId(Context context) {
        // Settings.Secure can return null, which is mapped to "" so callers can use equals on the
        // result.
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return android_id == null ? "" : android_id;
    }

    public static String getAndroidIdMd5(Context context) {
        String android_id = getAndroidId(context);
        // Only a non-empty ID is passed to MD5Utility.md5Appkey; an empty one stays empty.
        return !android_id.equals("") ? MD5Utility.md5Appkey(android_id) : "";
    }

    /**
     * Returns "" for a null context but "0" when the package lookup throws, because version keeps
     * its initial value.
     */
    public static String getAppCode(Context context) {
        int version = 0;
        try {
            if (context == null) {
                return "";
            }
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            printLog(TAG, e.getMessage());
        }
        return String.valueOf(version);
    }

    /**
     * label stays "" when the package lookup or label loading throws.
     */
    public static String getAppName(Context context) {
        String label = "";
        try {
            if (context == null) {
                return "";
            }
            PackageManager pkgMng = context.getPackageManager();
            label = pkgMng.getPackageInfo(context.getPackageName(), 0).applicationInfo.loadLabel(pkgMng).toString();
            return label;
        } catch (Exception e) {
            printLog(TAG, e.getMessage());
            return label;
        }
    }

    public static String getAppVersion(Context context) {
        String ver = "";
        try {
            if (context != null) {
                try {
                    ver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    printLog(TAG, e.getMessage());
                }
                // A null or empty versionName becomes "", so callers never see null from this
                // method.
                if (ver == null || ver.length() <= 0) {
                    return "";
                }
                return ver;
            }
        } catch (Exception e2) {
            printLog(TAG, e2.getMessage());
        }
        return ver;
    }

    /**
     * When the model already begins with the manufacturer only the model is used: manufacturer
     * "abc" and model "abc X1" give "Abc X1" rather than "Abc abc X1", and model "X1" gives "Abc
     * X1". startsWith is case-sensitive.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * Passes the identifier from get_imei, which may be the manually stored value, through
     * MD5Utility.md5Appkey; an empty identifier stays empty.
     */
    public static String getImei(Context context) {
        String imei = get_imei(context);
        if (imei != null && !imei.equals("")) {
            return MD5Utility.md5Appkey(imei);
        }
        return "";
    }

    /**
     * Calls android.os.SystemProperties.get(key, default) by reflection with key "wifi.interface"
     * and default "wlan0"; any failure, including the newInstance call that supplies the receiver,
     * yields "".
     */
    private static String getInterfaceNameByReflect() {
        String ret1 = "";
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            return (String) clz.getDeclaredMethod("get", new Class[]{String.class, String.class}).invoke(clz.newInstance(), new Object[]{"wifi.interface", "wlan0"});
        } catch (Exception e) {
            printLog(TAG, "getInterfaceNameByReflect : " + e.getMessage());
            return ret1;
        }
    }

    /**
     * "os" is always written as 0, and every other key is added only when it is absent from the
     * untracked list. A JSONException ends the sequence, and the object is returned holding
     * whatever keys were added before it.
     */
    public static JSONObject getMMA(Context context) {
        JSONObject mmaObj = new JSONObject();
        // Null when no list is stored, which isUnTracked treats as tracking everything.
        String[] UnTracked = getUnTracked(context);
        try {
            mmaObj.put("os", 0);
            if (!isUnTracked(UnTracked, "imei")) {
                mmaObj.put("imei", getImei(context));
            }
            if (!isUnTracked(UnTracked, "androidid")) {
                mmaObj.put("androidid", getAndroidIdMd5(context));
            }
            if (!isUnTracked(UnTracked, "androidid1")) {
                mmaObj.put("androidid1", getAndroidId(context));
            }
            if (!isUnTracked(UnTracked, "mac")) {
                mmaObj.put("mac", getMac(context));
            }
            if (!isUnTracked(UnTracked, "mac1")) {
                mmaObj.put("mac1", getMac1(context));
            }
            if (!isUnTracked(UnTracked, "aaid")) {
                mmaObj.put("aaid", getAaid(context));
            }
            if (!isUnTracked(UnTracked, "os_version")) {
                mmaObj.put("os_version", getOsVersion(context));
            }
            if (!isUnTracked(UnTracked, "app_name")) {
                mmaObj.put("app_name", getAppName(context));
            }
            if (!isUnTracked(UnTracked, "app_version")) {
                mmaObj.put("app_version", getAppVersion(context));
            }
            if (!isUnTracked(UnTracked, "app_code")) {
                mmaObj.put("app_code", getAppCode(context));
            }
            if (!isUnTracked(UnTracked, "useragent")) {
                mmaObj.put("useragent", getUseragent(context));
            }
            if (!isUnTracked(UnTracked, "device_name")) {
                mmaObj.put("device_name", getDeviceName());
            }
            if (!isUnTracked(UnTracked, "device_id")) {
                mmaObj.put("device_id", DeviceIdUtils.getDeviceID(context));
            }
        } catch (JSONException e) {
            printLog(TAG, e.toString());
        }
        return mmaObj;
    }

    /**
     * Colons are stripped and letters upper-cased before the value goes to MD5Utility.md5Appkey,
     * so "0a:1b" is passed as "0A1B"; getMac1 keeps the colons. Each of the two calls get_mac on
     * its own, so getMMA reads the address twice.
     */
    public static String getMac(Context context) {
        String macAddress = get_mac(context);
        return (macAddress == null || macAddress.equals("")) ? "" : MD5Utility.md5Appkey(macAddress.replace(":", "").toUpperCase());
    }

    public static String getMac1(Context context) {
        String macAddress = get_mac(context);
        return (macAddress == null || macAddress.equals("")) ? "" : MD5Utility.md5Appkey(macAddress.toUpperCase());
    }

    /**
     * Reads the value stored through SPUtils under HVTConstants.HVT_MANUAL_SETTING_IMEI, with ""
     * as default; get_imei prefers it over the telephony ID.
     */
    public static String getManualIMEI(Context context) {
        return (String) SPUtils.get(context, HVTConstants.HVT_MANUAL_SETTING_IMEI, "");
    }

    /**
     * The context argument is unused; a null Build.VERSION.RELEASE is mapped to "".
     */
    public static String getOsVersion(Context context) {
        String os_version = Build.VERSION.RELEASE;
        printLog(TAG, "OsVerson" + os_version);
        return os_version == null ? "" : os_version;
    }

    /**
     * Returns "" only when the lookup throws NameNotFoundException.
     */
    public static String getPkgName(Context context) {
        String pkgName;
        try {
            pkgName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            printLog(TAG, e.getMessage());
            pkgName = "";
        }
        return pkgName;
    }

    /**
     * 10000 serves as a not-set marker: the server-written value wins, the client value is read
     * only when the server key is missing, and 0 is returned when neither is stored.
     * setReportPolicy only ever writes 0 or 1.
     */
    public static int getReportPolicyMode(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hvt_agent_online_setting_" + context.getPackageName(), Context.MODE_PRIVATE);
        int mode = prefs.getInt("hvtlocal_report_policy_server", 10000);
        if (mode == 10000) {
            mode = prefs.getInt("hvtlocal_report_policy_client", 10000);
        }
        if (mode == 10000) {
            return 0;
        }
        return mode;
    }

    /**
     * Milliseconds since the Unix epoch as a decimal string.
     */
    public static String getTime() {
        return Long.valueOf(System.currentTimeMillis()).toString();
    }

    /**
     * Uses the same server-then-client precedence as getReportPolicyMode. setUnTracked stores
     * names joined by '#' with a trailing '#'; split drops the trailing empty piece, so
     * "imei#mac#" becomes ["imei", "mac"].
     */
    public static String[] getUnTracked(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("hvt_agent_online_setting_" + context.getPackageName(), Context.MODE_PRIVATE);
        String unTrackedStr = prefs.getString("hvtlocal_untracked_server", null);
        if (unTrackedStr == null) {
            unTrackedStr = prefs.getString("hvtlocal_untracked_client", null);
        }
        if (unTrackedStr == null || unTrackedStr == "") {
            return null;
        }
        return unTrackedStr.split("#");
    }

    /**
     * Joins the application label and getAppVersion with "_", for example "MyApp_1.2.3".
     */
    public static String getUseragent(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            printLog(TAG, e.getMessage());
        }
        return ((String) packageManager.getApplicationLabel(applicationInfo)) + "_" + getAppVersion(context);
    }

    /**
     * Prefers the manually stored IMEI; only when that is empty does it ask TelephonyManager,
     * which needs READ_PHONE_STATE. Returns the raw identifier, or "" when none is available;
     * getImei is the variant passed through MD5Utility.md5Appkey.
     */
    public static String get_imei(Context context) {
        String imei = getManualIMEI(context);
        if (TextUtils.isEmpty(imei)) {
            if (checkPhoneState(context)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return "";
                }
                try {
                    imei = tm.getDeviceId();
                } catch (Exception e) {
                    printLog(TAG, e.getMessage());
                }
            } else {
                printLog(TAG, "android.permission.READ_PHONE_STATE");
            }
            if (imei == null) {
                return "";
            }
            return imei;
        }
        return imei;
    }

    /**
     * Reads the Wi-Fi MAC through WifiManager, which needs ACCESS_WIFI_STATE, and returns it
     * lower-cased. A missing permission, service, connection info or address, or any exception,
     * gives "" rather than null.
     */
    public static String get_mac(Context context) {
        String macAddress = "";
        try {
            String macAddress2;
            if (checkPermissions(context, "android.permission.ACCESS_WIFI_STATE")) {
                try {
                    WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiMgr == null) {
                        return "";
                    }
                    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                    if (wifiInfo == null) {
                        return "";
                    }
                    macAddress = wifiInfo.getMacAddress();
                    if (macAddress == null) {
                        return "";
                    }
                    if (!macAddress.equals(HVTConstants.MARSHMALLOW_DEFAULT_MAC_ADDRESS)) {
                        return macAddress.toLowerCase();
                    }
                    // The framework hides the real address; fall back to the interface, then to sysfs.
                    String interfaceMac = getAdressMacByInterface(context);
                    if (!TextUtils.isEmpty(interfaceMac)) {
                        macAddress2 = interfaceMac.toLowerCase();
                    } else {
                        String fileMac = getAddressMacByFile(context);
                        if (!TextUtils.isEmpty(fileMac)) {
                            macAddress2 = fileMac.toLowerCase();
                        } else {
                            // The placeholder is returned as it is, not lower-cased, so getMac and
                            // getMac1 pass it to MD5Utility.md5Appkey instead of treating it as
                            // empty.
                            macAddress2 = HVTConstants.MARSHMALLOW_DEFAULT_MAC_ADDRESS;
                        }
                    }
                    return macAddress2;
                } catch (Exception e) {
                    printLog(TAG, e.getMessage());
                    return "";
                }
            } else {
                printLog(TAG, "android.permission.ACCESS_WIFI_STATE");
                return "";
            }
        } catch (Exception e2) {
            printLog(TAG, e2.getMessage());
            return macAddress;
        }
    }

    /**
     * True only when both INTERNET and ACCESS_NETWORK_STATE are granted and the active network
     * reports isAvailable; a null active network counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (checkPermissions(context, "android.permission.INTERNET")) {
            if (checkPermissions(context, "android.permission.ACCESS_NETWORK_STATE")) {
                NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (netInfo == null || !netInfo.isAvailable()) {
                    printLog(TAG, "Network error");
                    return false;
                }
                return true;
            }
            printLog(TAG, "lost----> android.permission.ACCESS_NETWORK_STATE");
            return false;
        }
        printLog(TAG, "lost----> android.permission.INTERNET");
        return false;
    }

    /**
     * Matches type exactly, case included, against each entry; a null list means nothing is
     * untracked.
     */
    public static Boolean isUnTracked(String[] UnTrackedList, String type) {
        if (UnTrackedList == null) {
            return Boolean.valueOf(false);
        }
        for (int i = 0; i < UnTrackedList.length; i++) {
            if (UnTrackedList[i].equals(type)) {
                return Boolean.valueOf(true);
            }
        }
        return Boolean.valueOf(false);
    }

    /**
     * Logs at error level only when HVTConstants.DEBUG_MODE is set and skips null or empty
     * messages, so callers can pass e.getMessage() directly.
     */
    public static void printLog(String sourceName, String msg) {
        if (HVTConstants.DEBUG_MODE && !TextUtils.isEmpty(msg)) {
            Log.e(sourceName, msg);
        }
    }

    /**
     * Modes other than 0 and 1 are ignored. siteType becomes the key suffix as given, so only
     * "server" and "client" are read back by getReportPolicyMode. commit() writes synchronously
     * while holding HVTConstants.saveOnlineConfigMutex, which serializes it with setUnTracked.
     */
    public static void setReportPolicy(Context context, int mode, String siteType) {
        printLog(TAG, mode + "====>type:" + siteType);
        if (mode == 0 || mode == 1) {
            SharedPreferences prefs = context.getSharedPreferences("hvt_agent_online_setting_" + context.getPackageName(), Context.MODE_PRIVATE);
            synchronized (HVTConstants.saveOnlineConfigMutex) {
                prefs.edit().putInt("hvtlocal_report_policy_" + siteType, mode).commit();
            }
        }
    }

    /**
     * Any siteType other than "server" is stored under the client key. Entries are joined with a
     * trailing '#', so ["imei", "mac"] is stored as "imei#mac#"; a null or empty array stores "",
     * replacing any earlier list.
     */
    public static void setUnTracked(Context context, String[] UnTrackedList, String siteType) {
        if (!siteType.equals("server")) {
            siteType = "client";
        }
        SharedPreferences prefs = context.getSharedPreferences("hvt_agent_online_setting_" + context.getPackageName(), Context.MODE_PRIVATE);
        String unTrackedStr = "";
        if (UnTrackedList != null && UnTrackedList.length > 0) {
            for (String str : UnTrackedList) {
                unTrackedStr = (unTrackedStr + str) + "#";
            }
        }
        printLog(TAG, "unTrackedStr into hvtlocal_untracked_" + siteType + " ,unTrackerStr =" + unTrackedStr);
        synchronized (HVTConstants.saveOnlineConfigMutex) {
            prefs.edit().putString("hvtlocal_untracked_" + siteType, unTrackedStr).commit();
        }
    }
}
