/*
 * Static entry points that a host app calls to feed user, device and location data into shared
 * holders (DeviceInfoHolder, LocationCache, SourceConfig) and to get a risk token from the server.
 * Token work goes through RiskTokenManager, which stores the result in RiskTokenUtil and runs the
 * refresh timer; the methods here only decide whether a request is needed. When an appId is given,
 * the DFP SDK is probed once, and the first token check waits until the SDK reports back or five
 * seconds pass. Sensor, battery and Baidu location start/stop calls forward to their singletons.
 */
package com.mivaro.mobile.epa.riskinfomodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.util.SyncServerTimeUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.riskinfomodule.request.AppInfoUploader;
import com.mivaro.mobile.epa.riskinfomodule.request.RiskTokenManager;
import com.mivaro.mobile.epa.riskinfomodule.util.BaiduLocationManager;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceFpManager;
import com.mivaro.mobile.epa.riskinfomodule.util.LocationCache;
import com.mivaro.mobile.epa.riskinfomodule.util.BatteryMonitor;
import com.mivaro.mobile.epa.riskinfomodule.util.DeviceInfoHolder;
import com.mivaro.mobile.epa.riskinfomodule.util.SensorCollector;

import java.util.Timer;
import java.util.TimerTask;

public class RiskInfoProxy {

    /**
     * Set to true once initDfpToken has probed for the SDK; while false, dfpInitAndRiskInfoRequest
     * arms the five-second fallback and registers the SDK callback.
     */
    private static Boolean initialized = false;

