/*
 * Static helpers that read device, app, network and screen facts from the Context, Build fields
 * and system services, and turn each into a string or small integer code for the reporting layer.
 * Most readers catch failures and return a sentinel instead of throwing: "NULL" through
 * nullIfEmpty, "-1" for the subscriber id and cid, and null for the version name and manifest
 * metadata. getCid combines five identifier readers, hashes the result with md5 and caches it
 * through ReportManager.getStore, so ReportManager.init must have saved a context before getCid is
 * first called. The class itself keeps no state.
 */
package com.selterel.report;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.selterel.b.event.AppInfoEvent;

/**
 * 获取客户端的部分基本信息
 */
public class DeviceInfo2 {

    /**
     * 获取一条随机uuid
     *
     * @return uuid
     */
    public static String randomUuid() {
        // Dropping the dashes leaves 32 lowercase hex characters; ReportManager uses this as a
        // fresh session id on every init.
        return UUID.randomUUID().toString().replace("-", "");
    }


    /**
     * 获取设备的IMEI
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        try {
            // Any failure here, such as a missing permission, is caught below, so callers get null
            // rather than an exception.
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            deviceId = null;
        }
        return deviceId;
    }


    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset; besides hashing cid inputs, ReportManager uses it to sign requests as md5(secret +
     * timestamp).
     */
    public static String md5(String imei) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(imei.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Integer.toHexString gives a single digit for values under 0x10, so a zero is padded
            // first: byte 0x0A becomes "0a" rather than "a", which keeps every byte at two
            // characters.
            if ((b & 0xFF) < 0x10)
                hexString.append("0");
            hexString.append(Integer.toHexString(b & 0xFF));
        }

