/*
 * Public entry point of the carrier SDK: a lazily created singleton, bound to the application
 * context, that answers carrier-dependent questions (request parameters, whether ads or P2P are
 * allowed) by switching on NetworkUtils2.getCarrierType together with the CmccPreferences and
 * UnicomUtils state. Confirm sessions are created on the UI thread and tracked through weak
 * references whose list is touched only on a single-thread executor; onStatusChanged walks that
 * list and posts fresh statuses back to the main looper. init registers a connectivity receiver
 * and records the app id, and unInit tears the receiver, executor and singleton down, after which
 * a new getInstance call builds a fresh object.
 */
package com.zalnera.sdk.carrieroperator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.callback.ResultCallback;
import com.zalnera.sdk.carrieroperator.callback.SwitchCallback;
import com.zalnera.sdk.carrieroperator.helper.CarrierTextHelper;
import com.zalnera.sdk.carrieroperator.model.CarrierInfo;
import com.zalnera.sdk.carrieroperator.model.CarrierParams;
import com.zalnera.sdk.carrieroperator.service.BaseService;
import com.zalnera.sdk.carrieroperator.service.ParseContentThread;
import com.zalnera.sdk.carrieroperator.status.ConfirmLoadingStatus;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;
import com.zalnera.sdk.carrieroperator.ui.datasupermarket.DataSupermarketActivity;
import com.zalnera.sdk.carrieroperator.utils.ChannelUtils;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;
import com.zalnera.sdk.carrieroperator.utils.PrefsStore;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CarrierSDK {

    /**
     * Always the application context, so the singleton does not keep an Activity alive; set to
     * null by unInit, which makes the null-guarded methods fall back to their defaults.
     */
    private Context appContext;
    @SuppressLint("StaticFieldLeak")
    private static CarrierSDK instance;
    /**
     * Sessions are held weakly so tracking never keeps them alive; the list is read and modified
     * only inside tasks run on executor, which is what lets an unsynchronized ArrayList be shared.
     */
    private List<WeakReference<ConfirmSession>> mConfirmSessions = new ArrayList<>();
    /**
     * One worker thread, so additions, removals and the status-change walk over mConfirmSessions
     * run strictly one after another in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Created on the first init and reused on later ones, so a second init unregisters and
     * re-registers the same receiver instead of stacking registrations.
     */
    private NetworkChangeReceiver receiver;
    /**
     * Package-visible logging and statistics hooks, filled in through the two
     * setSdkInterfaceImplement overloads; both may be null and are null-checked before use in
     * init.
     */
    CarrierStatisticsAbs statisticsAbs;
    CarrierInterface carrierInterface;

    /**
     * 每天最多弹出一次运营商提示框
     */
    private void showOpenPrompt(Context context, SourceType sourceType) {
        // External resources never trigger the prompt, and nothing is shown once unInit has
        // cleared appContext.
        if (appContext == null || sourceType == SourceType.external_resource) {
            return;
        }
        final PrefsStore ps = PrefsStore.getInstance(appContext);
        if (ps.getBoolean("__pref_is_never_show", false)) {
            return;
        }

        // App type 18 permanently disables the prompt by setting the never-show flag, so this
        // branch runs at most once per install.
        if (CarrierTextHelper.getAppType(context) == 18) {
            ps.putBoolean("__pref_is_never_show", true);
            return;
        }

        final String lastPromptDate = ps.getString("__pref_prompt_open_date", "");
        // The day key is the long date string in the zh_CN locale, so two calls on the same
        // calendar day produce equal strings and the second is rejected below.
        final String date = SimpleDateFormat.getDateInstance(DateFormat.LONG, new Locale("zh", "CN")).format(new Date());

        // Today's date is stored before the carrier check, so the day counts as used even when the
        // carrier branch shows no dialog; for example a first call on a carrier type other than 5
        // or 6 stores the date and a later call that day returns here.
        if (TextUtils.isEmpty(lastPromptDate) || TextUtils.isEmpty(date) || !lastPromptDate.equals(date)) {
            ps.putString("__pref_prompt_open_date", date);
        } else {
            return;
        }

        // Carrier type 5 prompts only when CmccPreferences allows play; type 6 prompts only for
        // the spid values 1116, 1156 and 21137, each with its own text and last argument; every
        // other type shows nothing.
        switch (NetworkUtils2.getCarrierType(appContext)) {
            case 5:
                if (CmccPreferences.isPlayAllowed(appContext)) {
                    ChannelUtils.showPromptDialog(context, R.drawable.carrier_mobile_dialog_icon,
                            appContext.getString(R.string.cm_rwk_user), 0);
                }
                break;
            case 6:
                if (UnicomUtils.canOrderUnicom(appContext)) {
                    final String spid = UnicomUtils.getSpid(appContext);
                    if (!TextUtils.isEmpty(spid)) {
                        if (spid.equals("1116")) {
                            ChannelUtils.showPromptDialog(context, R.drawable.carrier_unicom_dialog_icon,
                                    appContext.getString(R.string.unicom_cs_user), 1);
                        } else if (spid.equals("1156")) {
                            ChannelUtils.showPromptDialog(context, R.drawable.carrier_unicom_dialog_icon,
                                    appContext.getString(R.string.unicom_cs_plus_user), 1);
                        } else if (spid.equals("21137")) {
                            ChannelUtils.showPromptDialog(context, R.drawable.carrier_unicom_dialog_icon,
                                    appContext.getString(R.string.unicom_wo_user), 0);
                        }
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Opens DataSupermarketActivity with an "operator" extra derived from the network; NEW_TASK is
     * added for non-Activity contexts because starting an activity from one requires it. Returns
     * true in every case.
     */
    public static boolean enterUserCenter(Context context, @NonNull boolean isNeedUpdate) {
        Intent intent = new Intent(context, DataSupermarketActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // On mobile data the carrier type maps to an operator code (-1 or 0 to "5", 5 to "2", 6 to
        // "1", 7 to "3"); any other type leaves the extra unset. Only type 6 also passes a phone
        // number.
        if (NetworkUtils2.isMobileNetwork(context)) {
            switch (NetworkUtils2.getCarrierType(context)) {
                case -1:
                case 0:
                    intent.putExtra("operator", "5");
                    break;
                case 5:
                    intent.putExtra("operator", "2");
                    break;
                case 6:
                    intent.putExtra("operator", "1");
                    String unicomNumber = UnicomUtils.getUnicomNumber(context);
                    if (!TextUtils.isEmpty(unicomNumber)) {
                        intent.putExtra("phone", unicomNumber);
                    }
                    break;
                case 7:
                    intent.putExtra("operator", "3");
                    break;
            }
        } else {
            // Off mobile data the operator is "4", the cached number is attached when present, and
            // isNeedUpdate is passed; on mobile data isNeedUpdate is never sent.
            intent.putExtra("operator", "4");
            String unicomNumber = UnicomUtils.getUnicomNumber(context);
            if (!TextUtils.isEmpty(unicomNumber)) {
                intent.putExtra("phone", unicomNumber);
            }
            intent.putExtra("isNeedUpdate", isNeedUpdate);
        }
        context.startActivity(intent);
        return true;
    }

    public static boolean enterUserCenter(Context context) {
        return enterUserCenter(context, true);
    }

    /**
     * A null context only reads the current instance, which is null before the first non-null call
     * or after unInit. Otherwise the instance is created under the class lock after a second null
     * check, so racing first calls build one object.
     */
    public static CarrierSDK getInstance(Context context) {

        if (context == null) {
            return instance;
        }

        if (instance == null) {
            synchronized (CarrierSDK.class) {
                if (instance == null) {
                    instance = new CarrierSDK(context);
                }
            }
        }
        return instance;
    }

    /**
     * Recomputes the status of every live tracked session and reports it to its callback. The walk
     * runs on the executor so it sees the list in the order additions and removals were submitted;
     * nothing happens if no instance exists or unInit has shut the executor down.
     */
    public static void onStatusChanged(@NonNull final Context context) {

        if (instance == null || instance.executor.isShutdown()) {
            return;
        }
        instance.executor.execute(new Runnable() {
            @Override
            public void run() {

                // Sessions are added asynchronously, so a call made right after getConfirmSession
                // can still find the list empty here.
                if (instance.mConfirmSessions.isEmpty()) {

                    CarrierLog.logError("onStatusChanged : mConfirmSessions isEmpty");
                    return;
                }

                final Looper mainLooper = context.getMainLooper();
                if (mainLooper == null) {
                    return;
                }
                // Callbacks and status recomputation are posted to the main looper, so listeners
                // run on the UI thread even though the list walk does not.
                final Handler handler = new Handler(mainLooper);
                CarrierLog.logError("mConfirmSessions size: " + instance.mConfirmSessions.size());
                for (WeakReference weakReference : instance.mConfirmSessions) {
                    // Entries whose session has been collected are skipped here, not removed; only
                    // removeConfirmSession deletes entries.
                    if (weakReference != null && weakReference.get() != null) {
                        final ConfirmSession session = (ConfirmSession) weakReference.get();
                        final StatusCallback callback = session.getStatusCallback();
                        if (callback != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The status is rebuilt from the session's own parameters and
                                    // stored in currentStatus before the callback, so
                                    // getCurrentStatus already matches what the listener receives;
                                    // the first argument is always false on this path.
                                    final ConfirmStatus confirmStatus = ConfirmStatusFactory.getConfirmStatus(
                                            session);
                                    session.currentStatus = confirmStatus;
                                    callback.onStatusChanged(false, confirmStatus);
                                    CarrierLog.logError(
                                            "mConfirmSessions currentStatus:" + session.currentStatus
                                                    + "---SourceType: " + session.getSourceType());
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private CarrierSDK(@NonNull Context context) {

        // Only the application context is kept, regardless of what was passed in.
        appContext = context.getApplicationContext();
    }

    /**
     * Delegates entirely to CmccPreferences.fetchFlowUrl, which delivers the result through
     * callback.
     */
    public void getChinaMobileOrderUrl(@NonNull Context context, final ResultCallback callback) {

        CmccPreferences.fetchFlowUrl(context, callback);
    }

    /**
     * Bundles the arguments into CarrierParams and builds a session whose initial status is a
     * loading status while BaseService is working, otherwise whatever ConfirmStatusFactory
     * returns. The session is returned at once; its tracking is queued on the executor.
     */
    @UiThread
    public ConfirmSession getConfirmSession(SourceType sourceType, boolean isVirtual, StatusCallback callBackObject,
                                            int bits, int[] bitstreams, ConfirmType confirmType, boolean isSwitchStream, PlayType playType, Context ctx) {

        final CarrierParams carrierParams = new CarrierParams(ctx, sourceType, isVirtual, callBackObject, bits,
                bitstreams, confirmType, isSwitchStream, playType);
        ConfirmStatus confirmStatus;
        if (BaseService.isWorking()) {
            confirmStatus = new ConfirmLoadingStatus(ctx.getString(R.string.get_number_ing));
        } else {
            confirmStatus = ConfirmStatusFactory.getConfirmStatus(carrierParams);
        }
        final ConfirmSession confirmSession = new ConfirmSession(confirmStatus, carrierParams);
        // A session with a null status, or one created after unInit, is returned but never
        // tracked, so onStatusChanged will not update it.
        if (confirmStatus != null && !executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    mConfirmSessions.add(new WeakReference(confirmSession));
                }
            });
        }
        // The prompt check runs on every call; its once-per-day and never-show rules decide
        // whether anything appears.
        showOpenPrompt(ctx, sourceType);
        return confirmSession;
    }

    /**
     * Same flow as the overload above, using prebuilt params; returns null when params carry no
     * context, since the loading text needs one.
     */
    @UiThread
    public ConfirmSession getConfirmSession(@NonNull CarrierParams params) {

        final Context ctx = params.getCtx();
        if (ctx == null) {
            return null;
        }
        ConfirmStatus confirmStatus;
        if (BaseService.isWorking()) {
            confirmStatus = new ConfirmLoadingStatus(ctx.getString(R.string.get_number_ing));
        } else {
            confirmStatus = ConfirmStatusFactory.getConfirmStatus(params);
        }
        final ConfirmSession confirmSession = new ConfirmSession(confirmStatus, params);
        if (confirmStatus != null && !executor.isShutdown()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    mConfirmSessions.add(new WeakReference(confirmSession));
                }
            });
        }
        showOpenPrompt(ctx, params.getSourceType());
        return confirmSession;
    }

    /**
     * Returns an empty map unless Unicom ordering is available, in which case it holds only isp=1.
     */
    public Map<String, String> getOnlineStatisticsParams() {
        final Map params = new HashMap();
        if (UnicomUtils.canOrderUnicom(appContext)) {
            params.put("isp", "1");
        }
        return params;
    }

    /**
     * Sends a JSON body with the URL-encoded number and flowwarn set to "1" to the Unicom parse
     * URL; the request and its result run on a ParseContentThread.
     */
    @UiThread
    public void getOrderInfoByPseudoCode(@NonNull Activity context, @NonNull String mob,
            SwitchCallback callback) {

        String jsonStr = null;
        try {
            jsonStr = "{\"mob\":\"" + URLEncoder.encode(mob, "utf-8") + "\",\"flowwarn\":\"1\"}";
        } catch (UnsupportedEncodingException e) {
            if (callback != null)
                callback.onResult(false);
            e.printStackTrace();
        }

        String url = UnicomUtils.getParseUrl(context);
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.onResult(false);
        }
        new ParseContentThread(context, url, jsonStr, callback).start();
    }

    /**
     * Reads the cached Unicom number through the application context.
     */
    public String getPhoneNumber() {
        return UnicomUtils.getUnicomNumber(appContext);
    }

    /**
     * Builds the parameter map for a play or download request. Online requests default to type
     * "zalnera3"; the Unicom channel path replaces it with "ppliveunicom" and adds svctp=1.
     * Example: carrier type 6, ordering allowed, spid 1116, source play, no product package, app
     * type not 18, product type 91: pkg is first "unicom.package.hunanall", then overwritten with
     * "unicomcs.sd.package", freeft becomes "0|5|6|7", request params are merged in, and
     * isUnicomChannel is "1".
     */
    public Map<String, String> getPlayOrDownloadParams(boolean isOnline,
            SourceType sourceType) {
        final Map params = new HashMap();
        String type = null;
        if (isOnline) {
            type = "zalnera3";
        }
        switch (NetworkUtils2.getCarrierType(appContext)) {
            case 5:
                if (CmccPreferences.isPlayAllowed(appContext)) {
                    final String cmPkg = CmccPreferences.getCmPkg(appContext);
                    if (!TextUtils.isEmpty(cmPkg)) {
                        //移动
                        params.put("pkg", cmPkg);
                        CarrierLog.logError("add cmcc pkg is:" + cmPkg);
                    } else {
                        params.put("pkg", "mobile.package");
                        CarrierLog.logError("add cmcc pkg mobile.package");
                    }
                }
                break;
            case 6:
                if (UnicomUtils.canOrderUnicom(appContext)) {
                    final String spid = UnicomUtils.getSpid(appContext);
                    // Downloads under spid 1116 or 1156 are marked as outside the Unicom channel
                    // and get no package at all.
                    if ((sourceType == SourceType.download || sourceType == SourceType.download_all)
                            && !TextUtils.isEmpty(spid)
                            && (spid.equals("1116")
                            || spid.equals("1156"))) {
                        params.put("isUnicomChannel", "0");
                    } else {
                        final String pkgName = UnicomUtils.getProductPkg(appContext);
                        if (!TextUtils.isEmpty(pkgName)) {
                            params.put("pkg", pkgName);
                            if (!TextUtils.isEmpty(spid) && spid.equals("1116")) {
                                params.put("freeft", "0|5|6|7");
                            }
                        } else {
                            // This break leaves the outer carrier switch, so app type 18 skips the
                            // merged request params and the channel flag "1"; an online type is
                            // still added afterwards.
                            if (CarrierTextHelper.getAppType(appContext) == 18) {
                                // 该渠道只返回非联通通道标记
                                params.clear();
                                params.put("isUnicomChannel", "0");
                                break;
                            } else {

                                // The product type chooses a default package, and a recognised
                                // spid then overrides it, so the spid always wins when it is 1116,
                                // 1156 or 21137.
                                switch (UnicomUtils.getProductType(appContext)) {
                                    case 91:
                                        params.put("pkg", "unicom.package.hunanall");
                                        break;
                                    case 92:
                                        params.put("pkg", "zjunicom.package");
                                        break;
                                    case 93:
                                        params.put("pkg", "unicom.package.sd");
                                        break;
                                    default:
                                        params.put("pkg", "unicom.package");
                                        break;
                                }
                                if (!TextUtils.isEmpty(spid)) {
                                    if (spid.equals("1116")) {
                                        params.put("pkg", "unicomcs.sd.package");
                                        params.put("freeft", "0|5|6|7");
                                    } else if (spid.equals("1156")) {
                                        params.put("pkg", "unicomcs.sdplus.package");
                                    } else if (spid.equals("21137")) {
                                        params.put("pkg", "unicom.package");
                                    }
                                }
                            }
                        }
                        // Request params are merged after pkg and freeft, so any key they share
                        // overwrites those values.
                        params.putAll(UnicomUtils.buildRequestParams(appContext));
                        if (isOnline) {
                            params.put("svctp", "1");
                            type = "ppliveunicom";
                        }
                        params.put("isUnicomChannel", "1");
                    }
                } else {
                    params.put("isUnicomChannel", "0");
                }
                break;
            case 7:
                params.put("pkg", "telecom.package");
                break;
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        // The key=value; string is built only for the log line and does not change the returned
        // map.
        if (params.size() > 0) {
            final StringBuilder sb = new StringBuilder();

            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
            }
            CarrierLog.logError("getPlayOrDownloadParams:" + sb.toString());
        }
        return params;
    }

    public Map<String, String> getStatisticsParams() {
        // Returns null rather than an empty map when not on a mobile network, so callers must
        // check for null.
        if (!NetworkUtils2.isMobileNetwork(appContext)) {
            return null;
        }
        return UnicomUtils.buildReportParams(appContext);
    }

    /**
     * 获取入口标题
     */
    public CarrierInfo getUserCenterEntranceTitle() {
        return new CarrierInfo(appContext.getString(R.string.data_market_title), R.drawable.carrier_data_market_icon);
    }

    /**
     * 初始化运营商SDK
     */
    @UiThread
    public void init(String appID) {
        // The app id is persisted before the receiver work, so it is stored even if registration
        // fails.
        final PrefsStore ps = PrefsStore.getInstance(appContext);
        ps.putString("__pref_app_id", appID);
        if (carrierInterface != null) {
            carrierInterface.log("carrier sdk init :" + appID, android.util.Log.ERROR);
        }
        if (statisticsAbs != null) {
            statisticsAbs.log("carrier sdk init :" + appID, android.util.Log.ERROR);
        }
        if (appContext != null) {
            // Unregistering first keeps repeated init calls from registering the same receiver
            // twice; an unregister failure is ignored because the receiver may not be registered.
            if (receiver != null) {
                try {
                    appContext.unregisterReceiver(receiver);
                } catch (Exception e) {
                }
            } else {
                receiver = new NetworkChangeReceiver();
            }
            try {
                appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Exception e) {
                CarrierLog.logException("init sdk register receiver error:" + e, e);
            }
        }

        // The app type read by showOpenPrompt and getPlayOrDownloadParams is derived from this id.
        CarrierTextHelper.setAppTypeFromId(appID);

    }

    /**
     * True by default and after unInit; only carrier type 6 with Unicom ordering available narrows
     * it, to true just for spid 1116 or 1156 and false for any other or empty spid.
     */
    public boolean isAdvertisingEnabled() {

        boolean enable = true;

        if (appContext == null) {
            return true;
        }

        switch (NetworkUtils2.getCarrierType(appContext)) {
            case 6:
                if (UnicomUtils.canOrderUnicom(appContext)) {

                    final String spid = UnicomUtils.getSpid(appContext);
                    enable = !TextUtils.isEmpty(spid) && (spid.equals("1116")
                            || spid.equals("1156"));
                }
                break;
        }
        return enable;
    }

    /**
     * P2P is turned off when the carrier's own service is active: Unicom ordering on type 6 or
     * allowed play on type 5; every other case returns true.
     */
    public boolean isP2pEnabled() {
        boolean enable = true;
        if (appContext == null) {
            return enable;
        }

        switch (NetworkUtils2.getCarrierType(appContext)) {
            case 6:
                if (UnicomUtils.canOrderUnicom(appContext)) {
                    enable = false;
                }
                break;
            case 5:
                if (CmccPreferences.isPlayAllowed(appContext)) {
                    enable = false;
                }
                break;
        }
        return enable;
    }

    /**
     * Same rule as isAdvertisingEnabled, except that carrier type 7 always disables it.
     */
    public boolean isVideoPlusPlusAdvertisingEnabled() {
        boolean enable = true;
        if (appContext == null) {
            return true;
        }

        switch (NetworkUtils2.getCarrierType(appContext)) {
            case 6:
                if (UnicomUtils.canOrderUnicom(appContext)) {
                    final String spid = UnicomUtils.getSpid(appContext);
                    enable = !TextUtils.isEmpty(spid) && (spid.equals("1116")
                            || spid.equals("1156"));
                }
                break;
            case 7:
                enable = false;
                break;
        }
        return enable;
    }

    /**
     * Queues removal on the executor so it is ordered after any pending addition of the same
     * session. Matching is by identity; passing null removes the entries whose session has already
     * been collected.
     */
    @UiThread
    public void removeConfirmSession(final ConfirmSession session) {

        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {

                // With an empty list nothing is logged about the session and the task ends.
                if (mConfirmSessions.isEmpty()) {
                    CarrierLog.logError("removeConfirmSession : start mConfirmSessions isEmpty");
                    return;
                }
                if (session != null) {
                    CarrierLog.logError(
                            "removeConfirmSession currentStatus:" + session.getCurrentStatus()
                                    + "---SourceType: " + session.getSourceType());
                    CarrierLog.logError("removeConfirmSession : mConfirmSessions size:" + mConfirmSessions.size());
                }
                Iterator<WeakReference<ConfirmSession>> iterator = mConfirmSessions.iterator();
                while (iterator.hasNext()) {
                    WeakReference<ConfirmSession> weakReference = iterator.next();
                    if (weakReference != null && weakReference.get() == session) {
                        iterator.remove();
                        CarrierLog.logError("removeConfirmSession [removed]");
                    }
                }
            }
        });
    }

    /**
     * 设置播放器设置
     */
    public void setConfirmSettings(boolean allowAutoPlay, boolean allowDownload) {

        // Both flags go to preferences; the call does nothing after unInit clears appContext.
        if (appContext == null) {
            return;
        }
        final PrefsStore prefsStore = PrefsStore.getInstance(appContext);
        prefsStore.putBoolean("__pref_allow_download", allowDownload);
        prefsStore.putBoolean("__pref_allow_auto_play", allowAutoPlay);
    }

    /**
     * Stored under a preference key for use elsewhere in the SDK.
     */
    public void setDeviceId(String deviceId) {

        PrefsStore.getInstance(appContext).putString("__pref_device_id", deviceId);
    }

    /**
     * Replaces any earlier hook; passing null removes it, and init then skips that log call.
     */
    public void setSdkInterfaceImplement(CarrierInterface apiInterface) {
        this.carrierInterface = apiInterface;
    }

    public void setSdkInterfaceImplement(CarrierStatisticsAbs apiInterface) {

        this.statisticsAbs = apiInterface;
    }

    /**
     * Releases everything init and the constructor set up: unregisters the receiver, stops the
     * executor, clears cached Unicom content and drops the singleton.
     */
    public void unInit() {

        CarrierLog.logError("-----end-----unInit-----end-----");
        if (appContext != null && receiver != null) {
            try {
                appContext.unregisterReceiver(receiver);
            } catch (Exception e) {
                CarrierLog.logError("unInit sdk unregister receiver error:" + e);
            }
        }
        try {
            // shutdownNow discards queued tasks, so pending session additions or removals are
            // dropped, and later session calls skip tracking because isShutdown is true.
            executor.shutdownNow();
        } catch (Exception e) {
            CarrierLog.logError("executor shoutdown error ");
        }
        UnicomUtils.clearCachedContent();
        // Clearing the static reference lets the next getInstance with a context build a new
        // object with a fresh executor.
        instance = null;
        appContext = null;
    }
}
