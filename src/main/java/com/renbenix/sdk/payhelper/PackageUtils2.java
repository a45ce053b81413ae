/*
 * Static helpers for a payment flow: reading one value out of an ampersand-separated query string,
 * flattening a JSON object into a string map, queueing an APK download through the system
 * DownloadManager, and checking whether a fixed external package is installed at version 6.3.1 or
 * 6.5.5 or later. The two version checks share one path. getEpaPackageInfo looks the package up,
 * and compareVersions compares its versionName segment by segment against the threshold.
 */
package com.renbenix.sdk.payhelper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.renbenix.sdk.context.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtils2 {

    private static final String LOG_TAG = PackageUtils2.class.getSimpleName();

    /**
     * 获取参数串中指定参数的值
     */
    public static String getQueryParam(String url, String paramName) {
        // Stays empty when url is null or no pair matches, so callers get "" rather than null.
        String ret = "";
        if (url != null) {
            String[] pairs = url.split("&");
            for (String pair : pairs) {
                // The limit of 2 keeps any later '=' in the value, so for "a=1&b=x=y" and
                // paramName "b" the result is "x=y". A pair without '=' has length 1 and never
                // matches, and the first matching pair wins.
                String[] params = pair.split("=", 2);
                if (params[0].equals(paramName) && (params.length == 2)) {
                    ret = params[1];
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * JSON string→Map<String,String>
     */
    public static Map<String, String> parseJsonToMap(String json) {
        // When parsing throws a JSONException, the error is only printed and the map built so far
        // is returned. That map is empty if the string was not valid JSON.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jo = new JSONObject(json);
            Iterator<String> iterator = jo.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                String value = jo.getString(name);
                map.put(name, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 下载更新APP
     */
    public static void downloadApk(Activity activity, String url) {
        DownloadManager dm = (DownloadManager) activity
                .getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle("下载中...");
        //是否显示在系统Download列表里
        request.setVisibleInDownloadsUi(true);
        // 设置下载后文件存放的位置
        File file = new File(activity.getExternalFilesDir(
                Environment.DIRECTORY_DOWNLOADS), "epa.apk");
        // The file name is fixed, so every call targets the same path, and any earlier copy is
        // deleted first so the new download can be written there.
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationUri(Uri.parse("file://" + file.getAbsolutePath()));
        // 将下载请求放入队列
        long downloadId = dm.enqueue(request);
        // 保存downloadId
        AppContextHolder.getInstance().setDownloadId(downloadId);
    }

    public static boolean isEpaVersionAtLeast631(Context context) {
        PackageInfo info = getEpaPackageInfo(context);
        // Returns false both when the package is not installed (info is null) and when its version
        // is lower.
        if (info != null && isVersionAtLeast631(info)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isVersionAtLeast631(PackageInfo info) {
        // Only the sign of the result matters here: zero or positive means versionName is 6.3.1 or
        // later.
        int compare = compareVersions(info.versionName, "6.3.1");
        return compare >= 0;
    }

    /**
     * 比较两个版本大小，考虑形如6.3.1这样的版本号
     */
    private static int compareVersions(String a, String b) {
        // Segments are split on '.', and the shorter list is padded with "0" so "6.3" compares as
        // "6.3.0". The first unequal pair decides: "6.3" vs "6.3.1" gives 0 - 1 = -1, and "6.10.0"
        // vs "6.5.5" gives 10 - 5 = 5. Versions that are equal after padding return 0.
        List<String> aList = new ArrayList<String>();
        List<String> bList = new ArrayList<String>();
        aList.addAll(Arrays.asList(a.split("\\.")));
        bList.addAll(Arrays.asList(b.split("\\.")));
        int maxLen = Math.max(aList.size(), bList.size());

        while (aList.size() < maxLen) {
            aList.add("0");
        }

        while (bList.size() < maxLen) {
            bList.add("0");
        }

        for (int i = 0; i < maxLen; i++) {

            // Every segment goes through Integer.parseInt, so a segment that is not a plain
            // integer, such as "1-beta", throws NumberFormatException out of the version checks.
            if (Integer.parseInt(aList.get(i)) != Integer.parseInt(bList.get(i))) {
                return (Integer.parseInt(aList.get(i)) - Integer.parseInt(bList
                        .get(i)));
            }
        }

        return 0;
    }

    public static boolean isEpaVersionAtLeast655(Context context) {
        PackageInfo info = getEpaPackageInfo(context);
        if (info != null && isVersionAtLeast655(info)) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isVersionAtLeast655(PackageInfo info) {
        int compare = compareVersions(info.versionName, "6.5.5");
        return compare >= 0;
    }

    private static PackageInfo getEpaPackageInfo(Context context) {
        PackageInfo ret = null;
        try {
            // GET_META_DATA only adds metadata, and the version checks read just versionName. A
            // missing package throws NameNotFoundException, which is printed and becomes a null
            // return.
            ret = context.getPackageManager().getPackageInfo(
                    "com.mivaro.mobile.epa", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
