/*
 * Sets up process-wide state at startup: init stores the contexts and environment, records the
 * start time, and starts logging. It then registers the network receiver and server time and
 * initialises AppContext and the SDK, in that order, and only then marks the holder initialized.
 * The SDK setup builds a query-style header string from the registry's ContextInfoProvider, using
 * fixed values where the provider is missing or returns empty values, and chooses a cache
 * directory for the SDK. All state is held in static fields, so code that reads them before init
 * sees null, false or 0.
 */
package com.zalnera.androidphone.sport;

import android.content.Context;

import com.zalnera.sdk.PPTVSdkMgr;
import com.mivaro.AppContext;
import com.mivaro.baseui.info.ContextDetails;
import com.mivaro.baseui.info.ContextSummary;
import com.mivaro.baseui.log.LogConfig;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sports.hw.common_utils.StringUtils;
import com.mivaro.live.support.NetworkStateReceiver;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.ContextInfoProvider;
import com.mivaro.service.registry.api.SupportChecker;
import com.mivaro.sports.modulepublic.manager.ServerTime;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppContextHolder {

    /**
     * Empty hook that init calls after logging is ready and before the network receiver is
     * registered.
     */
    protected static void onInitialize() {
    }

    /**
     * Becomes true only at the end of init, after the SDK setup, which catches its own errors, has
     * run.
     */
    public static boolean initialized = false;
    public static boolean debugEnabled = false;
    public static boolean testMode = false;
    /**
     * Both context fields hold the same object passed to init.
     */
    public static Context context;
    public static Context appContext;
    /**
     * Milliseconds since the epoch at the moment init ran; 0 until then.
     */
    public static long initTime = 0;
    private static String environment = "SIT";

    public static void init(Context ctx, String envr) {
        environment = envr;
        context = ctx;
        appContext = ctx;
        AppContextHolder.initTime = System.currentTimeMillis();
        // Logging is configured first because initPptvSdk logs through LogUtils2, and initBaseUi
        // reads the appContext assigned just above.
        initBaseUi();
        onInitialize();
        NetworkStateReceiver.getInstance().registerReceiver(ctx);
        ServerTime.getInstance().setContext(ctx);
        AppContext.init(appContext);
        initPptvSdk();
        // Each call to init resets debugEnabled and testMode to false, whatever they held before.
        initialized = true;
        debugEnabled = false;
        testMode = false;
    }


    private static Context getContext() {
        return context;
    }

    private static void initPptvSdk() {
        try {
            // The registry may have no provider, and in that case every header below uses its
            // fixed fallback.
            ContextInfoProvider infoProvider = ServiceRegistry.getInstance().getService(ContextInfoProvider.class);
            Map<String, String> previousHeaders = new HashMap<>();
            // Each header value falls back to a constant when the provider is null or returns an
            // empty string for that field.
            previousHeaders.put("appid", infoProvider == null || StringUtils.isEmpty(infoProvider.getAppName(appContext)) ? "com.zalnera.androidphone" : infoProvider.getAppName(appContext));
            previousHeaders.put("appver", infoProvider == null || StringUtils.isEmpty(infoProvider.getChannelId(appContext))  ? "7.3.0" : infoProvider.getChannelId(appContext));
            previousHeaders.put("appplt", "aph");
            previousHeaders.put("imei", infoProvider == null || StringUtils.isEmpty(infoProvider.getVersionName(appContext))  ? "123456789" : infoProvider.getVersionName(appContext));
            previousHeaders.put("versiontype", "5");
            previousHeaders.put("version", "6");
            previousHeaders.put("tunnel", infoProvider == null || StringUtils.isEmpty(infoProvider.getPackageName(appContext))  ? "S010" : infoProvider.getPackageName(appContext));
            previousHeaders.put("terminalCategory", infoProvider == null || StringUtils.isEmpty(String.valueOf(infoProvider.getVersionCode(appContext)))  ? "15" : String.valueOf(infoProvider.getVersionCode(appContext)));
            if (infoProvider != null) {
                LogUtils2.e("PPTVSdkParam", "Config_Appid:" + infoProvider.getAppName(appContext));
                LogUtils2.e("PPTVSdkParam", "Config_Appver:" + infoProvider.getChannelId(appContext));
                LogUtils2.e("PPTVSdkParam", "Config_Imei:" + infoProvider.getVersionName(appContext));
                LogUtils2.e("PPTVSdkParam", "Config_Tunnel:" + infoProvider.getPackageName(appContext));
            }
            StringBuilder previousHeaderStrBuilder = new StringBuilder();
            // Entries are joined as key=value&; HashMap gives no fixed order, so the header order
            // can differ between runs.
            for (String key : previousHeaders.keySet()) {
                String value = previousHeaders.get(key);
                previousHeaderStrBuilder.append(key).append('=').append(value).append('&');
            }
            // Drops the trailing '&', e.g. "appplt=aph&version=6&" becomes "appplt=aph&version=6";
            // the map always holds eight entries, so the builder is never empty here.
            previousHeaderStrBuilder.deleteCharAt(previousHeaderStrBuilder.length() - 1);

            File sCacheDir;
            // The internal cache is preferred, and the external cache is used only when
            // getCacheDir returns null.
            if (context.getCacheDir() != null) {
                sCacheDir = context.getCacheDir();
            } else {
                sCacheDir = context.getExternalCacheDir();
            }

            // Creates the directory tree if it does not exist yet, before its path is passed to
            // the SDK.
            File xDir = new File(sCacheDir.getAbsolutePath() );
            if (!xDir.exists()) {
                xDir.mkdirs();
            }

             PPTVSdkMgr.getInstance().init(getContext(), null, previousHeaderStrBuilder.toString(), null, xDir.getAbsolutePath());
            SupportChecker supportChecker = ServiceRegistry.getInstance().getService(SupportChecker.class);
            // The result of isAvailable is not used; only whether a checker is registered decides
            // which message is logged.
            if (supportChecker != null) {
                supportChecker.isAvailable(appContext);
                LogUtils2.e("PPTVSdkParam", "sdkInitService success");
            } else {
                LogUtils2.e("PPTVSdkParam", "sdkInitService error");
            }
        } catch (Throwable tr) {
            // Any Throwable, errors included, is printed and swallowed, so init still goes on to
            // set initialized.
            tr.printStackTrace();
        }
    }

    private static void initBaseUi() {
        //注册日志
        LogUtils2.init(new LogConfig(appContext));
        // These two calls log details of the context and rely on LogUtils2 having been configured
        // on the line above.
        LogUtils2.log("BaseApplication", ContextSummary.describe(appContext));
        LogUtils2.log("BaseApplication", ContextDetails.describe(appContext));
    }
}
