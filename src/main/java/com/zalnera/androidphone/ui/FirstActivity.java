/*
 * Runs the launch screen. It shows a start logo and a start ad while a background LaunchThread
 * prefetches configuration, recommendation and account data, then opens MainFragmentActivity or a
 * routed target and finishes itself. onCreate sets up the SDKs, views and LaunchHandler. onResume
 * calls initAfterAgreement, which starts the thread, and then showStartAd. The thread sets
 * launchReady and posts MSG_WHAT_LAUNCH to the handler, and the ad callbacks set preAdFinished.
 * Both paths call launchIfAdFinished, so the later of the two can pass isLaunchReady and reach
 * gotoRecommend, whose one-time start work is guarded by mainStarted.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selterel.tga.sdk.SelteRelSdk;
import com.zalnera.CustomWebView;
import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.ad.vast.AdTrackingHelper;
import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.data.CloudTipsFetcher;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.PpiHelper;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.ad.Ad4kLoader;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.data.dac.DacMediaRecord;
import com.zalnera.android.data.dac.UtmStorage;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.CloudTipsModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.AdUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.StaticConfigUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.log.AppLogManager;
import com.zalnera.android.util.suningstatistics.SuningStatisticsManager;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.danmu.DanmuBlockFilter;
import com.zalnera.androidphone.emotion.EmotionLoader;
import com.zalnera.androidphone.global.AppGlobalState;
import com.zalnera.androidphone.skin.SkinDownloader;
import com.zalnera.androidphone.ui.FeedBack.feedback.AutoFeedBackManager;
import com.zalnera.androidphone.ui.category.CategoryHelper;
import com.zalnera.androidphone.ui.check.CheckManager;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.dubi.DolbyHelper;
import com.zalnera.androidphone.ui.selterel.util.SelteRelAccountSync;
import com.zalnera.androidphone.ui.mvip.MVipManager;
import com.zalnera.androidphone.update.UpdateProgressActivity;
import com.zalnera.androidphone.update.ApkDownloader;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.BaiduLocationUtil;
import com.zalnera.androidphone.utils.CrashHandler;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.utils.IntentRouter;
import com.zalnera.androidphone.utils.WebpSupportUtils;
import com.zalnera.androidphone.yunxin.YunxinPushHelper;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.galvedor.lib.GalveDorManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FirstActivity extends BaseActivity implements View.OnClickListener {

    private View acceptView;
    private View userAcceptView;
    private View toDownloadView;
    private View startLogoLayout;
    /**
     * Created once by startLaunchThread; while it is non-null, later calls do not start a second
     * prefetch thread.
     */
    private LaunchThread launchThread;
    /**
     * Set only by LaunchThread after its prefetch calls return or fail; isLaunchReady requires it
     * together with preAdFinished.
     */
    private AtomicBoolean launchReady = new AtomicBoolean();    // 其他异步线程初始化等ready
    private LaunchHandler launchHandler;
    private AppLogManager appLogManager;

    private Context appContext;

    /**
     * False until the first gotoRecommend call; after that, gotoRecommend skips the one-time start
     * work and goes straight to startMainFragment.
     */
    private boolean mainStarted;
    /**
     * Set by launchIfAdFinished when launch begins, so a later onResume calls gotoRecommend
     * instead of showing the start ad again.
     */
    public boolean adLaunched = false;
    /**
     * When true, onResume goes straight to gotoRecommend and isLaunchReady refuses every launch
     * from the ad or thread paths; nothing in this class sets it to true.
     */
    public boolean skipAd = false;
    /**
     * Reset to false by initAfterAgreement and set to true by the ad's onStop or
     * onDismissAdWebView callback; isLaunchReady needs it true.
     */
    private boolean preAdFinished;
    private CommonAdWrapper startAdWrapper;
    /**
     * Written on a ThreadPool worker by loadCloudTips and read on the main thread by
     * startMainFragment; if the fetch has not finished yet it is still null, and no cloud_tips
     * extra is passed.
     */
    private CloudTipsModel cloudTips;

    /**
     * Fetches cloud tips on a pool thread and then persists the derived cloud-control flags in the
     * same task, so saveCloudControlPrefs sees the value just fetched, including null.
     */
    private void loadCloudTips(final Context context) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                cloudTips = CloudTipsFetcher.getInstance(context).getCloudTips();
                saveCloudControlPrefs();
            }
        });
    }

    /**
     * Holds the activity only weakly, so a finished activity can be collected while the prefetch
     * runs; each step re-reads the reference rather than keeping a strong copy.
     */
    private static class LaunchThread extends Thread {
        private final WeakReference<FirstActivity> activityRef;

        LaunchThread(FirstActivity activity) {
            activityRef = new WeakReference<FirstActivity>(activity);
        }

        /**
         * Records the configured exit type in the shared startup state and, only for type 2,
         * fetches the must-recommend app list on a pool thread. The first item is used only when
         * the result is non-null, its result code is not "0" and its list is non-empty. Its fields
         * are committed to preferences and mirrored into AppGlobalState, together with the stored
         * app_count (default 1) and app_date (default empty).
         */
        public void fetchAppRecommend(final Context context) {
            int exitType = ConfigUtil.getExitType(context);
            final AppGlobalState state = PPTVApplication.startupTracker;
            state.exitType = exitType;
            if (exitType == 2) {
                ThreadPool.add(new Runnable() {

                    @Override
                    public void run() {
                        AppMustRecommandResult appMustReco = DataService.get(context).getAppMustRecomList(context, DataService.getReleaseChannel(),
                                "aphone", "4");
                        if (appMustReco != null && !"0".equals(appMustReco.getResult()) && !appMustReco.list.isEmpty()) {
                            AppMustRecommandResult.AppMustRecommandItem item = appMustReco.list.get(0);
                            PreferencesUtils.getEditor(context).putString("app_description", item.getIntro())
                                    .putString("app_icon", item.getIcon())
                                    .putString("app_name", item.getName())
                                    .putString("app_sid", item.getId())
                                    .putString("app_url", item.getDownload())
                                    .putString("app_package", item.getPackageName()).commit();
                            state.appDescription = item.getIntro();
                            state.appIcon = item.getIcon();
                            state.appName = item.getName();
                            state.appPackage = item.getPackageName();
                            state.appSid = item.getId();
                            state.appUrl = item.getDownload();
                            state.appCount = PreferencesUtils.getPreferences(context).getInt("app_count", 1);
                            state.appDate = PreferencesUtils.getPreferences(context).getString("app_date", "");
                        }
                    }

                });
            }
        }

        @Override
        public void run() {
            // If the activity is already gone there is nothing to launch, so launchReady is never
            // set and no message is posted.
            if (activityRef.get() == null) {
                return;
            }
            // Any exception, including a null from a reference collected mid-run, ends the
            // prefetch; launchReady is then still set if the activity is alive.
            try {
                // send cached crash logs
                CrashHandler.sendCrashLogs(activityRef.get().getApplicationContext());

                // 没有配置中心数据时，同步下载任务
                if (ConfigUtil.getLocalGlobalConfig(activityRef.get().getApplicationContext()) == null) {
                    DownloadHelper2.getInstance(activityRef.get().getApplicationContext()).syncDownloadTasks();
                }

                activityRef.get().loadCloudTips(activityRef.get().getApplicationContext());

                DynamicLoadManager.getInstance(activityRef.get().getApplicationContext()).downloadConfigCenterInfo((DynamicLoadManager.DownloadCallback) null);

                fetchAppRecommend(activityRef.get().getApplicationContext());

                Ad4kLoader.fetch4kAd(activityRef.get().getApplicationContext());

                MVipManager.refreshMVipStatus(activityRef.get().getApplicationContext());
                MVipManager.loadActivityBanners(activityRef.get().getApplicationContext());
                StaticConfigUtil.downloadConfig(activityRef.get().getApplicationContext());

                // launchReady is set only after every prefetch call has returned; loadCloudTips
                // and fetchAppRecommend only queue their work. The message then makes the handler
                // re-check readiness, and if the ad has already ended, this message starts the
                // launch.
                activityRef.get().launchReady.set(true);
                LogUtils.debug("准备跳转首页");
                activityRef.get().launchHandler.sendEmptyMessage(MSG_WHAT_LAUNCH);
                // Device binding is queued after the launch message, so it never delays leaving
                // the launch screen.
                bindDeviceToken(activityRef.get().getApplicationContext());
            } catch (Exception e) {
                LogUtils.error("launch error when LoadThread excuting");
                FirstActivity activity = activityRef.get();
                if (activity != null) {
                    activity.launchReady.set(true);
                    activity.launchHandler.sendEmptyMessage(MSG_WHAT_LAUNCH);
                }
            }
        }

        /**
         * Posts device identifiers to the binding endpoint on a pool thread. When the JSON reply
         * has success true, the returned key is saved as the account token and set as a
         * thirdDeviceId cookie, alongside a fixed thirdChannel cookie for the same domain.
         */
        private void bindDeviceToken(final Context context) {
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "Android");

                    String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), "android_id");
                    String imei = UUIDDatabaseHelper.getInstance(activityRef.get()).getUUID();
                    String mac = NetworkUtils.getMacAddress(context);

                    bundle.putString("androidId", androidId);
                    bundle.putString("imei", imei);
                    bundle.putString("mac", mac);
                    // odin is the plain concatenation androidId + imei + mac only when all three
                    // are non-null; otherwise it falls back to the helper's getUUID(false) value.
                    if (androidId != null && imei != null && mac != null) {
                        bundle.putString("odin", androidId + imei + mac);
                    } else {
                        bundle.putString("odin", UUIDDatabaseHelper.getInstance(context).getUUID(false));
                    }

                    // A network failure, a non-JSON body or a missing success or key field all
                    // land in the catch and are only logged, leaving the stored token as it was.
                    try {
                        String result = HttpUtils.httpPost("https://sset.vendor.example/sslserver/device/binding.do", bundle).getData();
                        JSONObject jresult = new JSONObject(result);
                        if (jresult.getBoolean("success")) {
                            String token = jresult.getString("key");
                            AccountPreferences.setSuningToken(context, token);
                            // 写入cookie
                            CookieUtils.setCookie(context, "https://sset.vendor.example/sslserver/device/binding.do", "thirdDeviceId=" + token + ";Domain=vendor.example");
                            CookieUtils.setCookie(context, "https://sset.vendor.example/sslserver/device/binding.do", "thirdChannel=YOUR_CHANNEL_ID;Domain=vendor.example");
                        }
                    } catch (Exception e) {
                        LogUtils.info("获取厂商token失败   " + e);
                    }
                }
            });
        }
    }

    /**
     * The only message code the handler acts on; any other what value falls through to the empty
     * default case.
     */
    private static final int MSG_WHAT_LAUNCH = 1;

    /**
     * Built in onCreate, so it uses the main thread's looper: launch checks posted from
     * LaunchThread run on the UI thread. Messages are dropped once the activity is collected or
     * finishing.
     */
    private class LaunchHandler extends Handler {
        private WeakReference<FirstActivity> activityRef;

        LaunchHandler(FirstActivity activity) {
            activityRef = new WeakReference<FirstActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.debug("receive launch message");

            FirstActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case MSG_WHAT_LAUNCH:
                    // Calls the enclosing activity's launchIfAdFinished, so a message from the
                    // thread alone does not launch; the ad must also have finished.
                    launchIfAdFinished();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Starts the sync service only for a non-empty username; a failing startService is logged and
     * swallowed, so startup continues.
     */
    private void startSyncService(String username) {
        if (!TextUtils.isEmpty(username)) {
            try {
                Intent intent = new Intent(this, SyncAdapterService.class);
                intent.putExtra("user", username);
                startService(intent);
            } catch (Exception e) {
                LogUtils.error("start SyncAdapterService error " + e.getMessage());
            }
        }
    }

    /**
     * Called from onCreate before initViews. The data service is set up first, ahead of the
     * download manager and the other SDK and device-capability setup calls.
     */
    private void initSdks() {
        PPTVApplication.initDataService(appContext);
        DownloadManager.getInstance(appContext).init(appContext);

        SelteRelSdk.getInstance().initApi();
        SelteRelAccountSync.syncAccountInfo(appContext); // 同步龙珠账号登录
        AppPreferences.recordActivityOnPause(appContext);

        AdTrackingHelper.initMmaSdk(appContext);
        BipManager.getInstance(getApplicationContext()).init();
        BaiduLocationUtil mLocationApi = new BaiduLocationUtil(getApplicationContext());    // 百度定位
        mLocationApi.getAppLocation();
        PpiHelper.reportDeviceInfo(getApplicationContext());

        WebpSupportUtils.checkAndSaveWebpSupport(getApplicationContext());  // 判断Webp支持情况
        DanmuBlockFilter.getInstance(this).loadBlockInfo();
        DolbyHelper.checkDolbySupport(getApplicationContext());
        String token = GalveDorManager.getDeviceToken();                          // 网易云信
        YunxinPushHelper.uploadDeviceInfo(getApplicationContext(), token);      // 网易云信
    }

    private void initViews() {
        startLogoLayout = findViewById(R.id.startlogo_layout);
        userAcceptView = findViewById(R.id.user_acception);
        toDownloadView = findViewById(R.id.to_download);
        // 决定是否显示温馨提示
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // The flag is cleared just above, so the start logo is shown directly and the accept
        // prompt stays hidden; onResume relies on the same cleared flag to begin the launch.
        if (DataCommon.IS_ENABLE_NET_WARNING) {
            userAcceptView.setVisibility(View.VISIBLE);
        } else {
            showStartLogo();
        }
        acceptView = findViewById(R.id.accept);
        acceptView.setOnClickListener(this);

        toDownloadView.setOnClickListener(this);

        // The wrapper must be found here, before onResume, because showStartAd, isLaunchReady and
        // onStop all use it.
        startAdWrapper = (CommonAdWrapper) findViewById(R.id.start_ad_wraper);

        initMarketImage();
    }

    private void initMarketImage() {
        ImageView marketImage = (ImageView) findViewById(R.id.first_market);
    }

    /**
     * Without network it leaves at once through gotoRecommend. Otherwise it queues the skin and
     * emoji syncs, resets preAdFinished so only the end of the new ad can allow launch, syncs
     * server time and starts the prefetch thread, which is started at most once per activity.
     */
    private void initAfterAgreement() {
        if (isFinishing()) {
            return;
        }
        if (!AppUtils.getInstance().checkNetwork(appContext)) {
            gotoRecommend();
            return;
        }
        if (!DownloadHelper2.isDownloadReady(appContext)) {
        }
        // 同步皮肤信息
        SkinDownloader.getInstance(this).loadSkinInfo();
        // 同步emoji表情
        EmotionLoader loader = new EmotionLoader(this);
        loader.loadEmotions();

        preAdFinished = false;
        ServerTimeSync.syncServerTime();
        startLaunchThread();
    }

    /**
     * Called only from main-thread paths (onResume and the accept click), so the null check is
     * enough to keep a single LaunchThread.
     */
    private void startLaunchThread() {
        if (launchThread == null) {
            launchThread = new LaunchThread(this);
            launchThread.start();
        }
    }

    /**
     * Stops and resets the wrapper, then initialises it for slot 500011 and starts it. onStop and
     * onDismissAdWebView both mark the ad finished and re-check readiness; onShowAdView reveals
     * the logo layout and slides the ad in from the top.
     */
    private void showStartAd() {
        startAdWrapper.stopAd(0);
        startAdWrapper.resetAd();
        startAdWrapper.initAd(this, new AdSlot("500011"),
                new AdLogCallback() {

                    @Override
                    public void onStop() {
                        // 广告结束
                        preAdFinished = true;
                        startAdWrapper.clearAnimation();
                        launchIfAdFinished();
                        LogUtils.error("gongdan tiantangbao ad--> onStop");
                    }

                    @Override
                    public void onShowAdView() {
                        // 开始展示广告
                        super.onShowAdView();
                        startLogoLayout.setVisibility(View.VISIBLE);
                        // 启动动画
                        startAdWrapper.startAnimation(AnimationUtils.loadAnimation(FirstActivity.this, R.anim.slide_in_from_top));
                        LogUtils.error("tiantangbao ad--> onShowAdView");
                    }

                    @Override
                    public void onDismissAdWebView() {
                        // 跳转消失
                        super.onDismissAdWebView();
                        preAdFinished = true;
                        startAdWrapper.stopAd(0);
                        launchIfAdFinished();
                        LogUtils.error("gongdan tiantangbao ad--> onDismissAdWebView");
                    }
                }, null);
        startAdWrapper.startAd();
    }

    /**
     * 添加启动logo
     */
    private void showStartLogo() {
        String startLogo = ConfigUtil.getAppStartLogo(getApplicationContext());
        ImageView logoView = (ImageView) findViewById(R.id.startlogo);
        if (!TextUtils.isEmpty(startLogo)) {
            DownloadInfo info = DownloadHelper.getAdDownloadInfoByName(getBaseContext(), AdUtils.getMtrFileCacheName(startLogo));
            // The cached image is used only when a download record exists with mControl equal to 3
            // and its file decodes to a bitmap; otherwise the layout's default image stays.
            if (info != null && info.mControl == 3) {
                Bitmap bitmap = AdUtils.getBitmapByLocalPath(getBaseContext(), info.mFileName);
                if (bitmap != null) {
                    logoView.setImageBitmap(bitmap);
                }
            }
        }
        // The logo view is made visible in every case, with or without a cached image.
        logoView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the service with action get, device type aphone and boot true; a failing startService
     * is only logged.
     */
    private void startWayService() {
        try {
            Intent intent = new Intent(this, WAYService.class);
            intent.putExtra("devicetype", "aphone");
            intent.setAction("get");
            intent.putExtra("boot", true);
            startService(intent);
        } catch (Exception e) {
            LogUtils.error("start WAYService error " + e.getMessage());
        }
    }

    /**
     * Gives the carrier SDK the device UUID. gotoRecommend calls this before reportAppStartInfo,
     * which reads the phone number from the same SDK.
     */
    private void initCarrierSdk() {
        CarrierSDK sdk = CarrierSDK.getInstance(this);
        sdk.init("aph");
        sdk.setSdkInterfaceImplement(AlertDialogHelper.createCarrierInterface());
        String uuid = UUIDDatabaseHelper.getInstance(appContext).getUUID();
        sdk.setDeviceId(uuid);
    }

    /**
     * Maps the startExtra intent value to a start-source code: push or push_3 give "1", reserve or
     * js_reserve give "3", and anything else, including a missing extra or intent, keeps "0". For
     * example, startExtra "js_reserve" sends "3".
     */
    private void setAppStartParams() {
        String startExtra = null;
        if (getIntent() != null) {
            startExtra = getIntent().getStringExtra("startExtra");
        }
        String param = "0"; // 启动参数默认为0 无效参数
        if ("push".equals(startExtra) || "push_3".equals(startExtra)) { // PUSH推送
            param = "1";
        } else if ("reserve".equals(startExtra) || "js_reserve".equals(startExtra)) { // 预约
            param = "3";
        }

        SuningStatisticsManager.getInstance().setAppStartParams(param);
    }

    /**
     * Fills a DacMediaRecord whose generic fields carry start-up facts and sends it through
     * EventTracker. mediaType is 0 for A/B value "a" and 1 otherwise. title is "1" only when the
     * stored video quality is 1. Push starts set resultCode "1" and put the push id in category.
     */
    private void reportAppStartInfo() {
        DacMediaRecord appStartInfo = new DacMediaRecord(AppUtils.buildDacInfo(appContext));
        // 设置a/b类型
        appStartInfo.mediaType = "a".equals(ConfigUtil.getVasABTest(appContext)) ? 0 : 1;
        appStartInfo.reportStatus = GalveDorManager.getDevicePushCategory();
        appStartInfo.title = AppPreferences.getVideoQuality(appContext) == 1 ? "1" : "0";
        String intentString = getIntent() == null ? null : getIntent().getStringExtra("startExtra");
        if ("push".equals(intentString) || "push_3".equals(intentString)) { // PUSH推送
            appStartInfo.resultCode = "1";
            appStartInfo.category = getIntent().getStringExtra("extra_push_id");
        }
        // WiFi自动播放
        appStartInfo.pageType = ConfigUtil.isWifiAutoplayEnabled(appContext) ? "1" : "0";
        // 移动网络自动播放
        appStartInfo.source = ConfigUtil.isMobileAutoplayEnabled(appContext) ? "1" : "0";
        // 手机CPU型号，记录在videoId字段
        appStartInfo.videoId = android.os.Build.CPU_ABI;
        // Screen size as width "x" height, for example "1080x1920".
        appStartInfo.channelName = getResources().getDisplayMetrics().widthPixels + "x" + getResources().getDisplayMetrics().heightPixels;
        appStartInfo.adType = AccountPreferences.readYXClientId(this);  // 云信客户端id，记录在adType
        // The userfrom query parameter of the start URI, or empty when there is no intent or no
        // data URI.
        appStartInfo.province = getIntent() == null ? "" : (getIntent().getData() == null ? "" : getIntent().getData().getQueryParameter("userfrom"));    // 记录渠道，记录在province字段
        // The username is recorded only for a logged-in account, otherwise an empty string; a
        // failing read is logged and leaves the field unset.
        if (AccountPreferences.getLogin(this)) {
            try {
                appStartInfo.extraInfo = AccountPreferences.getUsername(this);
            } catch (Exception e) {
                LogUtils.error("jdoe  appStartInfo.passportId error " + e, e);
            }
        } else {
            appStartInfo.extraInfo = "";
        }
        // The phone number is read only on a mobile network; on other networks cdnIp stays unset.
        if (NetworkUtils.isMobileNetwork(this)) {
            // 移动网络上，运营商手机号，记录在cdnIp字段
            appStartInfo.cdnIp = CarrierSDK.getInstance(this).getPhoneNumber();
        }
        appStartInfo.operator = NetworkUtils.getNetworkState(this);
        appStartInfo.isp = UtmStorage.getUtm(this);
        EventTracker.getInstance(appContext).sendDefault(appStartInfo);
    }

    /**
     * Only the first cloud-tip act is passed, and only when the result is "true" and at least one
     * act exists. CLEAR_TOP together with SINGLE_TOP reuses an existing MainFragmentActivity in
     * the task instead of stacking a new one, and finish() removes the launch screen from the back
     * stack.
     */
    private void startMainFragment() {
        LogUtils.info("asmith startMainFragmentActivity");

        Intent i;
        Bundle bundle = new Bundle();

        if (cloudTips != null && "true".equals(cloudTips.getResult()) && cloudTips.getActs().size() > 0) {
            bundle.putSerializable("cloud_tips", cloudTips.getActs().get(0));
        }

        i = new Intent(this, MainFragmentActivity.class);

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtras(bundle);
        startActivity(i);
        finish();
    }

    private void initBackgroundTasks() {
        DownloadHelper2.getInstance(appContext).refreshTasks();
        CheckManager.getInstance(appContext).deleteOldLogs();
        CategoryHelper.init(appContext);
    }

    /**
     * With no cloud tips it writes fixed defaults: cldctrl_way 12, softShow off, push_getui on,
     * push_default 1, update_360 off and sdmobile_show 0. In that case black_channels and cld_mode
     * are left untouched; otherwise every key comes from the fetched model. commit() writes
     * synchronously on the pool thread that calls it.
     */
    private void saveCloudControlPrefs() {
        SharedPreferences.Editor editor = PreferencesUtils.getEditor(appContext);
        if (cloudTips == null) {
            editor.putInt("cldctrl_way", 12).putBoolean("cldctrl_softShow", false).putBoolean("cldctrl_push_getui", true)
                    .putInt("cldctrl_push_default", 1).putBoolean("cldctrl_update_360", false).putInt("sdmobile_show", 0);
        } else {
            editor.putInt("cldctrl_way", cloudTips.getUserLevel()).putBoolean("cldctrl_softShow", cloudTips.getSoftShow())
                    .putBoolean("cldctrl_push_getui", cloudTips.getPushGetui()).putInt("cldctrl_push_default", cloudTips.getPushDefault())
                    .putString("black_channels", cloudTips.getBlackChannels()).putString("cld_mode", cloudTips.getCldMode())
                    .putBoolean("cldctrl_update_360", cloudTips.getUpdate360()).putInt("sdmobile_show", cloudTips.getSdMobileShow());
        }
        editor.commit();
    }

    /**
     * Loads the IP service URL from AdRequester in a JavaScript-enabled web view that is not added
     * to any layout. Any Throwable is logged and ignored, so onCreate continues.
     */
    private void loadIpdxPage() {
        try {
            CustomWebView webview = new CustomWebView(this);
            webview.getSettings().setJavaScriptEnabled(true);
            AdRequester createInstance = AdRequester.create(appContext, null);
            webview.loadUrl(createInstance.getIpServiceUrl());
        } catch (Throwable e) {
            LogUtils.error("error when startIPDX");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug("gongdan onPause: " + skipAd);
    }

    /**
     * Chooses the launch path on every resume. skipAd, or an ad that already launched, goes
     * straight to gotoRecommend; otherwise the prefetch is started if needed and a new start ad is
     * shown. While the net-warning flag is set nothing happens here, and the accept click drives
     * the launch instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("gongdan onResume: " + skipAd);
        if (!DataCommon.IS_ENABLE_NET_WARNING) {
            if (skipAd) {
                gotoRecommend();
            } else {
                if (!adLaunched) {
                    initAfterAgreement();
                    showStartAd();
                } else {
                    gotoRecommend();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        //prevent users from exiting first activity by pressing Back button
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.info("gongdan FirstActivity: onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.info("gongdan FirstActivity: onStop");
        // startAdWrapper is still null when onCreate returned early for the update screen, so this
        // check avoids a crash in onStop.
        if (null != startAdWrapper) {
            startAdWrapper.stopAd(0);
        }
    }


    /**
     * Launch needs all of these: not finishing, the ad finished, the prefetch done, canSkip()
     * returning false and skipAd false. For example, if the thread finishes while the ad is still
     * showing, the check is false; the later onStop callback sets preAdFinished, and the same
     * check then passes.
     */
    private boolean isLaunchReady() {
        boolean isReady = true;
        if (isFinishing()) {
            isReady = false;
            LogUtils.debug("gongdan checkAllSucceeded false isFinishing");
        } else if (!preAdFinished || !launchReady.get() || startAdWrapper.canSkip() || skipAd) {
            isReady = false;
        } else {
            LogUtils.debug("gongdan checkAllSucceeded true isPreAdFinish: " + preAdFinished);
        }
        return isReady;
    }

    /**
     * adLaunched is set before leaving, so a later onResume takes the direct gotoRecommend path.
     */
    private void launchIfAdFinished() {
        if (isLaunchReady()) {
            LogUtils.debug("gongdan start launch");
            adLaunched = true;
            gotoRecommend();
        }
    }

    /**
     * On the first call it runs the one-time start work in order: it marks the app as run, sets up
     * the carrier SDK, auto-logs in if enabled, starts the sync and WAY services, and reports
     * start info and params. It then lets IntentRouter handle the start intent, falling back to
     * startMainFragment when the intent is not dispatched. Later calls only start the main screen.
     */
    public void gotoRecommend() {
        LogUtils.info("gotorecomed run");
        appLogManager.invokeMethod(2, null);
        if (mainStarted) {
            startMainFragment();
        } else {
            mainStarted = true;
            AppPreferences.setAppRun(this, true);
            initCarrierSdk();
            String username = AccountPreferences.getUsername(appContext);
            if (AccountPreferences.getAutoLogin(appContext)) {
                PPTVAuth.autoLogin(appContext);
            }
            startSyncService(username);
            startWayService();
            reportAppStartInfo();
            // app 打开来源数据追溯
            setAppStartParams();
            if (!IntentRouter.dispatchStartIntent(this, getIntent())) {
                startMainFragment();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        LogUtils.info("FirstActivity: onCreate");
        GalveDorManager.onYXAppStart(this);   // 网易云信
        // While an update APK is downloading, the launch flow is skipped and the update progress
        // screen is shown; the views, handler and SDKs stay uninitialised.
        if (ApkDownloader.downloading) {
            startActivity(new Intent(this, UpdateProgressActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.first_activity);
        appLogManager = AppLogManager.getInstance();
        initSdks();
        initViews();
        initBackgroundTasks();
        // 启动log收集
        appLogManager.invokeMethod(1,
                getIntent() != null && getIntent().hasExtra("startExtra") ? getIntent().getStringExtra("startExtra") : "defalut");
        // Must exist before onResume starts LaunchThread, which posts MSG_WHAT_LAUNCH to it from
        // the worker thread.
        launchHandler = new LaunchHandler(this);
        try {
            // Hashes this package's first signing certificate with MD5, stores the hash in
            // AppLogManager.md5 and reports it as cracked_uv. Any failure, such as an empty
            // signatures array, reports "error" instead.
            String sign = MD5.MD5_32(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray());
            AppLogManager.md5 = sign;
            AccountManager2.reportEventWithValue(this, "cracked_uv", sign);
        } catch (Exception e) {
            AccountManager2.reportEventWithValue(this, "cracked_uv", "error");
        }
        // These calls run whether or not reading the signature succeeds.
        loadIpdxPage();
        // 获取配置信息
        AutoFeedBackManager.getInstance(getApplicationContext()).loadConfig();

        // A start with a data URI reports the link click here; onResume routes the intent later.
        if (getIntent() != null && getIntent().getData() != null) {
            DlistItemNavigator.reportLinkClick(this, getIntent().getData().toString());
            LogUtils.info("intent = " + getIntent().getData().toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_download:
                Intent intent = new Intent(this, DownloadManageActivity.class);
                startActivity(intent);
                break;
            case R.id.accept:
                // Accepting the prompt shows the logo if the warning was active, then clears the
                // flag so onResume follows the launch path. It also hides the prompt and runs
                // initAfterAgreement to start the prefetch.
                if (DataCommon.IS_ENABLE_NET_WARNING) {
                    showStartLogo();
                }
                DataCommon.IS_ENABLE_NET_WARNING = false;
                userAcceptView.setVisibility(View.GONE);
                initAfterAgreement();
                break;
        }
    }

}
