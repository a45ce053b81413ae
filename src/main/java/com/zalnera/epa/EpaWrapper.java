/*
 * Static helpers that configure and open an external launcher, start a statistics library, and
 * push cookies to that launcher. The statistics and cookie helpers catch any exception and only
 * log it, so callers get no failure signal.
 */
package com.zalnera.epa;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.mivaro.epa_plugin.EpaLauncher;
import com.mivaro.epa_plugin.utils.EPAFusionSourceType;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

public class EpaWrapper {
    public static void launchEpa(Context context, InputCallback callback, boolean needFWJ,
            String accountType, Environment_Config.NetType netType) {
        // Sets the network environment on every call, before the bundle is built and the home
        // screen is launched.
        Environment_Config.initNetWord(netType);
        Bundle bundle = new Bundle();
        // When needFWJ is true, the bundle carries showTab "1" plus the account type. Otherwise
        // only showTab "0" is sent and accountType is ignored.
        if (needFWJ) {
            bundle.putString("showTab", "1");
            bundle.putString("faresAccountType", accountType);
        } else
            bundle.putString("showTab", "0");
        EpaLauncher.launchHome(context, EPAFusionSourceType.PPTV_ANDROID, bundle,
                callback);
    }

    public static void initStatistics(Context context, String channel, String appKey) {
        try {
            StatisticsProcessor.init()
                    .enableDebug(false)
                    .enableLocation(true)
                    .setAppKey(appKey)
                    .setChannel(channel)
                    .setUrlsitOrprd(1)
                    .start(context);
        } catch (Exception e) {
            Log.e("EpaWrapper", "initSAStatictis: " + e.getMessage());
        }

    }

    public static void syncCookies(List<String> ulrs) {
        try {
            EpaLauncher.syncCookies(ulrs);
        } catch (Exception e) {
            Log.e("EpaWrapper", "Epa sync cookie error: " + e.getMessage());
        }
    }


}
