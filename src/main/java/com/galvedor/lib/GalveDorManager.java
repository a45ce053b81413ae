/*
 * Gives an app one static entry point for push that picks a back end from the device and sets it
 * up: the Xiaomi, Huawei and Meizu SDKs on matching devices, and Umeng on all others.
 * getDevicePushCategory returns 0, 2, 3 or 4 from Build fields, and initPush, getCurrentToken and
 * setPushReceiver all switch on that same code, so one device always uses one back end. State is
 * held in static fields: the Umeng PushAgent that initUmengPush creates, which the Umeng getters
 * and setters check first and only log when it is null, plus the register and message receivers
 * kept for the vendor SDKs. Registration results arrive later through callbacks. The switch and
 * info-gathering methods check their inputs and connectivity, then hand the work to
 * YXNetworkUtils.
 */
package com.galvedor.lib;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.meizu.cloud.pushsdk.PushManager;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.common.UmengMessageDeviceConfig;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.galvedor.lib.bean.YXAppInfo;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.meizu.GalveDorMZMessageReceiver;
import com.galvedor.lib.umeng.YXGatherInfoReceiver;
import com.galvedor.lib.umeng.GalveDorEnableResultReceiver;
import com.galvedor.lib.umeng.GalveDorMessageReceiver;
import com.galvedor.lib.umeng.GalveDorRegisterResultReceiver;
import com.galvedor.lib.umeng.GalveDorSwitchResult;
import com.galvedor.lib.utils.YXDeviceUtils;
import com.galvedor.lib.utils.YXLogUtils;
import com.galvedor.lib.utils.YXMessageUtils;
import com.galvedor.lib.utils.YXNetworkUtils;
import com.galvedor.lib.xiaomi.GalveDorMiMessageReceiver;

import java.util.List;

/**
 * 推送总类
 * <p>
 * 云信推送本地统一SDK「集成了友盟、华为、小米、魅族4个厂商的推送」
 */
public class GalveDorManager {
    /**
     * Log tag passed to every YXLogUtils call in this class, including the ones inside anonymous
     * callbacks.
     */
    private static final String TAG = "GalveDorManager";

    /**
     * 日志是否显示，默认为 true
     */
    private static boolean logDebug = true;
    /**
     * 设置环境模式：pre | prd | xgpre
     * 默认为 pre
     */
    private static String envConfig = "pre";

    /**
     * 友盟推送实例
     */
    private static PushAgent mPushAgent;

    /**
     * 小米推送回调
     */
    public static GalveDorRegisterResultReceiver mMiPushRegisterResultReceiver;
    /**
     * Holds the last non-null Mi message receiver given to setGalveDorMiMessageReceiver. It is
     * public and static, so the whole process shares this one slot.
     */
    public static GalveDorMiMessageReceiver mMiPushMessageReceiver;

    /**
     * 华为推送回调
     */
    public static GalveDorRegisterResultReceiver mHWPushRegisterResultReceiver;

    /**
     * 魅族推送回调
     */
    public static GalveDorRegisterResultReceiver mMZPushRegisterResultReceiver;
    /**
     * Holds the last non-null Meizu message receiver given to setGalveDorMZMessageReceiver. Like
     * the Mi slot, it is process-wide and a null argument never clears it.
     */
    public static GalveDorMZMessageReceiver mMZPushMessageReceiver;

    /************************************************** 方法 **************************************************/
    /**
     * 会根据当前设备厂商分别调用各家推送平台的初始化方法，整合为一个方法；
     * 小米、华为、魅族设备仅在主进程中初始化
     *
     * @param application 上层的 Application
     * @param receiver    注册结果回调的接口
     */
    public static void initPush(final Application application, GalveDorRegisterResultReceiver receiver) {
        // getDevicePushCategory returns only 0, 2, 3 or 4, so each device falls into one explicit
        // case. The vendor SDKs (2, 3, 4) start only in the main process, so for example a Xiaomi
        // phone running this in a package:push process does nothing and the receiver gets no
        // callback. Umeng (0) is set up in every process.
        switch (getDevicePushCategory()) {
            case 2: {
                if (isMainProcess(application)) {
                    initMiPush(application, receiver);
                }
                break;
            }
            case 3: {
                if (isMainProcess(application)) {
                    initHuaWeiPush(application, receiver);
                }
                break;
            }
            case 4: {
                if (isMainProcess(application)) {
                    initMeiZuPush(application, receiver);
                }
                break;
            }
            case 0: {
                initUmengPush(application, receiver);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 获取当前 DeviceToken；
     * <p>
     * 根据当前设备的推送类别获取对应平台的 token
     *
     * @param context 当前的 Context
     * @return 返回该设备的 DeviceToken 或者 regID
     */
    public static String getCurrentToken(Context context) {
        String deviceToken;
        // Uses the same category switch as initPush, so the token comes from whichever back end
        // was registered. For Umeng it goes through getDeviceToken, which returns an empty string
        // until initUmengPush has stored the agent. Mi and Meizu values are returned exactly as
        // their SDKs give them.
        switch (getDevicePushCategory()) {
            case 2: {
                deviceToken = GalveDorManager.getMiDeviceToken(context);
                break;
            }
            case 3: {
                deviceToken = GalveDorManager.getHuaWeiDeviceToken(context);
                break;
            }
            case 4: {
                deviceToken = GalveDorManager.getMZDeviceToken(context);
                break;
            }
            case 0: {
                deviceToken = getDeviceToken();
                break;
            }
            default: {
                deviceToken = "";
                break;
            }
        }
        return deviceToken;
    }

    /**
     * 从 manifest.xml 解析 推送信息
     *
     * @param context 当前的 Context
     * @param key     请求键值
     * @return manifest.xml 中的返回值
     */
    public static String getDataFromManifest(Context context, String key) {
        // Starts as an empty string so that a lookup which throws returns "" and not an unset
        // value. A missing key may still come back as null from the helper, which is why callers
        // test the result with TextUtils.isEmpty, since that covers both null and "".
        String value = "";
        try {
            value = UmengMessageDeviceConfig.getMetaData(context, key);
        } catch (Exception e) {
            YXLogUtils.e(TAG, "[getDataFromManifest] \u89e3\u6790 manifest.xml \u4fe1\u606f\u5931\u8d25\uff1a" + e);
        }
        return value;
    }

    /**
     * 获取推送设备类别：(0:友盟 | 2:小米 | 3:华为 | 4:魅族)
     *
     * @return 返回设备类别；
     */
    public static int getDevicePushCategory() {
        // The checks run in the order Xiaomi, Huawei, Meizu, and the first match wins. A device
        // whose manufacturer is "Xiaomi" gets 2 without the Flyme check ever running, and a device
        // matching none of the three gets 0 (Umeng). The value is worked out again from Build on
        // every call and is not cached.
        return isMiDevice() ? 2 :
                (isHuaweiDevice() ? 3 :
                        (isMeizuDevice() ? 4 :
                                0));
    }

    /**
     * 获取当前 DeviceToken
     *
     * @return 返回该设备的 DeviceToken
     */
    public static String getDeviceToken() {
        YXLogUtils.i(TAG, "[getDeviceToken] \u83b7\u53d6\u53cb\u76dftoken");
        String deviceToken;
        // Only initUmengPush assigns mPushAgent. When initPush sends a device to a vendor SDK, or
        // before Umeng init has run, this returns an empty string instead of asking the SDK.
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[getDeviceToken] mPushAgent \u4e3a\u7a7a");
            deviceToken = "";
        } else {
            deviceToken = mPushAgent.getRegistrationId();
        }
        return deviceToken;
    }

    /**
     * 获取当前 Env 的设置信息
     *
     * @return pre | prd | xgpre
     */
    public static String getEnvConfig() {
        // Always one of pre, prd or xgpre, because setEnvConfig and setIsDebug store nothing else.
        return GalveDorManager.envConfig;
    }

    /**
     * 获取小米的 DeviceToken
     *
     * @param context 当前的 Context
     * @return 返回该设备的 regID
     */
    public static String getMiDeviceToken(Context context) {
        // Reads the regId from the Mi SDK on every call; this class keeps no copy of it.
        String regID = MiPushClient.getRegId(context);
        YXLogUtils.i(TAG, "[getMiDeviceToken] \u83b7\u53d6\u5c0f\u7c73 token = " + regID);
        return regID;
    }

    /**
     * 获取华为的 DeviceToken
     *
     * @param context 当前的 Context
     * @return 返回该设备的 Token
     */
    public static String getHuaWeiDeviceToken(Context context) {
        String token;
        // Unlike the Mi and Meizu getters, the Huawei token is read from app preferences through
        // YXDeviceUtils and not from the SDK. A null context returns an empty string without
        // touching preferences.
        if (context == null) {
            YXLogUtils.w(TAG, "[getHuaWeiDeviceToken] context \u4e3a\u7a7a");
            token = "";
        } else {
            token = YXDeviceUtils.getHuaWeiTokenFromPref(context);
            YXLogUtils.i(TAG, "[getHuaWeiDeviceToken] \u83b7\u53d6\u672c\u5730\u534e\u4e3a Token = " + token);
        }
        return token;
    }

    /**
     * 获取魅族的 DeviceToken
     *
     * @param context 当前的 Context
     * @return 返回该设备的 Token
     */
    public static String getMZDeviceToken(Context context) {
        // Asks the Meizu PushManager for the push id on every call, with no null check on context
        // here.
        String token = PushManager.getPushId(context);
        YXLogUtils.i(TAG, "[getMZDeviceToken] \u83b7\u53d6\u9b45\u65cf token = " + token);
        return token;
    }

    /**
     * 获取当前推送的 Log 信息是否被打开
     *
     * @return true -> 显示 | false -> 隐藏
     */
    public static boolean getLogDebug() {
        return GalveDorManager.logDebug;
    }

    /**
     * 获取本地保存的云信 token
     *
     * @param context
     * @return
     */
    public static String getSuningToken(Context context) {
        // Uses the same preference read that deviceInfoYXGather and userInfoYXGather use to fill
        // yxAppInfo.suningToken, so all three see the same value.
        return YXDeviceUtils.getSuningTokenFromPref(context);
    }

    /**
     * 获取当前推送的版本号码
     *
     * @return 返回版本号
     */
    public static String getVersion() {
        // Fixed version string, added to the log line of each of the four init methods.
        return "2.2";
    }

    /**
     * 初始化华为推送接口
     * <p>
     * 异步返回注册信息；
     *
     * @param application                  Application
     * @param pushRegisterResultReceiver   接口 GalveDorRegisterResultReceiver 的实现类；
     *                                     内置 onPushRegisterSuccess(token) 与 onPushRegisterFailure(code, errorMessage)
     */
    public static void initHuaWeiPush(Application application, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        YXLogUtils.i(TAG, "[initHuaWeiPush] \u521d\u59cb\u5316\u4e91\u4fe1\u534e\u4e3a\u63a8\u9001" + GalveDorManager.getVersion() + "\u7248\u672c");
        // A null receiver is only logged, because there is nowhere to report to. A null
        // application is reported through the receiver with code "-1". Only when both are present
        // does registerHuaWeiPush store the receiver and connect.
        if (pushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[initHuaWeiPush] \u4f20\u5165 GalveDorRegisterResultReceiver \u4e3a\u7a7a");
        } else if (application == null) {
            YXLogUtils.w(TAG, "[initHuaWeiPush] \u4f20\u5165 application \u4e3a\u7a7a");
            pushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), "\u4f20\u5165 Context \u4e3a\u7a7a");
        } else {
            registerHuaWeiPush(application, pushRegisterResultReceiver);
        }
    }

