/*
 * Gathers device and network facts for statistics: CPU time counters from procfs, memory figures,
 * carrier, IP and MAC addresses, Wi-Fi signal, network class and a device identifier. Each static
 * method works on its own, querying a system service or a kernel file, and failures caught along
 * the way become logged fallback values such as 0, -1, an empty string or null. Checks through
 * hasPermission only log a hint. The guarded calls still run, and some of them catch the resulting
 * SecurityException. getDeviceId also stores the Android ID in the supplied StatisticsCache.
 */
package com.mivaro.statistics.device;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.StatisticsCache;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class SystemInfo {

    /**
     * 获取系统总CPU使用时间
     *
     */
    public static long getTotalCpuTime() {
        // Sums the first seven counters of the aggregate cpu line in /proc/stat, counted in clock
        // ticks. That line starts with "cpu" and two spaces, so splitting on a single space leaves
        // an empty token at index 1 and puts the counters user through softirq at indices 2 to 8.
        // Example: "cpu  10 2 30 400 5 0 1" gives 448. Any read or parse failure leaves 0.
        long totalCpuTime = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String cpuinfo = reader.readLine();
            String[] strSplit = cpuinfo.split(" ");
            if (strSplit != null && strSplit.length > 8) {
                long total = Long.parseLong(strSplit[2]) + Long.parseLong(strSplit[3])
                        + Long.parseLong(strSplit[4]) + Long.parseLong(strSplit[5])
                        + Long.parseLong(strSplit[6]) + Long.parseLong(strSplit[7])
                        + Long.parseLong(strSplit[8]);
                totalCpuTime = total;
            }
        } catch (Exception e) {
            // ignore
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        StatLog.logDebugLine("---getTotalCpuTime called---系统总CPU使用时间:" + totalCpuTime);
        return totalCpuTime;
    }

    /**
     * 获取系统运营商名称
     *
     */
    @SuppressLint("MissingPermission")
    public static String getProvidersName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to OperatorName.OTHER when the subscriber ID is unavailable or starts with
        // none of the four listed prefixes. The first two prefixes map to the same constant.
        String providerName = OperatorName.OTHER;
        String imsi = null;
        // This check only logs. The subscriber ID read below is still attempted, and a
        // SecurityException from it is caught.
        if (!hasPermission(context, permission.READ_PHONE_STATE)) {
            StatLog.logDebugLine("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            StatLog.logDebugLine("---getProvidersName called---SecurityException");
        }

        if (null != imsi) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                providerName = OperatorName.CHINA_MOBILE;
            } else if (imsi.startsWith("46001")) {
                providerName = OperatorName.CHINA_UNICOM;
            } else if (imsi.startsWith("46003")) {
                providerName = OperatorName.CHINA_TELECOM;
            }
            StatLog.logDebugLine("---getProvidersName called---IMSI=" + imsi);
        }
        
        return providerName;
    }

    /**
     * Returns the Wi-Fi address when Wi-Fi is enabled and reports one. Otherwise it returns the
     * first non-loopback, non-link-local interface address from getLocalIp. On any exception it
     * returns an empty string.
     */
    public static String getUserIp(Context context) {
        if (!hasPermission(context, permission.ACCESS_WIFI_STATE)) {
            StatLog.logError("缺少ACCESS_WIFI_STATE权限");
        }
        String userIp = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {// 获取用户的IP
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                int ipAddress = wifiInfo.getIpAddress();
                // A zero address is treated as no address, even with Wi-Fi switched on, so the
                // interface scan is used instead.
                if (ipAddress == 0) {
                    userIp = getLocalIp();
                } else {
                    // The lowest byte is taken as the first octet and the bytes are read from low
                    // to high. Example: 0x0500000A gives 10.0.0.5.
                    userIp = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                            + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
                }
                StatLog.logDebugLine("wifiIp=" + userIp);
            } else {
                userIp = getLocalIp();
                StatLog.logDebugLine("localIp=" + userIp);
            }
        } catch (Exception e) {
            StatLog.logError("getUserIp Exception:" + e.getMessage());
        }
        StatLog.logDebugLine("getUserIp=" + userIp);
        return userIp;
    }


    /**
     * 获取设备 ID（IMEI）
     *
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context, StatisticsCache statCache) {

        // Prefers the telephony device ID, falls back to the secure Android ID, and finally to
        // "-", so the result is never null or empty. The Android ID is then read again and stored
        // under "androidID" whenever a cache is given. This overwrites the value the fallback
        // branch stored with the same lookup.
        TelephonyManager telM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = "";
        if (!hasPermission(context, permission.READ_PHONE_STATE)) {
            StatLog.logDebugLine("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }
        try {
            deviceId = telM.getDeviceId();
        } catch (Exception e) {
            StatLog.logWithContext(context, e.getMessage());
            deviceId = "";
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (statCache != null) {
                statCache.putValue("androidID", deviceId);
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "-";
        }

        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (statCache != null) {
            statCache.putValue("androidID", androidId);
        }

        return deviceId;
    }

    /**
     * 检查是否拥有指定权限
     *
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        // True only when PackageManager reports PERMISSION_GRANTED for this app's own package
        // name.
        boolean allowed = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, context.getPackageName()));
        return allowed;
    }

    /**
     * 获取当前可用内存、总内存
     *
     */
    public static String[] getSystemMemory(Context context) {
        // Returns two strings. The first is the available memory from ActivityManager, converted
        // from bytes to KB; the second is MemTotal from /proc/meminfo in KB, or 0 if reading the
        // file fails with an IOException. The MemFree value parsed into availabled is only logged.
        // Example: availMem of 2147483648 bytes gives "2097152".
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo memoryInfo = new MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        String availMemText = Formatter.formatFileSize(context,
                memoryInfo.availMem);
        String availMem = String.valueOf(memoryInfo.availMem / 1024);
        StatLog.logDebugLine("---getSystemMemory called---availMem=" + availMemText);

        long total = 0;
        long availabled = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String totalLine = reader.readLine();

            String freeLine = reader.readLine();
            StatLog.logDebugLine(totalLine);
            StatLog.logDebugLine(freeLine);

            // The first two lines of /proc/meminfo are MemTotal and MemFree in the form "Name:
            // value kB". Splitting on runs of whitespace therefore puts the number at index 1.
            String[] totalFields = totalLine.split("\\s+");
            String[] freeFields = freeLine.split("\\s+");
            total = Long.valueOf(totalFields[1]);
            availabled = Integer.valueOf(freeFields[1]); // KB

        } catch (IOException e) {
            availabled = 0;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }

        if (total < 0) {
            total = -1;
        }

        StatLog.logDebugLine("---getSystemMemory called---总内存:" + total
                + ", 可用内存:" + availabled);

        String[] memory = new String[]{availMem,
                String.valueOf(total)};
        return memory;
    }

    /**
     * 获取应用程序占用的CPU使用时间
     *
     */
    public static long getAppCpuTime() {
        // Sums fields 14 to 17 of /proc/<pid>/stat: the process's user and system time plus the
        // time of children it has waited for, in clock ticks. Counted from zero, these fields sit
        // at indices 13 to 16. Splitting on single spaces requires that the process name in field
        // 2 contains no spaces. The units match getTotalCpuTime, so the two values can be
        // compared. Any failure leaves 0.
        BufferedReader reader = null;
        long appCpuTime = 0;
        try {
            int pid = android.os.Process.myPid();

            reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String cpuinfo = reader.readLine();
            String[] strSplit = cpuinfo.split(" ");
            if (strSplit != null && strSplit.length > 16) {
                long total = Long.parseLong(strSplit[13]) + Long.parseLong(strSplit[14])
                        + Long.parseLong(strSplit[15]) + Long.parseLong(strSplit[16]);
                appCpuTime = total;
            }

        } catch (Exception e) {
            // ignore
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
        StatLog.logDebugLine("---getAppCpuTime called---应用占用的CPU时间:" + appCpuTime);
        return appCpuTime;
    }


    /**
     * Returns the last line that the command prints, trimmed, or null if the command fails or
     * prints nothing.
     */
    public static String getMacAddress() {
        String macAddress = null;
        InputStreamReader isr = null;
        LineNumberReader input = null;
        try {
            // Runtime.exec splits this string on whitespace, so the trailing space adds no extra
            // argument.
            String cmd = "cat /sys/class/net/wlan0/address ";
            Process pp = Runtime.getRuntime().exec(cmd);

            isr = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(isr);

            // 读到末尾，保留最后一个非空行
            for (String line = ""; line != null; ) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                }
            }
        } catch (IOException e) {
            StatLog.logDebugLine("获取mac地址失败");
        } finally {
            try {
                if (isr != null) {
                    isr.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e2) {
            }
        }
        return macAddress;
    }


    /**
     * Labels returned by getNetworkType. NONE is kept when there is no active connection or when
     * an exception occurs.
     */
    public static final class NetworkType {
        public static String NONE = "";
        public static String NET_2G = "2G";
        public static String NET_3G = "3G";
        public static String NET_4G = "4G";
        public static String WIFI = "WIFI";
        public static String OTHER = "\u5176\u4ed6";
    }

    /**
     * Labels returned by getProvidersName, each chosen by a subscriber ID prefix.
     */
    public static final class OperatorName {
        public static String OTHER = "\u5176\u4ed6";
        public static String CHINA_MOBILE = "\u4e2d\u56fd\u79fb\u52a8";
        public static String CHINA_TELECOM = "\u4e2d\u56fd\u7535\u4fe1";
        public static String CHINA_UNICOM = "\u4e2d\u56fd\u8054\u901a";
    }

    /**
     * 获取运营商标数
     *
     */
    @SuppressLint("MissingPermission")
    public static int getIspMark(Context context) {
        // The numeric counterpart of getProvidersName: 1, 2 and 3 for the same prefix groups, in
        // the same order. The result is -1 when the ID is missing or matches no prefix.
        int mark = -1;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        if (!hasPermission(context, permission.READ_PHONE_STATE)) {
            StatLog.logDebugLine("权限错误，请添加权限android.permission.READ_PHONE_STATE");
        }
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            StatLog.logDebugLine("---getISPMark called---SecurityException");
        }
        if (null == imsi) {
            mark = -1;
        } else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
            mark = 1;
        } else if (imsi.startsWith("46001")) {
            mark = 2;
        } else if (imsi.startsWith("46003")) {
            mark = 3;
        }

        StatLog.logDebugLine("---getISPMark called---mark=" + mark + ", IMSI=" + imsi);
        return mark;
    }

    /**
     * Returns the first address, in interface enumeration order, that is neither loopback nor
     * link-local, so it may be IPv4 or IPv6. It returns an empty string when no interface has such
     * an address or when a SocketException occurs.
     */
    private static String getLocalIp() {

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr
                             .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            StatLog.logError("SocketException:" + ex.getMessage());
        }
        return "";
    }

    /**
     * 获取当前wifi网络强度
     *
     */
    public static String getWifiStrength(Context context) {
        // Returns the RSSI as a decimal string, normally a negative dBm value, or an empty string
        // on any exception. The value is read without checking whether Wi-Fi is enabled.
        String strength = "";
        try {
            WifiManager wifimanage = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiinfo = wifimanage.getConnectionInfo();
            StatLog.logDebugLine("---getWifiStrength called---strength=" + wifiinfo.getRssi());
            strength = "" + wifiinfo.getRssi();
        } catch (Exception e) {
            StatLog.logError("getwifistrenth=" + e.toString());
            strength = "";
        }

        return strength;
    }

    /**
     * 获取当前网络类型
     *
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        // Maps the active connection to a label. The label is NONE when there is no connection or
        // it is neither connected nor connecting. Wi-Fi and Ethernet both give WIFI. Mobile
        // connections get a generation chosen from the radio subtype, and unknown subtypes or
        // other transports give OTHER. Example: NETWORK_TYPE_HSPAP falls in the 3G group and
        // returns NET_3G.
        String networkType = NetworkType.NONE;
        if (!hasPermission(context, permission.ACCESS_NETWORK_STATE)) {
            StatLog.logDebugLine("权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                switch (networkInfo.getType()) {
                    case ConnectivityManager.TYPE_MOBILE:
                        switch (networkInfo.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                networkType = NetworkType.NET_2G;
                                break;

                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                                networkType = NetworkType.NET_3G;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                networkType = NetworkType.NET_4G;
                                break;
                            default:
                                networkType = NetworkType.OTHER;
                                break;
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_ETHERNET:
                        networkType = NetworkType.WIFI;
                        break;
                    default:
                        networkType = NetworkType.OTHER;
                        break;
                }
            }
        } catch (SecurityException e) {
            StatLog.logDebugLine("权限错误，请添加权限android.permission.ACCESS_NETWORK_STATE");
        } catch (Exception e) {
            StatLog.logDebugLine("获取网络状态发送异常");
        }
        return networkType;
    }
}