    /**
     * With a non-empty appId, this stores the identifiers and, only on the first call (while
     * initialized is false), defers the token check. A 5000 ms Timer fallback and, in SDK mode,
     * the DFP callback both end in stopTimersAndRefresh, which makes the decision. Later calls
     * with an appId only update the holders and request nothing. A null or empty appId falls
     * through to riskInfoRequest, which checks and requests at once.
     */
    public static void dfpInitAndRiskInfoRequest(String userId, SourceConfig.SourceType sourceType, String imei, String deviceId, Context context, String appId) {
        // Null or empty arguments below are skipped, so values from an earlier call stay in place.
        if (!TextUtils.isEmpty(appId)) {
            // 初始化 DFP
            if (!TextUtils.isEmpty(userId)) {
                DeviceInfoHolder.setUserId(userId);
            }

            if (sourceType != null) {
                SourceConfig.getInstance().setSourceType(sourceType);
            }

            if (!TextUtils.isEmpty(imei)) {
                DeviceInfoHolder.setImei(imei);
            }

            if (!TextUtils.isEmpty(deviceId)) {
                DeviceInfoHolder.setDeviceId(deviceId);
            }
            DeviceInfoHolder.initAppChannel(context);

            if (initialized == false) {
                final Timer countDownTimer = new Timer();
                final TimerTask countDownTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Fallback path: the task has already fired, so there is nothing left to
                        // cancel and nulls are passed.
                        stopTimersAndRefresh(null, null);
                    }
                };
                // 5000 ms is the longest wait for the DFP SDK before the token check runs anyway.
                countDownTimer.schedule(countDownTask, 5000);
                // Must run before the mode check below, because it turns mode 0 into 1 or 2.
                initDfpToken(appId);
                if (DeviceInfoHolder.getMode() == 1) {
                    //DFP SDK 模式
                    DeviceFpManager dfpManager = DeviceFpManager.getInstance(appId);
                    dfpManager.setCallback(new DeviceFpManager.TokenCallback() {
                        @Override
                        public void onSuccess(String token) {
                            // Success and failure both cancel the fallback and run the same token
                            // check; the token passed in is not read here.
                            stopTimersAndRefresh(countDownTimer, countDownTask);
                        }

                        @Override
                        public void onFail(String info) {
                            stopTimersAndRefresh(countDownTimer, countDownTask);
                        }
                    });
                }
            }
        } else {
            riskInfoRequest(userId, sourceType, imei, deviceId, context);
        }
    }

    /**
     * Stores the non-empty identifiers, then asks for a new token only when no refresh timer is
     * running, no token is stored, or isRiskTokenExpired reports expiry; otherwise the running
     * timer keeps the token fresh.
     */
    public static void riskInfoRequest(String userId, SourceConfig.SourceType sourceType, String imei, String deviceId, Context context) {
        if (!TextUtils.isEmpty(userId)) {
            DeviceInfoHolder.setUserId(userId);
        }

        if (sourceType != null) {
            SourceConfig.getInstance().setSourceType(sourceType);
        }

        if (!TextUtils.isEmpty(imei)) {
            DeviceInfoHolder.setImei(imei);
        }

        if (!TextUtils.isEmpty(deviceId)) {
            DeviceInfoHolder.setDeviceId(deviceId);
        }

        DeviceInfoHolder.initAppChannel(context);

        // 获取风控信息
        if (!RiskTokenUtil.getInstance().isTimerStart ||
                TextUtils.isEmpty(RiskInfoProxy.getRiskToken())
                || RiskInfoProxy.isRiskTokenExpired()) {
            // 如果定时器没启动,或者没有token,或者token过期
            RiskTokenManager.getInstance().requestToken();
        }
    }

    /**
     * Cancels the fallback timer and task (either argument may be null), then uses the same
     * request rule as riskInfoRequest with one difference: an expiry time of exactly 0 counts as
     * not expired here, while isRiskTokenExpired treats it as expired.
     */
    private static void stopTimersAndRefresh(Timer timerCountDown, TimerTask task) {
        if (timerCountDown != null) {
            timerCountDown.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        if (!RiskTokenUtil.getInstance().isTimerStart ||
                TextUtils.isEmpty(RiskInfoProxy.getRiskToken())
                || (RiskTokenUtil.getInstance().getExpiryTime() != 0
                && SyncServerTimeUtil.getSyncServerTime().getTime() / 1000 >= RiskTokenUtil.getInstance().getExpiryTime())
                ) {
            // 如果定时器没启动,或者没有token,或者token过期
            RiskTokenManager.getInstance().requestToken();
        }
    }

    /**
     * 获取风控token
     *
     * @return riskToken
     */
    public static String getRiskToken() {
        return RiskTokenUtil.getInstance().getToken();
    }

    /**
     * 设置application
     *
     * @param application
     */
    public static void setApplication(Application application) {
        if (application != null) {
            // Passes the same Application to both the network kit and the kits holder; a null
            // argument is ignored and leaves any earlier context in place.
            NetKitApplication.getInstance().setmContext(application);
            EpaKitsApplication.setmContext(application);
        }
    }

    /**
     * 采集appInit需要的deviceId
     *
     * @param deviceId
     */
    public static void setAppInitTime(String deviceId) {
        // Writes only the deviceId holder; an empty value keeps the previous one. RiskTokenManager
        // sends this held value in the firTimeonDevi field.
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceInfoHolder.setDeviceId(deviceId);
        }
    }

    /**
     * 上传应用列表信息到风控
     */
    public static void uploadAppInfoToRisk() {
        AppInfoUploader.getInstance().uploadIfNeeded();
    }

    /**
     * 清除本地存储的token
     */
    public static void clearToken() {
        // cancelRefresh also resets isTimerStart, so the next riskInfoRequest will always request
        // a fresh token.
        RiskTokenUtil.getInstance().clearToken();
        RiskTokenManager.getInstance().cancelRefresh();
    }

    /**
     * 设置定位信息
     *
     * @param longitude
     * @param latitude
     * @param province
     * @param city
     */
    public static void setLocationInfo(double longitude, double latitude, String province, String city) {
        LocationCache locationCache = LocationCache.getInstance();
        if (!TextUtils.isEmpty(city)) {
            locationCache.setCity(city);
        }
        if (!TextUtils.isEmpty(province)) {
            locationCache.setProvince(province);
        }
        // Coordinates are always written, even 0.0, while an empty city or province keeps the
        // earlier value.
        locationCache.setLatitude(latitude);
        locationCache.setLongitude(longitude);
    }

    /**
     * DFP初始化
     *
     * @param appId
     */
    public static void initDfpToken(String appId) {
        // Probes once. Mode 0 means not yet checked: if the DFP SDK class can be loaded by name,
        // mode becomes 1, otherwise 2. In mode 1 the DeviceFpManager singleton is created with
        // appId before any callback is attached. initialized is set last, after the probe is done.
        if (initialized == false) {
            synchronized (initialized) {
                if (initialized == false) {
                    // 尚未检测是否集成DFP SDK
                    if (DeviceInfoHolder.getMode() == 0) {
                        try {
                            // Only whether the class can be found matters; the loaded Class object
                            // is not used.
                            Class.forName("com.mivaro.fpinterface.DeviceFp");
                            DeviceInfoHolder.setMode(1);//SDK模式
                        } catch (ClassNotFoundException e) {
                            DeviceInfoHolder.setMode(2);//未集成DFP SDK
                            LogUtils.logException(e);
                        }
                    }
                    if (DeviceInfoHolder.getMode() == 1) {
                        //DFP SDK 模式
                        DeviceFpManager.getInstance(appId);
                    }
                    initialized = true;
                }
            }
        }
    }

    /**
     * 存储sessionId
     *
     * @param sessionId
     */
    public static void setFpToken(String sessionId) {
        DeviceInfoHolder.setSessionId(sessionId);
    }

    /**
     * 取本地session_id
     *
     * @return sessionId
     */
    public static String getDfpToken() {
        // Prefers a session id stored through setFpToken. When none is stored, it asks
        // DeviceFpManager (obtained with the stored SDK version string) for its token, but only if
        // mode is 1 and that version is non-empty; otherwise it returns an empty string. The SDK
        // token is not stored back, so each call without a session id asks the SDK again.
        String sessionId = DeviceInfoHolder.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            if (DeviceInfoHolder.getMode() == 1
                    && !TextUtils.isEmpty(DeviceInfoHolder.getSdkVersion())) {
                //DFP SDK 模式
                DeviceFpManager dfpManager = DeviceFpManager.getInstance(DeviceInfoHolder.getSdkVersion());
                sessionId = dfpManager.getToken();
            } else {
                return "";
            }
        }
        return sessionId;
    }

    public static double getLongitude() {
        return LocationCache.getInstance().getLongitude();
    }

    public static double getLatitude() {
        return LocationCache.getInstance().getLatitude();
    }

    public static String getCity() {
        return LocationCache.getInstance().getCity();
    }

    public static String getProvince() {
        return LocationCache.getInstance().getProvince();
    }

    public static String getGyroscopeX() {
        return DeviceInfoHolder.getAccelX();
    }

    public static String getGyroscopeY() {
        return DeviceInfoHolder.getAccelY();
    }

    public static String getGyroscopeZ() {
        return DeviceInfoHolder.getAccelZ();
    }

    public static void startGyroscope() {
        SensorCollector.getInstance().startListening();
    }

    public static void stopGyroscope() {
        SensorCollector.getInstance().stopListening();
    }

    public static String getBatteryPercent() {
        return DeviceInfoHolder.getDeviceModel();
    }

    public static void startBatteryReceiver() {
        BatteryMonitor.getInstance().register();
    }

    public static void stopBatteryReceiver() {
        BatteryMonitor.getInstance().unregister();
    }

    /**
     * Callback for startBaiduLocation(Activity, ...); fail() is also called directly when no
     * Activity is given.
     */
    public static interface BaiduLocationListener {
        void success(BDLocation bdLocation);

        void fail();
    }

    /**
     * 百度定位需在UI主线程初始化
     *
     * @param activity
     */
    public static void startBaiduLocation(Activity activity, final BaiduLocationListener listener) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the location client is always set up there. A null activity together with
        // a null listener does nothing.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaiduLocationManager baiduLocationManager = BaiduLocationManager.getInstance();
                    baiduLocationManager.setListener(listener);
                    baiduLocationManager.init(activity);
                    baiduLocationManager.start();
                }
            });
        } else if (listener != null) {
            listener.fail();
        }
    }

    /**
     * 百度定位需在UI主线程初始化
     *
     * @param context
     */
    public static void startBaiduLocation(final Context context) {
        // Variant without a listener. Precondition: call it on a thread with a Looper, normally
        // the main thread, because new Handler() binds to the current thread's Looper and throws
        // otherwise. The start then runs on that same thread when message 1 is handled.
        if (context != null) {
            Handler h = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg != null && msg.what == 1 && context != null) {
                        try {
                            BaiduLocationManager baiduLocationManager = BaiduLocationManager.getInstance();
                            // Passes a null listener, replacing whatever the Activity variant set;
                            // the cast on null picks which setListener signature is called.
                            baiduLocationManager.setListener((BaiduLocationListener) null);
                            baiduLocationManager.init(context);
                            baiduLocationManager.start();
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                    }
                }
            };
            h.sendEmptyMessage(1);
        }
    }

    public static void stopBaiduLocation() {
        try {
            // Failures while stopping are only logged, so callers need not know whether location
            // was ever started.
            BaiduLocationManager.getInstance().stop();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 是否需要重新请求riskToken
     */
    public static boolean isRiskTokenExpired() {
        // Expiry is compared in seconds against the synced server time. Example: an expiry of
        // 1700000000 and a server time of 1700000000500 ms give 1700000000 >= 1700000000, so the
        // token counts as expired. An expiry of 0 or below also counts as expired.
        RiskTokenUtil riskTokenUtil = RiskTokenUtil.getInstance();
        // 使用同步服务器时间
        return riskTokenUtil.getExpiryTime() <= 0 ||
                SyncServerTimeUtil.getSyncServerTime().getTime() / 1000 >= riskTokenUtil.getExpiryTime();
    }

    /**
     * 设置网络环境
     *
     * @param netType
     */
    public static void setNetEv(Environment_Config.NetType netType) {
        // A null netType keeps the current environment.
        if (netType != null) {
            Environment_Config.initNetWord(netType);
        }
    }
}