    /**
     * 初始化魅族推送接口
     * <p>
     * 异步返回注册信息；
     *
     * @param context                    当前 Context
     * @param pushRegisterResultReceiver 接口 GalveDorRegisterResultReceiver 的实现类；
     *                                   内置 onPushRegisterSuccess(token) 与 onPushRegisterFailure(code, errorMessage)
     */
    public static void initMeiZuPush(Context context, GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        YXLogUtils.i(TAG, "[initMeiZuPush] \u521d\u59cb\u5316\u4e91\u4fe1\u9b45\u65cf\u63a8\u9001" + GalveDorManager.getVersion() + "\u7248\u672c");
        // The same two-step null guard as the Huawei init: a null receiver is only logged, and a
        // null context is reported as "-1".
        if (pushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[initMeiZuPush] \u4f20\u5165 GalveDorRegisterResultReceiver \u4e3a\u7a7a");
        } else if (context == null) {
            YXLogUtils.w(TAG, "[initMeiZuPush] \u4f20\u5165 Context \u4e3a\u7a7a");
            pushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), "\u4f20\u5165 Context \u4e3a\u7a7a");
        } else {
            // Both values come from manifest meta-data keys. The id is checked before and after
            // single quotes are removed, because removing them can leave it empty: a value of ''
            // passes the first test and then fails the second, which reports its own failure
            // message. The key is passed on as read.
            String mzAppId = getDataFromManifest(context, "MEIZU_APPID");
            String mzAppKey = getDataFromManifest(context, "MEIZU_APPKEY");
            // Each failure branch here reports "-1" to the receiver, so on this path the caller
            // always hears either a failure or, later, whatever the Meizu SDK reports.
            if (TextUtils.isEmpty(mzAppId)) {
                YXLogUtils.w(TAG, "[initMeiZuPush] mzAppId is null");
                pushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), "mzAppId is null");
            } else {
                mzAppId = mzAppId.replaceAll("'", "");//替换字符串中的引号
                YXLogUtils.i(TAG, "[initMeiZuPush] MEIZU_APPID = " + mzAppId + ", MEIZU_APPKEY = " + mzAppKey);
                if (!TextUtils.isEmpty(mzAppId) && !TextUtils.isEmpty(mzAppKey)) {
                    registerMeiZuPush(context, pushRegisterResultReceiver, mzAppId, mzAppKey);
                } else {
                    pushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), "\u89e3\u6790 manifest.xml \u9b45\u65cf\u4fe1\u606f\u5931\u8d25");
                }
            }
        }
    }

    /**
     * 初始化小米推送接口
     * <p>
     * 仅在主进程中注册，异步返回注册信息；
     *
     * @param context                  当前 Context
     * @param pushRegisterResultReceiver 接口 GalveDorRegisterResultReceiver 的实现类；
     *                                   内置 onPushRegisterSuccess(token) 与 onPushRegisterFailure(code, errorMessage)
     */
    public static void initMiPush(Context context, GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        YXLogUtils.i(TAG, "[initMiPush] \u521d\u59cb\u5316\u4e91\u4fe1\u5c0f\u7c73\u63a8\u9001" + GalveDorManager.getVersion() + "\u7248\u672c");
        if (pushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[initMiPush] \u4f20\u5165 pushRegisterResultReceiver \u4e3a\u7a7a");
        } else if (context == null) {
            YXLogUtils.w(TAG, "[initMiPush] \u4f20\u5165 application \u4e3a\u7a7a");
            pushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), "\u4f20\u5165 application \u4e3a\u7a7a");
        } else if (isMainProcess(context)) {
            String mi_AppId = "";
            String mi_AppKey = "";
            // Both the id and the key have quotes removed. The try also covers a null lookup
            // result: replaceAll on null throws, the receiver gets "-1", and the variable that
            // still holds null then fails the isEmpty test below, so registration is skipped.
            try {
                mi_AppId = getDataFromManifest(context, "MI_APPID");
                mi_AppKey = getDataFromManifest(context, "MI_APPKEY");
                mi_AppId = mi_AppId.replaceAll("'", "");//替换字符串中的引号
                mi_AppKey = mi_AppKey.replaceAll("'", "");//替换字符串中的引号
            } catch (Exception e) {
                YXLogUtils.e(TAG, "[initMiPush] \u89e3\u6790 manifest.xml \u5c0f\u7c73\u4fe1\u606f\u5931\u8d25\uff1a" + e);
                pushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), "\u89e3\u6790 manifest.xml \u5c0f\u7c73\u4fe1\u606f\u5931\u8d25");
            }
            YXLogUtils.i(TAG, "[initMiPush] MI_AppID = " + mi_AppId + ", MI_AppKey = " + mi_AppKey);
            // If either value is empty after the quotes are removed, registration is skipped and
            // the receiver is not called, unless the catch above already reported a failure.
            if (!TextUtils.isEmpty(mi_AppId) && !TextUtils.isEmpty(mi_AppKey)) {
                registerMiPush(context, pushRegisterResultReceiver, mi_AppId, mi_AppKey);
            }
        }
    }

    /**
     * 初始化友盟推送接口
     * <p>
     * 在新线程中注册，异步返回注册信息；
     *
     * @param application                Application
     * @param pushRegisterResultReceiver 接口 GalveDorRegisterResultReceiver 的实现类；
     *                                   内置 onPushRegisterSuccess(token) 与 onPushRegisterFailure(code, errorMessage)
     */
    public static void initUmengPush(final Application application, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        YXLogUtils.i(TAG, "[initUmengPush] \u521d\u59cb\u5316\u4e91\u4fe1\u53cb\u76df\u63a8\u9001" + GalveDorManager.getVersion() + "\u7248\u672c");
        // Checks the application before the receiver, the opposite order from the vendor inits.
        // Neither failure calls back, because without a receiver or an agent there is no channel
        // to report on.
        if (application == null) {
            YXLogUtils.w(TAG, "[initUmengPush] \u4f20\u5165 application \u4e3a\u7a7a");
        } else if (pushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[initUmengPush] \u4f20\u5165 pushRegisterResultReceiver \u4e3a\u7a7a");
        } else {
            // The agent goes into the static field before registration starts, so getDeviceToken,
            // setPushEnable and the notification setters get past their null checks even while
            // registration is still pending.
            mPushAgent = PushAgent.getInstance(application);
            if (mPushAgent == null) {
                YXLogUtils.w(TAG, "[initUmengPush] mPushAgent \u4e3a\u7a7a");
            } else {
                // Copies logDebug as it is at this moment. A later setLogDebug call changes only
                // the field and does not reach the agent that is already configured.
                mPushAgent.setDebugMode(GalveDorManager.logDebug);
                // register is called off the caller's thread, on a plain new thread. The Umeng SDK
                // decides which thread the success or failure callback runs on, so the receiver
                // should not assume the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        registerUmengPush(pushRegisterResultReceiver);
                    }
                }).start();
            }
        }
    }

    /**
     * 当前推送是否为 Debug 状态
     *
     * @return true -> 为 debug 状态 | false -> 为线上状态
     */
    @Deprecated
    public static boolean isDebug() {
        // Only "prd" gives false. "pre", "xgpre" and any other stored value give true; for
        // example, after setEnvConfig("xgpre") this returns true.
        boolean mIsDebug;
        if ("prd".equals(envConfig)) {
            mIsDebug = false;
        } else if ("pre".equals(envConfig)) {
            mIsDebug = true;
        } else {
            mIsDebug = true;
        }
        return mIsDebug;
    }

    /**
     * 获取当前是否为华为设备
     *
     * @return true -> 是华为设备 | false -> 不是华为设备
     */
    public static boolean isHuaweiDevice() {
        boolean isHuaweiDevice;
        try {
            // Compares Build.MANUFACTURER ignoring case, so "huawei" or "Huawei" also match. Any
            // Throwable while reading it is logged and counts as not Huawei.
            isHuaweiDevice = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Throwable throwable) {
            isHuaweiDevice = false;
            YXLogUtils.e(TAG, "[isHuaweiDevice] \u89e3\u6790\u534e\u4e3a android.os.Build \u4fe1\u606f\u5931\u8d25\uff1a" + throwable);
        }
        return isHuaweiDevice;
    }

    /**
     * 判断当前进程是否为应用的主进程
     *
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        // A missing ActivityManager, a null process list or an empty package name all answer
        // false. For the vendor inits, false means they are skipped.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        // The main process is the one named exactly after the package. A secondary process such as
        // package:remote has a suffixed name and fails the equality test below.
        String mainProcessName = context.getPackageName();
        if (TextUtils.isEmpty(mainProcessName)) {
            return false;
        }
        // Matching on the pid as well as the name picks out the process this code runs in, not
        // just any running process of the app.
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info != null && info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前是否为魅族设备
     *
     * @return true -> 是魅族设备 | false -> 不是魅族设备
     */
    public static boolean isMeizuDevice() {
        boolean isMeizuDevice;
        try {
            String display = android.os.Build.DISPLAY;
            // "Flyme OS" is tested first because any string that starts with it also starts with
            // "Flyme". The version digit sits at index 9 after "Flyme OS " and at index 6 after
            // "Flyme ", and only that single character is parsed. For example, "Flyme OS 7.1"
            // reads '7' and gives true, while "Flyme 5.1" reads '5' and gives false.
            if (display.startsWith("Flyme OS")) {
                //Flyme 主版本号不低于 6 时视为魅族推送设备
                int version = Integer.parseInt(display.substring(9, 10));
                isMeizuDevice = 6 <= version;
            } else {
                if (display.startsWith("Flyme")) {
                    int version = Integer.parseInt(display.substring(6, 7));
                    isMeizuDevice = (6 <= version);
                } else {
                    isMeizuDevice = false;
                }
            }
        } catch (Exception e) {
            // A display string too short for the index throws StringIndexOutOfBoundsException, a
            // non-digit there throws NumberFormatException, and a null Build.DISPLAY throws
            // NullPointerException. All of them end here, and the device counts as not Meizu.
            isMeizuDevice = false;
            YXLogUtils.e(TAG, "[isMeizuDevice] \u89e3\u6790\u9b45\u65cf android.os.Build.DISPLAY \u4fe1\u606f\u5931\u8d25\uff1a" + e);
        }
        return isMeizuDevice;
    }

    /**
     * 获取当前是否为小米设备
     *
     * @return true -> 是小米设备 | false -> 不是小米设备
     */
    public static boolean isMiDevice() {
        boolean isMiDevice;
        try {
            // Compares Build.MANUFACTURER with "Xiaomi" ignoring case. This test runs first in
            // getDevicePushCategory, so it takes priority over the Huawei and Flyme checks.
            isMiDevice = "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        } catch (Throwable throwable) {
            isMiDevice = false;
            YXLogUtils.e(TAG, "[isMiDevice] \u89e3\u6790\u5c0f\u7c73 android.os.Build \u4fe1\u606f\u5931\u8d25\uff1a" + throwable);
        }
        return isMiDevice;
    }

    /**
     * 开启友盟应用数据统计
     *
     * @param context
     */
    public static void onYXAppStart(Context context) {
        YXLogUtils.i(TAG, "[onYXAppStart] \u5f00\u542f\u5e94\u7528\u6570\u636e\u7edf\u8ba1");
        // Gets its own PushAgent instance and does not use mPushAgent, so it does not depend on
        // initUmengPush having run or on the device category.
        PushAgent.getInstance(context).onAppStart();
    }

    /**
     * 华为注册推送接口
     * <p>
     * 连接华为移动服务，成功后获取 token；连接失败时回调 onPushRegisterFailure(错误码，错误信息)
     *
     * @param context                    当前 Application
     * @param pushRegisterResultReceiver 接口 GalveDorRegisterResultReceiver 的实现类；
     *                                   内置 onPushRegisterSuccess(token) 与 onPushRegisterFailure(code, errorMessage)
     */
    private static void registerHuaWeiPush(Application context, final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        // The receiver goes into the static field before connecting, because the connect callback
        // reads the field and not the parameter. A later call replaces the field, so a connect
        // still pending from an earlier call would report to the newer receiver.
        mHWPushRegisterResultReceiver = pushRegisterResultReceiver;
        if (mHWPushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[registerHuaWeiPush] \u4f20\u5165 GalveDorRegisterResultReceiver \u4e3a\u7a7a");
            return;
        }
        // init must come before connect. Any Throwable from either call is only logged, and the
        // receiver is not told.
        try {
            HMSAgent.init(context);
            //连接华为移动服务
            HMSAgent.connect(null, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    YXLogUtils.d(TAG, "[registerHuaWeiPush] \u534e\u4e3a\u79fb\u52a8\u670d\u52a1\u8fde\u63a5\u7ed3\u679c\uff1a" + rst);
                    // Result 0 goes on to a token request. Codes 1 and 2 share one message, 3 has
                    // its own, 907135702 and 6003 share another, 6004 has its own, and any other
                    // code gets a general one. Each is passed to onPushRegisterFailure with the
                    // code as a string; for example, 6004 arrives as "6004".
                    switch (rst) {
                        case 0: {
                            // 获取token
                            HMSAgent.Push.getToken(new GetTokenHandler() {
                                @Override
                                public void onResult(int rst) {
                                    YXLogUtils.d(TAG, "[registerHuaWeiPush] \u83b7\u53d6\u534e\u4e3a Token \u7ed3\u679c\uff1a" + rst);
                                }
                            });
                            break;
                        }
                        case 1:
                        case 2: {
                            mHWPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(rst), "\u534e\u4e3a\u79fb\u52a8\u670d\u52a1\u7248\u672c\u8fc7\u4f4e");
                            break;
                        }
                        case 3: {
                            mHWPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(rst), "\u534e\u4e3a\u79fb\u52a8\u670d\u52a1\u7248\u672c\u4e0d\u53ef\u7528");
                            break;
                        }
                        case 907135702:
                        case 6003: {
                            mHWPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(rst), "\u534e\u4e3aSHA256\u8bc1\u4e66\u914d\u7f6e\u9519\u8bef");
                            break;
                        }
                        case 6004: {
                            mHWPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(rst), "\u672a\u7533\u8bf7\u534e\u4e3a\u63a8\u9001\u670d\u52a1");
                            break;
                        }
                        default: {
                            mHWPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(rst), "\u534e\u4e3a\u63a8\u9001\u6ce8\u518c\u5931\u8d25");
                            break;
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            YXLogUtils.e(TAG, "[registerHuaWeiPush] throwable = " + throwable.getMessage());
        }
    }

    /**
     * 魅族注册推送接口
     * <p>
     * 注册出现异常时回调 onPushRegisterFailure(-1，异常信息)
     *
     * @param context                    当前 Context
     * @param pushRegisterResultReceiver 接口 GalveDorRegisterResultReceiver 的实现类；
     *                                   内置 onPushRegisterSuccess(token) 与 onPushRegisterFailure(code, errorMessage)
     * @see PushManager#register(Context, String, String)
     */
    private static void registerMeiZuPush(Context context, GalveDorRegisterResultReceiver pushRegisterResultReceiver, String mzAppId, String mzAppKey) {
        // Stores the receiver in the shared static field before registering. Only a Throwable
        // thrown right away by register is reported here, as "-1" with the throwable's text. Any
        // later result goes through the Meizu SDK.
        mMZPushRegisterResultReceiver = pushRegisterResultReceiver;
        if (mMZPushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[registerMeiZuPush] \u4f20\u5165 GalveDorRegisterResultReceiver \u4e3a\u7a7a");
            return;
        }
        YXLogUtils.i(TAG, "[registerMeiZuPush] \u6ce8\u518c\u9b45\u65cf\u63a8\u9001");
        // mzAppId has already had its quotes removed by initMeiZuPush; mzAppKey arrives as read
        // from the manifest.
        try {
            PushManager.register(context, mzAppId, mzAppKey);
        } catch (Throwable throwable) {
            mMZPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), throwable.toString());
        }
    }

    /**
     * 小米注册推送接口
     * <p>
     * 注册出现异常时回调 onPushRegisterFailure(-1，异常信息)
     *
     * @param context                    当前 Context
     * @param pushRegisterResultReceiver 接口 GalveDorRegisterResultReceiver 的实现类；
     *                                   内置 onPushRegisterSuccess(token) 与 onPushRegisterFailure(code, errorMessage)
     * @see MiPushClient#registerPush(Context, String, String)
     */
    private static void registerMiPush(Context context, GalveDorRegisterResultReceiver pushRegisterResultReceiver, String miAppId, String miAppKey) {
        // Same pattern as the Meizu path: the receiver is published to its static slot first, then
        // register is called. A null receiver stops the call before the SDK is touched.
        mMiPushRegisterResultReceiver = pushRegisterResultReceiver;
        if (mMiPushRegisterResultReceiver == null) {
            YXLogUtils.w(TAG, "[registerMiPush] \u4f20\u5165 pushRegisterResultReceiver \u4e3a\u7a7a");
            return;
        }
        YXLogUtils.i(TAG, "[registerMiPush] \u6ce8\u518c\u5c0f\u7c73\u63a8\u9001");
        // A Throwable from registerPush is reported as "-1" with the throwable's text. A normal
        // return only means the request was made.
        try {
            MiPushClient.registerPush(context, miAppId, miAppKey);
        } catch (Throwable throwable) {
            mMiPushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), throwable.toString());
        }
    }

    /**
     * 友盟注册推送接口
     * <p>
     * 注册结果通过 IUmengRegisterCallback 回调转发给 pushRegisterResultReceiver
     *
     * @param pushRegisterResultReceiver 接口 GalveDorRegisterResultReceiver 的实现类；
     *                                   内置 onPushRegisterSuccess(token) 与 onPushRegisterFailure(code, errorMessage)
     * @see PushAgent#register(IUmengRegisterCallback)
     */
    private static void registerUmengPush(final GalveDorRegisterResultReceiver pushRegisterResultReceiver) {
        YXLogUtils.i(TAG, "[registerUmengPush] \u6ce8\u518c\u53cb\u76df\u63a8\u9001");
        try {
            // Runs on the thread started by initUmengPush, which starts it only after checking
            // that mPushAgent is not null. SDK success and failure are passed on unchanged, while
            // a Throwable from register itself becomes "-1" with the throwable's text.
            mPushAgent.register(new IUmengRegisterCallback() {
                @Override
                public void onFailure(String s, String s1) {
                    YXLogUtils.w(TAG, "[registerUmengPush] \u53cb\u76df\u6ce8\u518c\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f\uff1a s = " + s + ", s1 = " + s1);
                    if (pushRegisterResultReceiver != null) {
                        pushRegisterResultReceiver.onPushRegisterFailure(s, s1);
                    }
                }

                @Override
                public void onSuccess(String s) {
                    YXLogUtils.i(TAG, "[registerUmengPush] \u53cb\u76df\u6ce8\u518c\u6210\u529f UmengToken = " + s);
                    if (pushRegisterResultReceiver != null) {
                        pushRegisterResultReceiver.onPushRegisterSuccess(s);
                    }
                }
            });
        } catch (Throwable throwable) {
            if (pushRegisterResultReceiver != null) {
                pushRegisterResultReceiver.onPushRegisterFailure(String.valueOf(-1), throwable.toString());
            }
        }
    }

    /**
     * 设置当前环境
     *
     * @param envConfig pre | prd | xgpre，其他值按 pre 处理
     */
    public static void setEnvConfig(String envConfig) {
        // Accepts only the three known modes. Null, empty or any other string falls back to pre;
        // for example, "PRD" in the wrong case becomes pre. logDebug is only logged here, not
        // changed.
        if (TextUtils.isEmpty(envConfig)) {
            GalveDorManager.envConfig = "pre";
        } else if ("pre".equals(envConfig)) {
            GalveDorManager.envConfig = "pre";
        } else if ("prd".equals(envConfig)) {
            GalveDorManager.envConfig = "prd";
        } else if ("xgpre".equals(envConfig)) {
            GalveDorManager.envConfig = "xgpre";
        } else {
            GalveDorManager.envConfig = "pre";
        }
        YXLogUtils.i(TAG, "[setEnvConfig] \u8bbe\u7f6e\u73af\u5883\u6a21\u5f0f\uff1a" + GalveDorManager.envConfig + "\uff0c\u8bbe\u7f6e log \u663e\u793a\uff1a" + GalveDorManager.logDebug);
    }

    /**
     * 设置当前 SDK 的测试模式
     *
     * @param isDebug true -> 打开 log，环境设为 pre | false -> 关闭 log，环境设为 prd
     */
    @Deprecated
    public static void setIsDebug(boolean isDebug) {
        // Sets the log flag and the environment together, so it overrides an earlier setEnvConfig.
        // true gives pre and false gives prd, and xgpre can never be reached through this method.
        GalveDorManager.logDebug = isDebug;
        if (isDebug) {
            GalveDorManager.envConfig = "pre";
        } else {
            GalveDorManager.envConfig = "prd";
        }
        YXLogUtils.i(TAG, "[setIsDebug] \u8bbe\u7f6e\u73af\u5883\u6a21\u5f0f\uff1a" + GalveDorManager.envConfig + "\uff0c\u8bbe\u7f6e log \u663e\u793a\uff1a" + GalveDorManager.logDebug);
    }

    /**
     * 设置当前推送的 Log 信息打开
     *
     * @param isShow true -> 显示 | false -> 隐藏
     */
    public static void setLogDebug(boolean isShow) {
        // initUmengPush copies this flag into the agent once, so it affects the SDK debug mode
        // only if it is set before that call.
        GalveDorManager.logDebug = isShow;
        YXLogUtils.i(TAG, "[setLogDebug] \u8bbe\u7f6e log \u663e\u793a\uff1a" + GalveDorManager.logDebug);
    }

    /**
     * 友盟当前设备上，禁止/启动 App 推送消息的接口
     *
     * @param pushEnable 是否启动 App 消息推送
     */
    public static void setPushEnable(boolean pushEnable) {
        YXLogUtils.i(TAG, "[setPushEnable] \u8bbe\u7f6e\u53cb\u76df\u63a8\u9001\u5f00\u5173, pushEnable = " + pushEnable);
        // Works with Umeng only. On devices where initPush chose a vendor SDK, mPushAgent stays
        // null and this method only logs. Results are logged and not returned; the overload with a
        // receiver passes them back.
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setPushEnable] mPushAgent \u4e3a\u7a7a");
        } else if (pushEnable) {
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    YXLogUtils.i(TAG, "[setPushEnable] \u5f00\u542f\u63a8\u9001\u6210\u529f");
                }

                @Override
                public void onFailure(String s, String s1) {
                    YXLogUtils.w(TAG, "[setPushEnable] \u5f00\u542f\u63a8\u9001\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f\uff1a s = " + s + ", s1 = " + s1);
                }
            });
        } else {
            mPushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    YXLogUtils.i(TAG, "[setPushEnable] \u5173\u95ed\u63a8\u9001\u6210\u529f");
                }

                @Override
                public void onFailure(String s, String s1) {
                    YXLogUtils.w(TAG, "[setPushEnable] \u5173\u95ed\u63a8\u9001\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f\uff1a s = " + s + ", s1 = " + s1);
                }
            });
        }
    }

    /**
     * 友盟当前设备上，禁止/启动 App 推送消息的接口
     *
     * @param pushEnable               是否启动 App 消息推送
     * @param pushEnableResultReceiver 禁止/启动 推送的回调
     */
    public static void setPushEnable(boolean pushEnable, final GalveDorEnableResultReceiver pushEnableResultReceiver) {
        YXLogUtils.i(TAG, "[setPushEnable] \u8bbe\u7f6e\u53cb\u76df\u63a8\u9001\u5f00\u5173, pushEnable = " + pushEnable);
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setPushEnable] mPushAgent \u4e3a\u7a7a");
        } else if (pushEnableResultReceiver == null) {
            YXLogUtils.w(TAG, "[setPushEnable] \u4f20\u5165 pushEnableResultReceiver \u4e3a\u7a7a");
        } else if (pushEnable) {
            mPushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    YXLogUtils.i(TAG, "[setPushEnable] \u5f00\u542f\u63a8\u9001\u6210\u529f");
                    pushEnableResultReceiver.onPushEnableSuccess();
                }

                @Override
                public void onFailure(String s, String s1) {
                    YXLogUtils.w(TAG, "[setPushEnable] \u5f00\u542f\u63a8\u9001\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f\uff1a s = " + s + ", s1 = " + s1);
                    pushEnableResultReceiver.onPushEnableFailure(s, s1);
                }
            });
        } else {
            mPushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    YXLogUtils.i(TAG, "[setPushEnable] \u5173\u95ed\u63a8\u9001\u6210\u529f");
                    pushEnableResultReceiver.onPushEnableSuccess();
                }

                @Override
                public void onFailure(String s, String s1) {
                    YXLogUtils.w(TAG, "[setPushEnable] \u5173\u95ed\u63a8\u9001\u5931\u8d25\uff0c\u9519\u8bef\u4fe1\u606f\uff1a s = " + s + ", s1 = " + s1);
                    pushEnableResultReceiver.onPushEnableFailure(s, s1);
                }
            });
        }
    }

    /**
     * 设置推送消息接收的回调
     * <p>
     * 根据设备类别设置友盟、小米或魅族的回调；华为设备不设置
     *
     * @param pushReceiver 接收 Push 的回调
     */
    public static void setPushReceiver(final GalveDorReceiver pushReceiver) {
        // Uses the same category as initPush, so the listener is attached to the back end that was
        // registered. The Mi and Meizu wrappers are stored in static fields. The Umeng branch
        // needs mPushAgent, so it must come after initUmengPush or setYXCustomMessageReceiver only
        // logs.
        switch (getDevicePushCategory()) {
            case 2: {
                setGalveDorMiMessageReceiver(new GalveDorMiMessageReceiver() {
                    @Override
                    public void onMessageReceive(Context context, YXMessage yxMessage) {
                        YXLogUtils.i(TAG, "[func#onMessageReceive] \u5c0f\u7c73\u63a5\u6536\u900f\u4f20\u6d88\u606f\uff1a" + yxMessage.toString());
                        pushReceiver.onMessageReceive(context, yxMessage);
                    }

                    @Override
                    public void onNotificationClicked(Context context, YXMessage yxMessage) {
                        YXLogUtils.i(TAG, "[func#onNotificationClicked] \u5c0f\u7c73\u70b9\u51fb\u901a\u77e5\u680f\u6d88\u606f\uff1a" + yxMessage.toString());
                        pushReceiver.onNotificationClicked(context, yxMessage);
                    }
                });
                break;
            }
            // Nothing is installed for Huawei devices, so pushReceiver gets no Huawei messages
            // through this method.
            case 3: {
                break;
            }
            case 4: {
                setGalveDorMZMessageReceiver(new GalveDorMZMessageReceiver() {
                    @Override
                    public void onMessageReceive(Context context, YXMessage yxMessage) {
                        YXLogUtils.i(TAG, "[func#onMessageReceive] \u9b45\u65cf\u63a5\u6536\u900f\u4f20\u6d88\u606f\uff1a" + yxMessage.toString());
                        pushReceiver.onMessageReceive(context, yxMessage);
                    }

                    @Override
                    public void onNotificationClicked(Context context, YXMessage yxMessage) {
                        YXLogUtils.i(TAG, "[func#onNotificationClicked] \u9b45\u65cf\u70b9\u51fb\u901a\u77e5\u680f\u6d88\u606f\uff1a" + yxMessage.toString());
                        pushReceiver.onNotificationClicked(context, yxMessage);
                    }
                });
                break;
            }
            case 0: {
                // The Umeng wrapper adds onNotification, which the Mi and Meizu wrappers do not
                // have, because only the Umeng handler lets the app build the notification.
                setYXCustomMessageReceiver(new GalveDorMessageReceiver() {
                    @Override
                    public void onMessageReceive(Context context, YXMessage yxMessage) {
                        YXLogUtils.i(TAG, "[func#onMessageReceive] \u53cb\u76df\u63a5\u6536\u900f\u4f20\u6d88\u606f\uff1a" + yxMessage.toString());
                        pushReceiver.onMessageReceive(context, yxMessage);
                    }

                    @Override
                    public void onActionReceive(Context context, YXMessage yxMessage) {
                        YXLogUtils.i(TAG, "[func#onActionReceive] \u53cb\u76df\u70b9\u51fb\u901a\u77e5\u680f\u6d88\u606f\uff1a" + yxMessage.toString());
                        // Umeng's custom-action click is passed to the shared
                        // onNotificationClicked, the same callback the Mi and Meizu wrappers use
                        // for clicks.
                        pushReceiver.onNotificationClicked(context, yxMessage);
                    }

                    @Override
                    public Notification onNotification(Context context, YXMessage yxMessage) {
                        YXLogUtils.i(TAG, "[func#onNotification] \u53cb\u76df\u81ea\u5b9a\u4e49\u901a\u77e5\u680f\uff1a" + yxMessage.toString());
                        // Whatever the app returns is passed back; a null lets getNotification
                        // below fall back to the SDK's default notification.
                        return pushReceiver.onNotification(context, yxMessage);
                    }
                });
                break;
            }
        }
    }

    /**
     * 设置友盟自定义消息的回调
     *
     * @param galveDorMessageReceiver 自定义消息的回调抽象类；通过 {@link UmengMessageHandler} 与
     *                              {@link UmengNotificationClickHandler} 回调
     */
    public static void setYXCustomMessageReceiver(final GalveDorMessageReceiver galveDorMessageReceiver) {
        YXLogUtils.i(TAG, "[setYXCustomMessageReceiver] \u8bbe\u7f6e\u53cb\u76df\u6d88\u606f\u7684\u56de\u8c03");
        // Builds two handlers, one for messages and one for clicks. Each turns UMessage into
        // YXMessage through YXMessageUtils and drops the event with only a log line if the
        // context, the message or the converted result is null.
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setYXCustomMessageReceiver] mPushAgent \u4e3a\u7a7a");
        } else if (galveDorMessageReceiver == null) {
            YXLogUtils.w(TAG, "[setYXCustomMessageReceiver] \u4f20\u5165 pushMessageReceiver \u4e3a\u7a7a");
        } else {
            //友盟信息处理类
            UmengMessageHandler messageHandler = new UmengMessageHandler() {
                /**
                 * 自定义消息的回调方法
                 */
                @Override
                public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                    // A null context or message stops here without reaching the app receiver.
                    YXLogUtils.i(TAG, "[dealWithCustomMessage] \u5904\u7406\u81ea\u5b9a\u4e49\u6d88\u606f\u548c\u901a\u77e5");
                    if (context == null) {
                        YXLogUtils.w(TAG, "[dealWithCustomMessage] \u4f20\u5165 context \u4e3a\u7a7a");
                    } else if (uMessage == null) {
                        YXLogUtils.w(TAG, "[dealWithCustomMessage] \u4f20\u5165 uMessage \u4e3a\u7a7a");
                    } else {
                        YXLogUtils.i(TAG, "[dealWithCustomMessage] uMessage = " + uMessage.toString());
                        // Conversion can return null. Such a message is logged and not delivered,
                        // so the receiver never sees a null YXMessage.
                        YXMessage yxMessage = YXMessageUtils.initYXMessage(uMessage);
                        if (yxMessage == null) {
                            YXLogUtils.w(TAG, "[dealWithCustomMessage] YXMessage \u4e3a\u7a7a");
                        } else {
                            YXLogUtils.i(TAG, "[dealWithCustomMessage] YXMessage = " + yxMessage.toString());
                            galveDorMessageReceiver.onMessageReceive(context, yxMessage);
                        }
                    }
                }

                /**
                 * 自定义通知栏，回调返回 null 时使用默认通知
                 */
                @Override
                public Notification getNotification(Context context, UMessage uMessage) {
                    // Stays null when the context, the message or the converted result is null,
                    // and null is then returned as is. Only after a successful conversion does a
                    // null from the app fall back to super.getNotification.
                    Notification notification = null;
                    YXLogUtils.i(TAG, "[getNotification] \u83b7\u53d6\u5230\u53cb\u76df\u63a8\u9001\uff0c\u81ea\u5b9a\u4e49\u901a\u77e5\u680f");
                    if (context == null) {
                        YXLogUtils.w(TAG, "[getNotification] \u4f20\u5165 context \u4e3a\u7a7a");
                    } else if (uMessage == null) {
                        YXLogUtils.w(TAG, "[getNotification] \u4f20\u5165 uMessage \u4e3a\u7a7a");
                    } else {
                        YXMessage yxMessage = YXMessageUtils.initYXMessage(uMessage);
                        if (yxMessage == null) {
                            YXLogUtils.w(TAG, "[getNotification] YXMessage \u4e3a\u7a7a");
                        } else {
                            YXLogUtils.i(TAG, "[getNotification] YXMessage = " + yxMessage.toString());
                            notification = galveDorMessageReceiver.onNotification(context, yxMessage);
                            YXLogUtils.i(TAG, "[getNotification] notification = " + notification);
                            // The fallback lets the receiver return null when it wants the SDK's
                            // standard layout for a message.
                            if (notification == null) {
                                notification = super.getNotification(context, uMessage);
                            }
                        }
                    }
                    return notification;
                }
            };
            mPushAgent.setMessageHandler(messageHandler);

            // 自定义通知的点击行为回调
            UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {
                @Override
                public void dealWithCustomAction(Context context, UMessage uMessage) {
                    YXLogUtils.i(TAG, "[dealWithCustomAction] \u81ea\u5b9a\u4e49\u901a\u77e5\u7684\u70b9\u51fb\u4e8b\u4ef6");
                    if (context == null) {
                        YXLogUtils.w(TAG, "[dealWithCustomAction] \u4f20\u5165 context \u4e3a\u7a7a");
                    } else if (uMessage == null) {
                        YXLogUtils.w(TAG, "[dealWithCustomAction] \u4f20\u5165 uMessage \u4e3a\u7a7a");
                    } else {
                        YXLogUtils.i(TAG, "[dealWithCustomAction] uMessage = " + uMessage.toString());
                        YXMessage yxMessage = YXMessageUtils.initYXMessage(uMessage);
                        if (yxMessage == null) {
                            YXLogUtils.w(TAG, "[dealWithCustomAction] YXMessage \u4e3a\u7a7a");
                        } else {
                            YXLogUtils.i(TAG, "[dealWithCustomAction] YXMessage = " + yxMessage.toString());
                            // Clicks on custom-action notifications go to onActionReceive, after
                            // the same null and conversion checks as the message path.
                            galveDorMessageReceiver.onActionReceive(context, yxMessage);
                        }
                    }
                }
            };
            mPushAgent.setNotificationClickHandler(clickHandler);
        }
    }

    /**
     * 设置通知栏内最多显示的通知条数
     *
     * @param messageNum 类型：int 范围：[0,10]
     */
    public static void setYXMessageDisplayNumber(int messageNum) {
        YXLogUtils.i(TAG, "[setYXMessageDisplayNumber] \u8bbe\u7f6e\u901a\u77e5\u680f\u5185\u6700\u591a\u663e\u793a " + messageNum + " \u6761\u901a\u77e5");
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setYXMessageDisplayNumber] mPushAgent \u4e3a\u7a7a");
        } else if (messageNum >= 0 && messageNum <= 10) {
            mPushAgent.setDisplayNotificationNumber(messageNum);
        } else {
            YXLogUtils.w(TAG, "[setYXMessageDisplayNumber] \u8bbe\u7f6e\u901a\u77e5\u6570\u4e0d\u5728[0-10]\u5185");
        }
    }

    /**
     * 设置多少秒内不重复提醒
     *
     * @param durationSeconds 不重复提醒的秒数
     */
    public static void setYXMessageMuteDurationSeconds(int durationSeconds) {
        YXLogUtils.i(TAG, "[setYXMessageMuteDurationSeconds] \u8bbe\u7f6e " + durationSeconds + " \u79d2\u5185\u4e0d\u91cd\u590d\u63d0\u9192");
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setYXMessageMuteDurationSeconds] mPushAgent \u4e3a\u7a7a");
        } else {
            // There is no range check here; any int, including a negative one, is passed straight
            // to the SDK.
            mPushAgent.setMuteDurationSeconds(durationSeconds);
        }
    }

    /**
     * 设置通知是否免打扰
     *
     * @param startHour   开始时间的小时
     * @param startMunite 开始时间的分钟
     * @param endHour     结束时间的小时
     * @param endMunite   结束时间的分钟
     */
    public static void setYXMessageNoDisturbTime(int startHour, int startMunite, int endHour, int endMunite) {
        YXLogUtils.i(TAG, "[setYXMessageNoDisturbTime] \u8bbe\u7f6e\u514d\u6253\u6270\u5f00\u59cb\u65f6\u95f4 = " + startHour + ":" + startMunite + "\u7ed3\u675f\u65f6\u95f4" + endHour + ":" + endMunite);
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setYXMessageNoDisturbTime] mPushAgent \u4e3a\u7a7a");
        } else {
            // Hours and minutes are passed on without validation, and a start later than the end
            // is not rejected here.
            mPushAgent.setNoDisturbMode(startHour, startMunite, endHour, endMunite);
        }
    }

    /**
     * 设置当前 App 在前台时是否显示通知
     *
     * @param onForegroundShowNotify true -> 前台时显示通知；false -> 前台时不显示通知
     */
    public static void setYXMessageOnForeground(boolean onForegroundShowNotify) {
        YXLogUtils.i(TAG, "[setYXMessageOnForeground] \u8bbe\u7f6e\u524d\u53f0\u65f6\u662f\u5426\u663e\u793a\u901a\u77e5 = " + onForegroundShowNotify);
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setYXMessageOnForeground] mPushAgent \u4e3a\u7a7a");
        } else {
            // Passed straight to the SDK. Like the other Umeng setters, it needs initUmengPush to
            // have created the agent first.
            mPushAgent.setNotificaitonOnForeground(onForegroundShowNotify);
        }
    }

    /**
     * 设置是否开启消息的声音提醒
     *
     * @param onPlaySound 是否开启声音提醒 ｜ true -> 开启 | false -> 不开启
     */
    public static void setYXMessagePlaySound(boolean onPlaySound) {
        YXLogUtils.i(TAG, "[setYXMessagePlaySound] \u8bbe\u7f6e\u6d88\u606f\u58f0\u97f3\u63d0\u9192 = " + onPlaySound);
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setYXMessagePlaySound] mPushAgent \u4e3a\u7a7a");
        } else {
            // true maps to 1 and false to 2; no other value is ever passed.
            mPushAgent.setNotificationPlaySound(onPlaySound ? 1 : 2);
        }
    }

    /**
     * 设置是否开启消息的震动提醒
     *
     * @param onPlayVibrate 是否开启震动提醒 ｜ true -> 开启 | false -> 不开启
     */
    public static void setYXMessagePlayVibrate(boolean onPlayVibrate) {
        YXLogUtils.i(TAG, "[setYXMessagePlayVibrate] \u8bbe\u7f6e\u6d88\u606f\u9707\u52a8\u63d0\u9192 = " + onPlayVibrate);
        if (mPushAgent == null) {
            YXLogUtils.w(TAG, "[setYXMessagePlayVibrate] mPushAgent \u4e3a\u7a7a");
        } else {
            // Same mapping as the sound setter: true becomes 1 and false becomes 2.
            mPushAgent.setNotificationPlayVibrate(onPlayVibrate ? 1 : 2);
        }
    }

    /**
     * 设置魅族推送的回调
     *
     * @param pushMZMessageReceiver 魅族推送的回调
     */
    public static void setGalveDorMZMessageReceiver(GalveDorMZMessageReceiver pushMZMessageReceiver) {
        YXLogUtils.i(TAG, "[setGalveDorMZMessageReceiver] \u8bbe\u7f6e\u9b45\u65cf\u63a8\u9001\u7684\u56de\u8c03");
        // Null is ignored, so this method cannot clear a Meizu receiver that was set earlier.
        if (pushMZMessageReceiver == null) {
            YXLogUtils.w(TAG, "[setGalveDorMZMessageReceiver] GalveDorMZMessageReceiver \u4e3a\u7a7a");
        } else {
            mMZPushMessageReceiver = pushMZMessageReceiver;
        }
    }

    /**
     * 设置小米推送的回调
     *
     * @param mMiPushMessageReceiver 小米推送的回调
     */
    public static void setGalveDorMiMessageReceiver(GalveDorMiMessageReceiver mMiPushMessageReceiver) {
        YXLogUtils.i(TAG, "[setGalveDorMiMessageReceiver] \u8bbe\u7f6e\u5c0f\u7c73\u63a8\u9001\u7684\u56de\u8c03");
        if (mMiPushMessageReceiver == null) {
            YXLogUtils.w(TAG, "[setGalveDorMiMessageReceiver] GalveDorMiMessageReceiver \u4e3a\u7a7a");
        } else {
            // The parameter has the same name as the static field, which is why the assignment
            // names the class explicitly. Without it the parameter would only be assigned to
            // itself.
            GalveDorManager.mMiPushMessageReceiver = mMiPushMessageReceiver;
        }
    }

    /**
     * 当前推送的开/闭接口
     *
     * @param context            当前的 Context
     * @param dppUid             应用标识
     * @param deviceToken        设备 token
     * @param status             推送开关状态
     * @param galveDorSwitchResult 接口 GalveDorSwitchResult 的实现类，接收开关设置的结果
     */
    public static void appPushSwitch(Context context, String dppUid, String deviceToken, String status, GalveDorSwitchResult galveDorSwitchResult) {
        YXLogUtils.i(TAG, "[appPushSwitch] \u4e91\u4fe1\u8bbe\u5907\u6570\u636e\u4fe1\u606f\u91c7\u96c6");
        // Checks run in this order: receiver, context, dppUid, deviceToken, status, then
        // connectivity. The first failure sends its message and stops, so with both dppUid and
        // deviceToken empty only the dppUid message is sent. A null receiver is only logged.
        if (galveDorSwitchResult == null) {
            YXLogUtils.w(TAG, "[appPushSwitch] GalveDorSwitchResult \u4e3a\u7a7a");
        } else if (context == null) {
            YXLogUtils.w(TAG, "[appPushSwitch] context \u4e3a\u7a7a");
            galveDorSwitchResult.onSwitchFailure("context \u4e3a\u7a7a");
        } else if (TextUtils.isEmpty(dppUid)) {
            YXLogUtils.w(TAG, "[appPushSwitch] appCode \u4e3a\u7a7a");
            galveDorSwitchResult.onSwitchFailure("appCode \u4e3a\u7a7a");
        } else if (TextUtils.isEmpty(deviceToken)) {
            YXLogUtils.w(TAG, "[appPushSwitch] deviceToken \u4e3a\u7a7a");
            galveDorSwitchResult.onSwitchFailure("deviceToken \u4e3a\u7a7a");
        } else if (TextUtils.isEmpty(status)) {
            YXLogUtils.w(TAG, "[appPushSwitch] pushSwitch \u4e3a\u7a7a");
            galveDorSwitchResult.onSwitchFailure("pushSwitch \u4e3a\u7a7a");
        } else if (!YXNetworkUtils.isNetworkAvailable(context)) {
            YXLogUtils.w(TAG, "[appPushSwitch] \u65e0\u7f51\u7edc\u72b6\u6001");
            galveDorSwitchResult.onSwitchFailure("\u65e0\u7f51\u7edc\u72b6\u6001");
        } else {
            // Only reached after every check has passed. The network helper owns the request, and
            // the result goes to the receiver.
            YXNetworkUtils.postSwitch(dppUid, deviceToken, status, galveDorSwitchResult);
        }
    }

    /**
     * 云信采集设备信息的接口
     *
     * @param context              当前的 Context
     * @param yxAppInfo            云信设备信息的类；
     * @param yxGatherInfoReceiver 接口 YXGatherInfoReceiver 的实现类；内置 onGatherInfoSuccess() 与
     *                             onGatherInfoFailure()
     * @see YXAppInfo
     */
    public static void deviceInfoYXGather(Context context, YXAppInfo yxAppInfo, final YXGatherInfoReceiver yxGatherInfoReceiver) {
        YXLogUtils.i(TAG, "[deviceInfoYXGather] \u4e91\u4fe1\u8bbe\u5907\u6570\u636e\u4fe1\u606f\u91c7\u96c6");
        // A null context and a null yxAppInfo share one failure message. A null receiver is only
        // logged, the same as in appPushSwitch.
        if (yxGatherInfoReceiver == null) {
            YXLogUtils.w(TAG, "[deviceInfoYXGather] YXGatherInfoReceiver \u4e3a\u7a7a");
        } else if (context == null || yxAppInfo == null) {
            YXLogUtils.w(TAG, "[deviceInfoYXGather] YXAppInfo \u4e3a\u7a7a");
            yxGatherInfoReceiver.onGatherInfoFailure("YXAppInfo \u4e3a\u7a7a");
        } else if (!YXNetworkUtils.isNetworkAvailable(context)) {
            YXLogUtils.w(TAG, "[deviceInfoYXGather] \u65e0\u7f51\u7edc\u72b6\u6001");
            yxGatherInfoReceiver.onGatherInfoFailure("\u65e0\u7f51\u7edc\u72b6\u6001");
        } else {
            // The caller's yxAppInfo is changed in place: the token, Build.DISPLAY, MAC and IMEI
            // fields are overwritten before it is sent, so any values the caller set there are
            // replaced.
            yxAppInfo.suningToken = YXDeviceUtils.getSuningTokenFromPref(context);
            yxAppInfo.systemBrandsVersion = Build.DISPLAY; // 厂商系统版本号
            yxAppInfo.deviceMac = YXDeviceUtils.getMacAddr(); // 获取手机Mac地址
            yxAppInfo.deviceImei = YXDeviceUtils.getDeviceIMEI(context); // 获取IMEI
            YXNetworkUtils.gatherDeviceInfo(context, yxAppInfo, yxGatherInfoReceiver);
        }
    }

    /**
     * 云信采集用户信息的接口
     *
     * @param context              当前的 Context
     * @param yxAppInfo            云信设备信息的类；
     * @param yxGatherInfoReceiver 接口 YXGatherInfoReceiver 的实现类；内置 onGatherInfoSuccess() 与
     *                             onGatherInfoFailure()
     * @see YXAppInfo
     */
    public static void userInfoYXGather(Context context, YXAppInfo yxAppInfo, YXGatherInfoReceiver yxGatherInfoReceiver) {
        YXLogUtils.i(TAG, "[userInfoYXGather] \u4e91\u4fe1\u7528\u6237\u4fe1\u606f\u6570\u636e\u91c7\u96c6");
        // Same guards and order as deviceInfoYXGather: receiver first, then context or info, then
        // connectivity.
        if (yxGatherInfoReceiver == null) {
            YXLogUtils.w(TAG, "[userInfoYXGather] YXGatherInfoReceiver \u4e3a\u7a7a");
        } else if (context == null || yxAppInfo == null) {
            YXLogUtils.w(TAG, "[userInfoYXGather] YXAppInfo \u4e3a\u7a7a");
            yxGatherInfoReceiver.onGatherInfoFailure("YXAppInfo \u4e3a\u7a7a");
        } else if (!YXNetworkUtils.isNetworkAvailable(context)) {
            YXLogUtils.w(TAG, "[userInfoYXGather] \u65e0\u7f51\u7edc\u72b6\u6001");
            yxGatherInfoReceiver.onGatherInfoFailure("\u65e0\u7f51\u7edc\u72b6\u6001");
        } else {
            // Only the token is filled here; the device fields are sent exactly as the caller left
            // them in yxAppInfo.
            yxAppInfo.suningToken = YXDeviceUtils.getSuningTokenFromPref(context);
            YXNetworkUtils.gatherUserInfo(context, yxAppInfo, yxGatherInfoReceiver);
        }
    }
}
