package com.mivaro.sastatistics.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备、应用和运营商信息
 */
final class DeviceInfo2 {
    private static DeviceInfo2 instance;
    private final Context context;

    private DeviceInfo2(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold an
        // Activity. Falls back to the given context when that call returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The first caller's context is kept, and later contexts are ignored.
     */
    static synchronized DeviceInfo2 getInstance(Context context) {
        if (instance == null) instance = new DeviceInfo2(context);
        return instance;
    }

    static String getSdkVersion() { return "Android " + Build.VERSION.RELEASE; }

    static String getModel() { return Build.MODEL; }

    static String getAndroidModel() { return Build.MANUFACTURER + " " + Build.MODEL; }

    static String getAndroidBrand() { return Build.BRAND; }

    static String getCpuModel() { return Build.HARDWARE; }

    /** 总内存，取自 /proc/meminfo 第一行 */
    static String getRam() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
            try {
                String line = reader.readLine();
                // Only the first line is read and all non-digits are stripped. "MemTotal:  3875728
                // kB" gives "3875728kB", and an unreadable file gives "".
                return line == null ? "" : line.replaceAll("[^0-9]", "") + "kB";
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** wlan0 的硬件地址 */
    static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only wlan0 is considered. When there is no such interface, or enumeration
                // throws, the result is "".
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                // %02X prints a negative byte as its unsigned value, so -1 gives "FF". The result
                // looks like "0A:1B:FF:...".
                for (byte b : mac) sb.append(String.format("%02X:", b));
                // Drops the trailing colon.
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    boolean isMacValid() {
        String mac = getMac();
        // Both an empty result and 02:00:00:00:00:00 count as invalid.
        return mac.length() > 0 && !"02:00:00:00:00:00".equals(mac);
    }

    String getPackageName() { return context.getPackageName(); }

    String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 访客 id：ANDROID_ID，取不到时用首次生成并保存的随机 id */
    String getDeviceId() {
        // Uses ANDROID_ID when present. Otherwise it uses a 32-character UUID with the dashes
        // removed, stored under "visitor_id" and reused on later calls. apply() writes in the
        // background, but the value can be read back at once.
        String id = getAndroidId();
        if (id.length() > 0) return id;
        android.content.SharedPreferences sp = context.getSharedPreferences("sa_device", Context.MODE_PRIVATE);
        id = sp.getString("visitor_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("visitor_id", id).apply();
        }
        return id;
    }

    String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** manifest meta-data 中的渠道号 */
    String getChannel() {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData can be null, and the value can be a non-string such as a number; toString()
            // covers numbers. A missing key gives "".
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    String getProvidersName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or a null operator name gives "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    String getResolution() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width first, for the current orientation, e.g. "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** 无读取电话状态权限时为空串 */
    String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