        return hexString.toString();
    }


    /**
     * 读取 wlan0 网卡的 MAC 地址
     */
    public static String getWlanMacAddress() {
        String wlanMacAddress = null;
        // Runs cat as a separate process and reads its standard output rather than opening the
        // file directly.
        String filename = "cat /sys/class/net/wlan0/address ";
        Process pp;
        StringBuilder builder = new StringBuilder();
        InputStreamReader ir;
        String line = "";
        try {
            pp = Runtime.getRuntime().exec(filename);
            ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Only the first line of output is kept, trimmed; the break ends the loop as soon as
            // one non-null line arrives.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    builder.append(line.trim());
                    break;
                }
            }
            wlanMacAddress = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException leaves the value null, and no output leaves it empty; both become the
        // string "NULL".
        return nullIfEmpty(wlanMacAddress);
    }


    /**
     * 获取cid：首次由IMEI、AndroidId、序列号、WLAN MAC、WiFi MAC拼接后MD5，
     * 再附加时间戳生成，并缓存起来
     */
    public static String getCid(Context context) {
        String cid;
        try {
            // A stored value is returned as is, so the id stays fixed across launches once it has
            // been generated.
            cid = ReportManager.getStore().getAsString("uuid_new_v2");
            Logger2.log("getCID====" + cid);
            if (TextUtils.isEmpty(cid)) {
                long timestamp = System.currentTimeMillis();
                StringBuffer sb = new StringBuffer();
                // Each reader contributes its own sentinel when a value is missing, such as
                // "NULL", or "null" for a null IMEI, so the hash input is never empty.
                sb.append(getDeviceId(context)).append(getAndroidId(context)).append(getSerial()).append(getWlanMacAddress())
                        .append(getWifiMacAddress(context));
                Logger2.log("getCID====" + sb);
                // The result has the form "<32 hex chars>.<epoch millis>", such as
                // "...e4.1700000000000"; the timestamp makes two devices with identical inputs
                // still differ.
                cid = md5(sb.toString()) + "." + timestamp;
                Logger2.log("getCID====" + cid);
                ReportManager.getStore().putString("uuid_new_v2", cid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a store that can't be read, yields "-1" and nothing is saved,
            // so the next call tries again.
            cid = "-1";
        }
        return cid;
    }

    private static String nullIfEmpty(String cid) {
        // Maps both null and "" to the literal string "NULL", which is what the identifier readers
        // report for a missing value.
        return TextUtils.isEmpty(cid) ? "NULL" : cid;
    }


    /**
     * Android设备型号
     *
     * @return Build.MODEL
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 应用是否处于前台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task returned is checked; the app counts as foreground when that task's
        // top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备制造商
     *
     * @return Build.MANUFACTURER
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取屏幕分辨率
     *
     * @return 分辨率　如 1080＊1920
     */
    public static String getScreenSize(Context context) {
        int screenWidth;
        int screenHeight;
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // The height pixel count goes in first and the width second, joined by "*".
        screenWidth = metric.heightPixels;
        screenHeight = metric.widthPixels;
        return screenWidth + "*" + screenHeight;
    }


    /**
     * Android 系统版本名
     *
     * @return AndroidVersion Build.VERSION.RELEASE
     */
    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 是否是平板
     */
    public static boolean isTablet(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // widthPixels is an int but xdpi is a float, so the division is floating point and gives
        // the width in inches.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        // The diagonal in inches decides: 1080x1920 at 440 dpi gives sqrt(2.45² + 4.36²) ≈ 5.0,
        // below 6.0, so a phone.
        return screenInches >= 6.0;// 6英寸　做为平板和手机的分界线
    }


    /**
     * Android 设备的序列号
     *
     * @return Build.SERIAL
     */
    private static String getSerial() {
        String cid;
        try {
            // An empty serial becomes "NULL", and any exception thrown while reading it also
            // becomes "NULL".
            cid = Build.SERIAL;
            cid = nullIfEmpty(cid);
        } catch (Exception e) {
            cid = "NULL";
        }
        return cid;
    }


    /**
     * @return 系统预装语言
     */
    public static String getLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Only the language code of the configured locale is returned, without the country.
        return config.locale.getLanguage();
    }

    /**
     * @return 应用名
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo.loadLabel(context.getPackageManager()).toString();
    }

    /**
     * @return 包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }


    /**
     * 当前应用的版本号
     */
    public static String getVersionName(Context context) {
        // Stays null when the package lookup fails, and callers must accept a null version.
        String version = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return version;
    }


    /**
     * 当前屏幕的方向
     *
     * @return 1-竖屏 0-横屏
     */
    public static int getOrientation(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration(); // 获取设置的配置信息
        int currentOrientation = mConfiguration.orientation; // 获取当前屏幕状态为横屏状态还是竖屏状态
        // Only landscape maps to 0; portrait and any other orientation value map to 1.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏状态
            return 0;
        } else { //竖屏状态
            return 1;
        }
    }

    /**
     * 获取已安装的非系统应用的包名等信息
     */
    public static List<AppInfoEvent> getInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<AppInfoEvent> appInfos = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            // Packages flagged as system apps are skipped, including system apps that have since
            // been updated, since the flag stays set for them.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                continue;
            AppInfoEvent appInfo = new AppInfoEvent();
            // loadLabel resolves each app's display name through the PackageManager, which can be
            // slow for long package lists.
            appInfo.appName = packageInfo.applicationInfo.loadLabel(pm).toString();
            appInfo.pkgName = packageInfo.packageName;
            appInfo.versionName = packageInfo.versionName;
            appInfo.firstInstallTime = packageInfo.firstInstallTime;
            appInfo.lastUpdateTime = packageInfo.lastUpdateTime;
            appInfos.add(appInfo);
        }
        return appInfos;
    }


    /**
     * 获取用户网络
     *
     * @return 0-2G 1-3G 2-4G 3-WiFi 4-其他或无网络
     */
    public static int getNetworkType(Context context) {
        // Starts at 4, so no network, an unknown transport such as Ethernet and unlisted mobile
        // subtypes all report 4.
        int type = 4;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            type = 4;
        } else {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                type = 3;
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int netSubtype = networkInfo.getSubtype();
                // Mobile subtypes are grouped into rough generations: these cases give 0, the
                // EVDO, UMTS and HSPA family give 1, and LTE alone gives 2.
                switch (netSubtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        type = 0;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = 2;
                        break;
                    default:
                        type = 4;
                        break;
                }
            }
        }
        return type;
    }


    public static String getSubscriberId(Context context) {
        String subscriberId;
        // The manager lookup sits outside the try, so only the getSubscriberId call itself is
        // guarded.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        try {
            subscriberId = manager.getSubscriberId();
        } catch (Exception e) {
            subscriberId = "-1";
        }
        // Null, empty or failed reads all come back as "-1".
        return TextUtils.isEmpty(subscriberId) ? "-1" : subscriberId;
    }


    /**
     * 获取渠道号
     */
    public static String getUmengChannel(Context ctx) {
        String channel = null;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no metadata or no such key, the null dereference is caught and
            // the method returns null.
            channel = ai.metaData.get("UMENG_CHANNEL").toString();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 从application获取report路径
     */
    public static String getReportPath(Context ctx) {
        String path = null;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Same lookup as the channel reader with a different meta-data key; returns null when
            // the key is absent.
            path = ai.metaData.get("SELTEREL_REPORT_PATH").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 从application获取report的appKey
     */
    public static String getReportAppKey(Context ctx) {
        String path = null;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the meta-data key is absent or the lookup fails.
            path = ai.metaData.get("SELTEREL_REPORT_APPKEY").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 从application获取report的appSecret
     */
    public static String getReportAppSecret(Context ctx) {
        String path = null;
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Returns null when the meta-data key is absent or the lookup fails.
            path = ai.metaData.get("SELTEREL_REPORT_APPSECRET").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Android系统 ＩＤ
     *
     * @return Settings.Secure.ANDROID_ID
     */
    private static String getAndroidId(Context context) {
        String androidId;
        try {
            ContentResolver cr = context.getContentResolver();
            // A null or empty result, or any exception, becomes "NULL", which then feeds the cid
            // hash.
            androidId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
            androidId = nullIfEmpty(androidId);
        } catch (Exception e) {
            androidId = "NULL";
        }
        return androidId;
    }

    /**
     * 获取wifi网络下的mac地址
     */
    private static String getWifiMacAddress(Context context) {
        String macAddress;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
            // An empty or null MAC, or any failure such as no Wi-Fi service, gives "NULL".
            macAddress = nullIfEmpty(macAddress);
        } catch (Exception e) {
            macAddress = "NULL";
            e.printStackTrace();
        }
        return macAddress;
    }

    /**
     * The user agent the live rooms' requests send: the system's HTTP agent.
     */
    public static String getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        // Never returns null: an unset property becomes the empty string.
        return agent == null ? "" : agent;
    }

    /**
     * The ABIs the CPU runs, e.g. "x86_64,arm64-v8a" on an x86 device that translates ARM code.
     */
    public static String getCpuInfo() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
