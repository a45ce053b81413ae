/*
 * Application entry point that sets up libraries and SDKs when the process starts and follows
 * activity and page lifecycles. onCreate reads the release channel from the installed APK, then
 * sets up networking, the media player SDK, logging, data services, crash handling, Fresco,
 * downloads, push and analytics. Statistics, the wallet, HMS and the sports module start only in
 * the main process. Lifecycle callbacks count started activities for the foreground check and to
 * send automatic feedback, and they keep a weak reference to the resumed activity. As
 * ActivityTracker listener it stores page pause times and, on a resume more than ten minutes
 * later, sends a media record.
 */
package com.zalnera.androidphone;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.pplive.media.MeetSDK;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.DraweeConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.selterel.tga.sdk.SelteRelSdk;
import com.squareup.leakcanary.LeakCanary;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.DacMediaRecord;
import com.zalnera.android.data.dac.UtmStorage;
import com.zalnera.android.data.database.ChannelManager;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ThreadPool2;
import com.zalnera.android.util.cloudytrace.CloudytraceManager;
import com.zalnera.android.util.iresearch.IResearchManager;
import com.zalnera.android.util.log.AppLogManager;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.base.activity.ActivityTracker;
import com.zalnera.androidphone.global.AppGlobalState;
import com.zalnera.androidphone.hms.HmsManager;
import com.zalnera.androidphone.p2p.P2pEngineStarter;
import com.zalnera.androidphone.ui.FeedBack.feedback.AutoFeedBackManager;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.booking.BookingServiceImpl;
import com.zalnera.androidphone.ui.buy.VipSportsLauncher;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.download.DownloadConfig;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.history.item.HistoryItemCallback;
import com.zalnera.androidphone.ui.login.SportLoginService;
import com.zalnera.androidphone.ui.selterel.detail.SelteRelManager;
import com.zalnera.androidphone.ui.share.weixin.WeixinShareAdapter;
import com.zalnera.androidphone.ui.usercenter.SportsAccountProvider;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;
import com.zalnera.androidphone.utils.AppInfoProvider;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.AudioFocusUtil;
import com.zalnera.androidphone.utils.CrashHandler;
import com.zalnera.androidphone.wallet.WalletLauncher;
import com.zalnera.androidphone.web.SportWebBridge;
import com.zalnera.androidphone.yunxin.YunxinPushHelper;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.ContextInfoProvider;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.service.registry.api.DialogService;
import com.mivaro.service.registry.api.MarkerService;
import com.mivaro.service.registry.api.MessageSender;
import com.mivaro.service.registry.api.PageNavigator;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.service.registry.api.RecordUploader;
import com.mivaro.service.registry.api.SupportChecker;
import com.galvedor.lib.GalveDorManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PPTVApplication extends Application implements ActivityTracker.Listener {

    public static String TAG = "PPTVApplication";

    /**
     * Assigned first in onCreate, so the steps that follow and static callers can reach the
     * application context.
     */
    public static Context appContext;

    /**
     * True only in the main process; it gates the start-time log, statistics, wallet, HMS and
     * sports module setup.
     */
    public static boolean sdkEnabled = false;

    /**
     * Activities between onStart and onStop; above zero means the app is in the foreground. It
     * changes only in the lifecycle callbacks below.
     */
    private static int startedActivityCount = 0;

    public static AppGlobalState startupTracker = new AppGlobalState();

    /**
     * Weak, so a finished activity can still be garbage-collected; it is replaced on every resume.
     */
    private WeakReference<Activity> currentActivity;

    /**
     * Milliseconds since the last page pause, recomputed on each page resume.
     */
    private static Long sessionElapsed;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // MultiDex must be installed here, before any class from a secondary dex is loaded.
            MultiDex.install(base);
        } catch (RuntimeException e) {
            // A MultiDex failure is rethrown unless the Robolectric runner is on the classpath, so
            // unit tests can still create the application.
            boolean isRobolectic = false;
            try {
                Class.forName("org.robolectric.Robolectric");
                isRobolectic = true;
            } catch (Exception e1) {
            }

            if (!isRobolectic) {
                throw e;
            }
        }

        if (!"networkhook".equals("2646")) {
        }
    }

    public static boolean isAppInForeground() {
        return startedActivityCount > 0;
    }

    private void installLeakCanary() {
        // Skips installing inside LeakCanary's own analyzer process.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }
    }

    private void initOkHttp() {
        OkHttpUtils.getInstance().init(this);
    }

    private void initMeetSdk() {
        MeetSDK.setPPBoxLibName("");
        // The root is the app's private data directory built from the package name with a trailing
        // slash, for example /data/data/<package>/; the log paths below are built on it.
        MeetSDK.setAppRootDir("/data/data/" + getPackageName() + "/");
        MeetSDK.initSDK(this, "");
        // A failure while setting the log path is logged and does not stop start-up.
        try {
            MeetSDK.setLogPath(MeetSDK.getAppRootDir() + "cache/meetplayer.log", MeetSDK.getAppRootDir() + "cache/");
        } catch (Exception e) {
            LogUtils.error("set log path err " + e);
        }
    }

    public static void initDataService(Context context) {
        // Touches the stored video-quality setting, then switches the data layer to the ANDROID3
        // platform.
        AppPreferences.getVideoQuality(context);
        DataCommon.changePlatform(DataCommon.PLATFORM.ANDROID3);
    }

    /**
     * Caches the channel read from the APK; if both readers yield null or throw, the cache stays
     * null and the next call reads again.
     */
    private static class ChannelResolver {
        private static String channel;

        /**
         * 获取渠道
         */
        public static String getChannel(Context context) {
            if (channel == null) {
                try {
                    // The V2 reader is tried only when V1 returns null; any Throwable is logged
                    // and the current cached value, possibly null, is returned.
                    channel = readChannelV1(context);
                    if (channel == null) {
                        channel = readChannelV2(context);
                    }
                } catch (Throwable e) {
                    LogUtils.error("jdoe getChannel error:" + e, e);
                }
            }
            return channel;
        }

        /**
         * 从apk文件读取渠道
         */
        private static String readChannelV1(Context context) {
            String apkPath = getApkPath(context);
            if (TextUtils.isEmpty(apkPath)) {
                return null;
            } else {
                return com.leon.channel.reader.ChannelReader.getChannelByV1(new File(apkPath));
            }
        }

        /**
         * 备用方式从apk文件读取渠道
         */
        private static String readChannelV2(Context context) {
            String apkPath = getApkPath(context);
            if (TextUtils.isEmpty(apkPath)) {
                return null;
            } else {
                return com.leon.channel.reader.ChannelReader.getChannelByV2(new File(apkPath));
            }
        }

        /**
         * 读取apk路径
         */
        private static String getApkPath(Context context) {
            // Returns the installed APK's sourceDir, or null when ApplicationInfo is missing or
            // reading it throws; both readers then return null.
            String apkPath = null;
            try {
                ApplicationInfo ai = context.getApplicationInfo();
                if(ai != null) {
                    apkPath = ai.sourceDir;
                }
            } catch (Throwable e) {
                LogUtils.error("jdoe get apk path error " + e, e);
            }
            return apkPath;
        }
    }

    @Override
    public void onCreate() {
        appContext = this.getApplicationContext();
        LogUtils.debug("onCreate");
        super.onCreate();
        // Only the main process turns on the SDK work; other processes of the app skip it.
        if (AppUtils.isMainProcess(this)) {
            sdkEnabled = true;
        }
        if (sdkEnabled) {
            FirstInAppTimeLogger.markAppStart();
        }
        String channel = ChannelResolver.getChannel(this);
        // A null channel is turned into an empty string, so the channel setters below never
        // receive null.
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }
        initOkHttp();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Sends feedback when the app comes to the foreground, unless the first activity
                // started is FirstActivity; the test runs before the increment so it sees the
                // count from before this start.
                if (startedActivityCount == 0 && !(activity instanceof FirstActivity)) {
                    AutoFeedBackManager.getInstance(PPTVApplication.this).sendFeedBack();
                }
                startedActivityCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Reaching zero means the last visible activity stopped, so feedback is sent as
                // the app goes to the background.
                startedActivityCount--;
                if (startedActivityCount == 0) {
                    AutoFeedBackManager.getInstance(PPTVApplication.this).sendFeedBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SelteRelManager.onActivityCreated(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Audio focus is requested on every resume and given up on the matching pause.
                currentActivity = new WeakReference<Activity>(activity);
                AudioFocusUtil.requestLiveAudioFocus(activity);
                SelteRelManager.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AudioFocusUtil.abandonLiveAudioFocus(activity);
                SelteRelManager.onActivityPaused(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SelteRelManager.onActivityDestroyed(activity);
            }
        });

        NetworkUtils.initUserAgent(this);
        initMeetSdk();

        AppLogManager.getInstance().init(getApplicationContext());

        // The APK channel is mapped through ChannelManager before ApiRequest is set up, because
        // ApiRequest reads the resolved value back from DataService.
        DataService.setReleaseChannel(ChannelManager.getInstance(this).resolveChannel(channel));
        ApiRequest.init(getApplicationContext(), DataService.getReleaseChannel());
        initDataService(this);
        CrashHandler.getInstance().install(getApplicationContext());
        CheckManager.prepareLogDir();
        LogUtils.LOG_LEVEL = 7;
        DataCommon.IS_ENABLE_NET_WARNING = false;
        initImageLoader();
        ActivityTracker.register(this);
        // Registers the download configuration, notification icon, manager screen and stream SDK
        // with the download module.
        DownloadManager.setConfig(new DownloadConfig(), R.drawable.icon, DownloadManageActivity.class,
                StreamSDKManager.getInstance());

        // Both flags are set before init, which runs right after them.
        CloudytraceManager.needUse = true;
        CloudytraceManager.isTestEnv = false;
        CloudytraceManager.getInstance().init(this);

        YunxinPushHelper.initPush(this);

        installLeakCanary();

        if (sdkEnabled) {
            // init starts the SDK before setDownloadChannel passes it the APK channel.
            SuningStatisticsManager.getInstance().init(this);
            SuningStatisticsManager.getInstance().setDownloadChannel(channel);
            WalletLauncher.startExternal(this, channel, "");
        }

        SelteRelManager.init(this);
        AccountManager2.startUmeng(this, channel);

        IResearchManager.setChannel(channel);

        // HMS starts only in the main process, for channel "58", and only when updateAvailability
        // returns true.
        if (sdkEnabled && "58".equals(channel) && HmsManager.getInstance().updateAvailability(this)) {
            HmsManager.getInstance().init(this);
        }

        if (sdkEnabled) {
            initSportsSdk();
        }
    }

    private void initImageLoader() {
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(this);
        // The disk cache lives in a .img/ directory under ROOT_DIR.
        configBuilder.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this).setBaseDirectoryPath(new File(DirectoryManager.ROOT_DIR + "/"))
                .setBaseDirectoryName(".img/").build());
        configBuilder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
            /**
             * Gets the memory cache params.
             */
            @Override
            public MemoryCacheParams get() {
                // Caps the bitmap memory cache at one eighth of the maximum heap; for example a
                // 256 MB heap gives 32 MB. The other four limits, including entry count and entry
                // size, are set to Integer.MAX_VALUE.
                int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 8.0f);
                return new MemoryCacheParams(maxMemory, Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }
        });
        Fresco.initialize(this, configBuilder.build(), DraweeConfig.newBuilder().build());

        // clear deprecated image cache paths
        DirectoryManager.delAllFile(DirectoryManager.DEPRECATED_IMAGE_DIR_1);

        // Clears the second deprecated image cache directory as well.
        DirectoryManager.delAllFile(DirectoryManager.DEPRECATED_IMAGE_DIR_2);
    }

    /**
     * Registers an app class for each service interface of the sports module, then starts the
     * module with the app version. Any Throwable, such as a class that cannot load, is logged so
     * that start-up continues.
     */
    private void initSportsSdk() {
        try {
            ServiceRegistry registry = ServiceRegistry.getInstance();
            registry.registerService(DeviceInfoService.class, SportsAccountProvider.class);
            registry.registerService(PermissionRequester.class, SportLoginService.class);
            registry.registerService(PageNavigator.class, WeixinShareAdapter.class);
            registry.registerService(RecordUploader.class, BookingServiceImpl.class);
            registry.registerService(DialogService.class, VipSportsLauncher.class);
            registry.registerService(MarkerService.class, HistoryItemCallback.class);
            registry.registerService(MessageSender.class, SportWebBridge.class);
            registry
                    .registerService(SupportChecker.class, P2pEngineStarter.class);
            registry
                    .registerService(ContextInfoProvider.class, AppInfoProvider.class);


            String appVer = DeviceInfo.getAppVersionName(this);
            HashMap<String, String> initParams = new HashMap<>();
            initParams.put("appver", appVer);
            // Runs after all registrations, so the services are already registered when the module
            // starts.
            com.mivaro.live2.LiveModule.init(getApplicationContext(), initParams, "");
        } catch (Throwable throwable) {
            LogUtils.error("init Sports Sdk error:" + throwable.getMessage());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Shuts down both thread pools and releases the SelteRel and HMS managers.
        ThreadPool.shutdown();
        ThreadPool2.shutDown();
        SelteRelManager.onTerminate();
        HmsManager.getInstance().destroy();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SelteRelManager.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        SelteRelManager.onTrimMemory(level);
    }

    public Activity getCurrentActivity() {
        // Null before the first resume, and after the last resumed activity has been collected.
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onPageResumed(String pageName) {
        // Example: paused at 1,000,000 ms and resumed at 1,700,000 ms gives 700,000 ms, which is
        // over the 600,000 ms limit, so a record is sent.
        sessionElapsed = SystemClock.elapsedRealtime() - AppPreferences.getActivityOnPause(this);
        // 距上次暂停超过10分钟时上报一条记录
        if (sessionElapsed > 10 * 60 * 1000L) {
            DacMediaRecord dacMediaRecord = new DacMediaRecord(AppUtils.buildDacInfo(this));
            dacMediaRecord.resultCode = "5";

            dacMediaRecord.reportStatus = GalveDorManager.getDevicePushCategory();
            dacMediaRecord.title = AppPreferences.getVideoQuality(this) == 1 ? "1" : "0";
            dacMediaRecord.adType = AccountPreferences.readYXClientId(this);
            dacMediaRecord.isp = UtmStorage.getUtm(this);

            // The carrier phone number is added only on a mobile network.
            if (NetworkUtils.isMobileNetwork(this)) {
                dacMediaRecord.cdnIp = CarrierSDK.getInstance(this).getPhoneNumber();
            }
            dacMediaRecord.operator = NetworkUtils.getNetworkState(this);
            EventTracker.getInstance(PPTVApplication.this).sendDefault(dacMediaRecord);
        }

        // Page-show events need a page name; empty names skip them.
        if (!TextUtils.isEmpty(pageName)) {
            BipManager.onEventPageShow(this, pageName);
        }
    }

    @Override
    public void onPagePaused() {
        // Stores the pause time that the next onPageResumed measures against.
        AppPreferences.recordActivityOnPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes to the SelteRel SDK.
        SelteRelSdk.getInstance().onConfigurationChanged(newConfig);
    }
}
