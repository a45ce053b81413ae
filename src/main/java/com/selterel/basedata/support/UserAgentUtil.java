/*
 * Builds a User-Agent style string from the app's version name, the device model and the build
 * fingerprint. It makes the string header-safe by removing newlines and URL-encoding the whole
 * value if any control or non-ASCII character remains. Small helpers read the version name, take
 * substrings and sort a request's elapsed time into coarse latency buckets.
 */
package com.selterel.basedata.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserAgentUtil {

    /**
     * Example: version "2.1", model "Pixel" and fingerprint "abc" give "2.1 Android(Pixel;abc)"; a
     * missing version name appends the text "null".
     */
    public static String userAgent(Context context) {
        StringBuffer bd = new StringBuffer();
        String release = "";

        bd.append(release);

        bd.append(appVersionName(context));

        // Model and fingerprint are encoded separately first, so non-ASCII parts are escaped
        // before the whole-string check.
        bd.append(" Android(").append(encodeIfNonAscii(Build.MODEL) + ";").append(encodeIfNonAscii(Build.FINGERPRINT)).append(")");

        return sanitizeHeader(bd.toString().trim());
    }

    /**
     * Returns as soon as a character outside 32 to 126 is found, encoding the whole
     * newline-stripped string rather than just that character.
     */
    private static String sanitizeHeader(String header) {
        if (header == null)
            return "null";
        String out = "";
        try {
            out = header.replace("\n", "");
            for (int i = 0, len = out.length(); i < len; ++i) {
                char ch = out.charAt(i);
                if (ch <= 31 || ch >= 127)
                    return URLEncoder.encode(out, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    public static String encodeIfNonAscii(String value) {
        // Comparing length with byte count detects non-ASCII text: "é" is one char but two bytes
        // in UTF-8, Android's default, so it gets encoded, while ASCII is returned unchanged.
        if (!TextUtils.isEmpty(value) && value.length() < value.getBytes().length) {
            try {
                value = URLEncoder.encode(value, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static String substring(String str, int start, int end) {
        // end is exclusive; a null string throws NullPointerException and a bad range throws
        // IndexOutOfBoundsException.
        return str.subSequence(start, end).toString();
    }

    /*
      * 获取当前版本号
      */
    public static String appVersionName(Context context) {
        // Stays null when the package cannot be found.
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 对请求耗时量化,给数据分组
     *
     * @param start
     * @return
     */
    public static String delayBucket(long start) {
        // Example: a start 750 ms ago gives "2000"; exactly 100 ms gives "500" because the bounds
        // are exclusive. abs() buckets a future start by its distance too.
        String bucket = "2001";
        long delay = Math.abs(System.currentTimeMillis() - start);
        if (delay < 100) {
            bucket = "100";
        } else if (delay < 500) {
            bucket = "500";
        } else if (delay < 2000) {
            bucket = "2000";
        } else {
            bucket = "2001";
        }
        return bucket;
    }


}
