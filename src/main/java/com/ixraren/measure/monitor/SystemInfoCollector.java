package com.ixraren.measure.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * Samples the device state for the measure SDK and classifies the network.
 */
public class SystemInfoCollector {

    /** access types: 1 wifi, 2 4G, 3 3G, 4 2G, 0 none or unknown */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_4G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_2G = 4;

    /**
     * One eager instance. The lastCpu and lastRx fields hold the previous reading that each rate
     * is computed against.
     */
    private static final SystemInfoCollector instance = new SystemInfoCollector();

    private SystemInfo systemInfo = new SystemInfo();

    private long lastCpuTotal;
    private long lastCpuIdle;
    /**
     * -1 marks that there is no earlier reading, so the first sample reports 0 KB/s.
     */
    private long lastRxBytes = -1;
    private long lastRxTime;

    private SystemInfoCollector() {
    }

    public static SystemInfoCollector getInstance() {
        return instance;
    }

    /**
     * The last sample taken by collect.
     */
    public synchronized SystemInfo getSystemInfo() {
        // collect replaces the object rather than changing it, so a sample handed out earlier
        // keeps its values.
        return systemInfo;
    }

    /**
     * Takes a new sample of CPU, signal, memory, battery and traffic.
     */
    public synchronized void collect(Context context) {
        // CPU rate and traffic are differences between two calls, so the first collect reports 0
        // for both.
        systemInfo = new SystemInfo(readCpuRate(), readSignalLevel(context), readAvailableRam(context),
                readBatteryLevel(context), readTraffic());
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Only LTE counts as 4G and the five types listed are 2G. UNKNOWN counts as none, and
        // every other subtype, newer ones included, falls to 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_NONE;
            default:
                return NETWORK_3G;
        }
    }

    /**
     * A random id made once and kept in the SDK's preferences.
     */
    public static String getDeviceUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("measure_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("device_uuid", null);
        // An empty stored value counts as missing. commit writes before returning, so the new id
        // is on disk when it is returned.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("device_uuid", uuid).commit();
        }
        return uuid;
    }

    private float readCpuRate() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/stat"));
            // The first line is "cpu" followed by counters. parts[0] is the label, so the sum
            // starts at 1 and parts[4] is the idle time.
            String[] parts = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < parts.length; i++) {
                total += Long.parseLong(parts[i]);
            }
            long idle = Long.parseLong(parts[4]);
            float rate = 0;
            // e.g. if total grows by 1000 and idle by 750, the rate is 100 * (1000 - 750) / 1000 =
            // 25%. The first call, or a total that did not grow, gives 0.
            if (lastCpuTotal > 0 && total > lastCpuTotal) {
                rate = 100f * ((total - lastCpuTotal) - (idle - lastCpuIdle)) / (total - lastCpuTotal);
            }
            lastCpuTotal = total;
            lastCpuIdle = idle;
            return rate;
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private int readSignalLevel(Context context) {
        if (getNetworkType(context) == NETWORK_WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // Five levels give 0 to 4, the range SystemInfo documents.
            return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
        }
        // Any mobile network is reported at full level 4; no network is 0.
        return getNetworkType(context) == NETWORK_NONE ? 0 : 4;
    }

    private long readAvailableRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Bytes to MB, e.g. 2147483648 / 1048576 = 2048.
        return info.availMem / (1024 * 1024);
    }

    private int readBatteryLevel(Context context) {
        // A null receiver only reads the sticky battery intent and registers nothing.
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // e.g. level 45 on a scale of 50 gives 90. A missing scale counts as 100, and a scale of 0
        // or below gives 0.
        return scale > 0 ? level * 100 / scale : 0;
    }

    private long readTraffic() {
        long rx = TrafficStats.getTotalRxBytes();
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        // A count lower than the last one, or no elapsed time, gives 0. An unsupported count of -1
        // keeps every sample at 0.
        if (lastRxBytes >= 0 && rx >= lastRxBytes && now > lastRxTime) {
            // Integer steps: e.g. 512000 bytes over 2000 ms gives 500 KB * 1000 / 2000 = 250 KB/s.
            // Dividing by 1024 first drops any remainder under 1 KB.
            speed = (rx - lastRxBytes) / 1024 * 1000 / (now - lastRxTime);
        }
        lastRxBytes = rx;
        lastRxTime = now;
        return speed;
    }
}
