/*
 * Reports ad exposures and clicks to one of two third-party monitoring libraries, AdmasterSdk and
 * MZMonitor. initMmaSdk sets up AdmasterSdk once and records this in a shared static flag.
 * reportTracking picks a library by matching the keywords "admaster" and "miaozhen" in the
 * tracking URL and the sdkMonitor string, and it reports whether the event was handled.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import com.admaster.sdk.api.AdmasterSdk;
import com.miaozhen.mzmonitor.MZMonitor;
import com.zalnera.android.util.LogUtils;

public class AdTrackingHelper {
    /**
     * Set after the first init call returns, so later initMmaSdk calls skip AdmasterSdk.init. It
     * is public and static, so every caller in the process shares it.
     */
    public static boolean initialized = false;

    public static void initMmaSdk(Context context) {
        if (!initialized) {
            LogUtils.info("adslog: init mma sdk");
            AdmasterSdk.init(context, "http://#ads.example/mma/sdkconfig.xml");
            initialized = true;
        }
    }

    /**
     * Returns true when clickTrackingUrl is non-empty and either sdkMonitor is null, in which case
     * no SDK is called, or an SDK call was made. For example, a URL containing only "miaozhen"
     * with a sdkMonitor containing only "admaster" returns false.
     */
    public static boolean reportTracking(Context context, String sdkMonitor, String clickTrackingUrl, boolean isClick) {
        boolean bRet = false;
        if (!TextUtils.isEmpty(clickTrackingUrl)) {
            if (sdkMonitor == null) {
                //普通监播
                bRet = true;
            } else {
                LogUtils.info("adlog: clickTrackingUrl sdkMonitor:" + sdkMonitor + "---" + clickTrackingUrl);
                // A URL containing "admaster" takes this branch even if it also contains
                // "miaozhen". AdmasterSdk then accepts a sdkMonitor naming either keyword.
                if (clickTrackingUrl.contains("admaster")) {
                    if (sdkMonitor.contains("admaster") || sdkMonitor.contains("miaozhen")) {
                        if (isClick) {
                            AdmasterSdk.onClick(sdkMonitor);
                        } else {
                            AdmasterSdk.onExpose(sdkMonitor);
                        }
                        bRet = true;
                    }
                } else if (clickTrackingUrl.contains("miaozhen")) {
                    if (sdkMonitor.contains("miaozhen")) {
                        MZMonitor.adTrack(context.getApplicationContext(), sdkMonitor);
                        bRet = true;
                    }
                }
            }
        }

        return bRet;
    }

}
