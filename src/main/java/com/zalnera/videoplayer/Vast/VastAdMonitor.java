/*
 * Sends ad tracking URLs to the AdMaster or Miaozhen measurement SDK and extracts a tracking link
 * from a URL using configurable regex patterns; the two static methods work independently.
 */
package com.zalnera.videoplayer.Vast;

import android.content.Context;
import android.text.TextUtils;

import com.admaster.sdk.api.AdmasterSdk;
import com.miaozhen.mzmonitor.MZMonitor;
import com.zalnera.videoplayer.utils.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VastAdMonitor {
    private static boolean initialized = false;

    /**
     * Tries each pipe-separated regex in order and returns the first capture group of the first
     * match, so every pattern needs a group. For example, "a(\\d+)|b(\\w+)" on "xb7" gives "7".
     * Null, empty or unmatched input gives null.
     */
    public static String matchMonitorLink(String url, String sdkMonitorPro) {
        String admaster = null;
        if ( sdkMonitorPro != null ) {
            if (TextUtils.isEmpty(sdkMonitorPro)) {
                return admaster;
            }
            String[]  sdkMonitor = sdkMonitorPro.split("\\|");

            for (String item : sdkMonitor) {
                Pattern p = Pattern.compile(item);
                Matcher m = p.matcher(url);
                if (m.find()) {
                    admaster = m.group(1);
                    break;
                }
            }
        }
        return admaster;
    }



    /**
     * Returns false when no SDK is configured and true for a null URL. Otherwise it returns
     * whether the URL named the configured SDK and was passed to it.
     */
    public static boolean sendMonitorReq(Context context, String clickTrackingUrl, String sdkMonitor, boolean isClick) {
        if (TextUtils.isEmpty(sdkMonitor)) {
            return false;
        }

        if (clickTrackingUrl == null) {
            //clicktracking为空时不发送请求
            return true;
        }

        LogUtils.error("sendMonitorReq: clickTrackingUrl=" + clickTrackingUrl + ", sdkMonitor=" + sdkMonitor);

        boolean needSend = false;
        // AdMaster wins when sdkMonitor names both SDKs. isClick only picks click or exposure for
        // AdMaster. Miaozhen errors are logged and swallowed.
        if (sdkMonitor.contains("admaster")) {
            if (clickTrackingUrl.contains("admaster")) {
                needSend = true;
                if (isClick) {
                    AdmasterSdk.onClick(clickTrackingUrl);
                } else {
                    AdmasterSdk.onExpose(clickTrackingUrl);
                }
            }
        } else if (sdkMonitor.contains("miaozhen")) {
            if (clickTrackingUrl.contains("miaozhen")) {
                needSend = true;
                try {
                    MZMonitor.adTrack(context, clickTrackingUrl);
                } catch (Exception ex) {
                    LogUtils.error("sendMonitorReq mzmonitor crash");

                    ex.printStackTrace();
                }
            }
        }

        return needSend;
    }
}
