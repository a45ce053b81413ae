/*
 * Collects the timing, error and carrier-guidance data of one playback start in a process-wide
 * singleton, then reports it as a single statistics event. Callers either set fields directly or
 * call the get...Consuming methods, which read the clock and store an elapsed value.
 * setPlayStartTime opens a session: it clears everything through clean() and records the start
 * time. Most elapsed-time updates are skipped until that start time is nonzero. uploadPlayInfo
 * builds a key/value map from this shared state plus app, device and network facts, sends it out,
 * then calls clean() so the next setPlayStartTime is accepted.
 */
package com.zalnera.androidphone.sport.ui.videoplayer;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.baseui.util.PhoneUtil;
import com.mivaro.sports.hw.common_utils.StringUtils;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.ContextInfoProvider;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.newstatistics.tools.StatisticConstant;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.util.NetworkUtils2;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every caller gets the one instance created by getInstance, so all fields below describe
 * whichever playback is being measured now. A session's values survive until clean() runs, either
 * from setPlayStartTime on an idle instance or at the end of uploadPlayInfo.
 */
public class _VideoPlayerUtils {
    /**
     * Stays null until the first getInstance call; after that it is never replaced.
     */
    private static _VideoPlayerUtils instance;
    /**
     * Sent as the "eid" entry next to the flattened parameter string in uploadPlayInfo.
     */
    private static final String STATISTICSKEY = "20000001";
    /**
     * Holds the application context, or null if the first getInstance call passed null; while it
     * is null, uploadPlayInfo reports nothing.
     */
    private Context context;
    /**
     * Reported as errorCode. uploadPlayInfo may overwrite it, first with the user-cancel code and
     * then, when isPlayError is 1, with playErrorCode.
     */
    public long errorCode = 0;//UI层错误码
    public String errorMessage = "";
    private int errorSource = 0;//错误来源
    /**
     * When this is exactly 1, uploadPlayInfo copies the play error code, message and source over
     * the UI-level error fields before reporting.
     */
    private int isPlayError = 0;//是否出错，1：出错，0：未出错
    public long playErrorCode = 0;//播放中出的错误码
    public String playErrorMessage = "";
    private int playErrorSource = 0;//播放中出错来源
    public long p2pErrorCode = 0;//p2p错误码
    public String p2pErrorMessage = "";
    private int p2pErrorSource = 0;//p2p错误来源
    /**
     * Holds a System.currentTimeMillis() stamp; 0 means no request was timed, and
     * getIfEndConsuming then leaves ifEndConsuming alone.
     */
    public long ifStartConsuming = 0;//直播详情请求开始时间
    public long ifEndConsuming = 0;//直播详情请求耗时
    public long liveChannelErrorCode = 0;//直播状态返回错误码
    /**
     * Acts as the session marker: 0 means no session is open, which blocks every elapsed-time
     * update that checks getPlayStartTime() and lets setPlayStartTime start a new one.
     */
    public long playStartTime = 0;//开始播放时间
    public long sdkConsumingStartTime = 0;//sdk播放消耗开始时间
    /**
     * -1 stands for "not set" and is the value clean() restores.
     */
    public int playFt = -1;//码率
    public long p2pFristKeyCost = 0;//p2p关键帧消耗
    public long requestAdCost = 0;//请求广告消耗
    public long streamSdkCost = 0;//直播流调用消耗
    public long videoPlayCost = 0;//视频播放
    public long adPlayStartConsuming = 0;//广告开始消耗
    public long adPlayFinishConsuming = 0;//广告结束消耗
    public long adFirstShowConsuming = 0;//广告首屏消耗
    public long programFirstShowConsuming = 0;//节目首屏消耗
    public long adSdkFirstShowConsuming = 0;//广告sdk首屏消耗
    public long programSdkFirstShowConsuming = 0;//节目sdk首屏消耗
    /**
     * Reported as isNeedPlayAd exactly as set; nothing here derives it.
     */
    public int isNeedPlayAd = 0;//是否播放广告:1为播放0为不播放
    private int playADType = -1;//广告类型
    /**
     * Reported under streamUrl. It is a different value from the playId that uploadPlayInfo
     * derives from the model.
     */
    private String playUrl = "";//播放url
    /**
     * Any nonzero value makes uploadPlayInfo report the user-cancel error code 170001 with source
     * 17.
     */
    private int playCancel = 0;//播放取消
    /**
     * Whatever is stored here is replaced by VIDEOSOURCELIVE when getVideoSource() is read.
     */
    private int videoSource = 1;// 视频来源
    /**
     * Assigned in uploadPlayInfo only on the live branch; on the on-demand branch it keeps its
     * current value, which is "" after clean().
     */
    private String sectionId = "";
    private String videoId = "";
    /**
     * -1 means no speed was recorded; clean() restores it.
     */
    private int downloadSpeed = -1;//下载速度
    private List<String> deviceList = null;
    /**
     * Declared but not read anywhere in this class.
     */
    private static final int DEFAULTVALUEMINUS = -1;
    public static final int VIDEOSOURCELIVE = 1;// 直播点击
    public static final int VIDEOSOURCEINTELLECT = 3;// 智能推荐
    public static final int VIDEOSOURCEROTATION = 4;// 轮播
    public static final int VIDEOSOURCEDOUBLEPLAY = 5;// 双端拉流出错
    /**
     * Response codes paired with message texts for network request failures. SUCCESS_RESPONSE_CODE
     * is 0, the same value clean() writes into errorCode.
     */
    public static final long SUCCESS_RESPONSE_CODE = 0; //成功获取返回数据请求请求码
    public static final long NETWORK_UN_REACHABLE = 18001; //网络无法请求
    public static final String NETWORK_UN_REACHABLE_UI_PROMPT = "网络异常，请检查网络设置";
    public static final long RESPONSE_IS_NULL = 18002; //网络请求返回空数据
    public static final String RESPONSE_IS_NULL_CONTENT = "Response json is null";
    public static final long RESPONSE_JSON_PARSE_ERROR = 18003; //网络请求返回数据无法解析
    public static final String RESPONSE_JSON_PARSE_ERROR_CONTENT = "Failer to parse json";
    public static final long URL_IS_INVALID = 18004; //网络请求URL是空
    public static final String URL_IS_INVALID_CONTENT = "URL is invalid";
    public static final long RESPONSE_CONTENT_IS_NULL = 18005; //网络请求返回data是空
    public static final String RESPONSE_CONTENT_IS_NULL_CONTENT = "No data in response";
    public static final long NETWORK_RESPONSE_ERROR_CODE = 18006; //网络请求返回错误码
    public static final String NETWORK_RESPONSE_ERROR_CODE_CONTENT = "Network response error code";
    /**
     * Error source reported together with USERPLAYCANAL when playback was cancelled by the user.
     */
    public static final int APPERRORSOURCE = 17;// 用户具体触发的东西
    public static final int DEFAULUSERPLAYCANAL = 1;
    /**
     * Sent unchanged as appMediaProductId in every report.
     */
    private static final String APPMEDIAPRODUCTID = "phone.android.sports";
    private static final String TAG = "_VideoPlayerUtils";

    /**
     * 0 is the "unset" sentinel: timestamps and durations equal to it are treated as not measured
     * by the guards and fallbacks below.
     */
    private static final int DEFAULTVALUE = 0;
    /**
     * Error code written into errorCode by uploadPlayInfo whenever playCancel is nonzero.
     */
    private static final int USERPLAYCANAL = 170001;//用户取消
    private static final int ISLIVEURL = 3;// 是否为直播url

    /**
     * Reported as sdk_downloadAdConsuming; cleared by clean().
     */
    private long downloadAdConsuming = 0;
    /**
     * measureSpeed and measureSpeedNetType are reported as they stand, and clean() does not reset
     * them, so their values carry over between sessions.
     */
    private long measureSpeed = 0;
    /**
     * Starts true, and clean() does not reset it.
     */
    private boolean measureSpeedFlag = true;
    private int measureSpeedNetType = DEFAULTVALUE;

    /**
     * Reported as sdk_firstFrameDownloadSize together with firstFrameDownloadTime; both are
     * cleared by clean().
     */
    private long firstFrameDownloadSize = 0;//第一帧下载包大小
    private long firstFrameDownloadTime = 0;//第一帧耗时

    /**
     * Reported as seekTime; it can be set from a long or from decimal text.
     */
    private long seekTime = 0;//拖动消耗时间


    /**
     * An empty or null text leaves the current value in place. Text that Long.parseLong rejects,
     * such as "12s", is caught and printed, and the previous value is also kept. For example,
     * "350" stores 350.
     */
    public void setSeekTime(String text) {
        try {
            if (!StringUtils.isEmpty(text)) {
                seekTime = Long.parseLong(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
    }

    public long getSeekTime() {
        return seekTime;
    }

    /**
     * 设置第一帧下载包大小
     *
     * @param downloadSize
     */
    public void setFirstFrameDownloadSize(long downloadSize) {
        this.firstFrameDownloadSize = downloadSize;
    }

    public void setFirstFrameDownloadTime(long downloadTime) {
        this.firstFrameDownloadTime = downloadTime;
    }

    public long getFirstFrameDownloadSize() {
        return firstFrameDownloadSize;
    }

    public long getFirstFrameDownloadTime() {
        return firstFrameDownloadTime;
    }


    /**
     * carrierApiStart is subtracted from System.nanoTime() readings, while the other three start
     * stamps are subtracted from System.currentTimeMillis() readings. Each one must therefore be
     * stamped with the matching clock for its duration to make sense.
     */
    private long carrierApiStart = 0;
    private long carrierChoiceViewShowStart = 0;
    private long carrierGetNumberNetStart = 0;
    private long carrierGetOrderNetStart = 0;
    private long carrierChoiceViewShowTime = 0;

    /**
     * These four flags are the strings "0" or "1". carrier_loading is compared with "1" to decide
     * whether the phone-number and order-info durations get measured.
     */
    private String carrier_through = "0";
    private String carrier_play = "0";
    private String carrier_clickContinue = "0";
    private String carrier_loading = "0";
    private long carrier_loadingConsuming = 0;
    private long carrier_choiceConsuming = 0;
    private long carrier_continueConsuming = 0;
    private long carrier_phoneConsuming = 0;
    /**
     * Code and message of the phone-number request. The code defaults to "-1"; the message starts
     * null and is added to the report only when it is non-empty.
     */
    private String carrier_phoneCode = "-1";
    private String carrier_phoneMsg;
    private long carrier_packageConsuming = 0;
    /**
     * Same pattern as the phone-number pair, but for the order-info request.
     */
    private String carrier_packageCode = "-1";
    private String carrier_packageMsg;

    /**
     * 设置carrier_through
     *
     * @param value 0：没有触发联通引导  1：有触发联通引导
     */
    public void setCarrierThrough(String value) {
        this.carrier_through = value;
        LogUtils2.d(TAG, "setCarrierThrough: carrier_through : " + carrier_through);
    }

    /**
     * 设置carrier_play
     *
     * @param value 0：没有调用播放sdk接口   1：调用了播放sdk接口
     */
    public void setCarrierPlay(String value) {
        this.carrier_play = value;
        LogUtils2.d(TAG, "setCarrierPlay: carrier_play : " + carrier_play);
    }

    /**
     * 设置carrier_clickContinue
     *
     * @param value 0：不点继续按钮   1：点击继续按钮
     */
    public void setCarrierClickContinue(String value) {
        this.carrier_clickContinue = value;
        LogUtils2.d(TAG, "setCarrierClickContinue: carrier_clickContinue : " + carrier_clickContinue);
    }

    /**
     * 设置carrier_loading
     *
     * @param value 0：没调用联通下单接口   1：有调用
     */
    public void setCarrierLoading(String value) {
        this.carrier_loading = value;
        LogUtils2.d(TAG, "setCarrierLoading: carrier_loading : " + carrier_loading);
    }

    /**
     * 设置carrier_phoneCode和carrier_phoneMsg
     */
    public void setCarrierPhoneCodeMsg(String value, String msg) {
        this.carrier_phoneCode = value;
        this.carrier_phoneMsg = msg;
        LogUtils2.d(TAG, "setCarrierPhoneCodeMsg: carrier_phoneCode : " + carrier_phoneCode
                + ", carrier_phoneMsg : " + carrier_phoneMsg);
    }

    /**
     * 设置carrier_packageCode和carrier_packageMsg
     * 获取订购信息接口
     */
    public void setCarrierPackageCodeMsg(String value, String msg) {
        this.carrier_packageCode = value;
        this.carrier_packageMsg = msg;
        LogUtils2.d(TAG, "setCarrierPackageCodeMsg: carrier_packageCode : " + carrier_packageCode
                + ", carrier_packageMsg : " + carrier_packageMsg);
    }

    /**
     * 更新carrierApiStart
     */
    public void setCarrierApiStart(long carrierApiStart) {
        this.carrierApiStart = carrierApiStart;
        LogUtils2.d(TAG, "setCarrierApiStart: carrierApiStart : " + carrierApiStart);
    }

    /**
     * 更新carrierChoiceViewShowStart
     */
    public void setCarrierChoiceViewShowStart(long carrierChoiceViewShowStart) {
        this.carrierChoiceViewShowStart = carrierChoiceViewShowStart;
        LogUtils2.d(TAG, "setCarrierChoiceViewShowStart: carrierChoiceViewShowStart : " + carrierChoiceViewShowStart);
    }

    /**
     * 更新carrierGetNumberNetStart
     */
    public void setCarrierGetNumberNetStart(long carrierGetNumberNetStart) {
        this.carrierGetNumberNetStart = carrierGetNumberNetStart;
        LogUtils2.d(TAG, "setCarrierGetNumberNetStart: carrierGetNumberNetStart : " + carrierGetNumberNetStart);
    }

    /**
     * 更新carrierGetOrderNetStart
     */
    public void setCarrierGetOrderNetStart(long carrierGetOrderNetStart) {
        this.carrierGetOrderNetStart = carrierGetOrderNetStart;
        LogUtils2.d(TAG, "setCarrierGetOrderNetStart: carrierGetOrderNetStart : " + carrierGetOrderNetStart);
    }

    /**
     * 更新carrier_loadingConsuming
     * 联通下单时长
     */
    public void getCarrierLoadingConsuming() {
        // Reads nanoTime and stores (now − carrierApiStart) / 1000, so nanosecond stamps become
        // microseconds. For example, a difference of 2,500,000 ns is stored as 2500. Nothing is
        // stored while no session is open.
        long carrierApiEnd = System.nanoTime();
        if (DEFAULTVALUE != getPlayStartTime()) {
            this.carrier_loadingConsuming = carrierApiEnd - carrierApiStart;
            this.carrier_loadingConsuming = this.carrier_loadingConsuming / 1000;
            LogUtils2.d(TAG, "getCarrierLoadingConsuming: carrier_loadingConsuming : " + carrier_loadingConsuming);
        }
    }

    /**
     * 更新carrier_choiceConsuming
     * 手动下单时长
     */
    public void getCarrierChoiceConsuming() {
        // Uses the same formula and the same carrierApiStart as getCarrierLoadingConsuming, so
        // both durations measure from one shared start stamp.
        long carrierApiEnd = System.nanoTime();
        if (DEFAULTVALUE != getPlayStartTime()) {
            this.carrier_choiceConsuming = carrierApiEnd - carrierApiStart;
            this.carrier_choiceConsuming = this.carrier_choiceConsuming / 1000;
            LogUtils2.d(TAG, "getCarrierChoiceConsuming: carrier_choiceConsuming : " + carrier_choiceConsuming);
        }
    }

    /**
     * 更新carrier_continueConsuming
     * 选择运营商继续时长
     */
    public void getCarrierContinueConsuming() {
        // Uses the same nanoTime-based formula against carrierApiStart. Calling it again later
        // overwrites the earlier value.
        long carrierApiEnd = System.nanoTime();
        if (DEFAULTVALUE != getPlayStartTime()) {
            this.carrier_continueConsuming = carrierApiEnd - carrierApiStart;
            this.carrier_continueConsuming = this.carrier_continueConsuming / 1000;
            LogUtils2.d(TAG, "getCarrierContinueConsuming: carrier_continueConsuming : " + carrier_continueConsuming);
        }
    }

    /**
     * 更新carrier_phoneConsuming
     * 获取手机号耗时
     */
    public void getCarrierPhoneConsuming() {
        // Millisecond duration since carrierGetNumberNetStart. It is recorded only while a session
        // is open and carrier_loading is "1", so setCarrierLoading("1") must come before this
        // call.
        long carrierGetNumberNetEnd = System.currentTimeMillis();
        if (DEFAULTVALUE != getPlayStartTime() && "1".equals(carrier_loading)) {
            this.carrier_phoneConsuming = carrierGetNumberNetEnd - carrierGetNumberNetStart;
            LogUtils2.d(TAG, "getCarrierPhoneConsuming: carrier_phoneConsuming : " + carrier_phoneConsuming);
        }
    }

    /**
     * 更新carrier_packageConsuming
     * 获取订购信息耗时
     */
    public void getCarrierPackageConsuming() {
        // Works like getCarrierPhoneConsuming but against carrierGetOrderNetStart, with the same
        // requirement that carrier_loading is "1".
        long carrierGetOrderNetEnd = System.currentTimeMillis();
        if (DEFAULTVALUE != getPlayStartTime() && "1".equals(carrier_loading)) {
            this.carrier_packageConsuming = carrierGetOrderNetEnd - carrierGetOrderNetStart;
            LogUtils2.d(TAG, "getCarrierPackageConsuming: carrier_packageConsuming : " + carrier_packageConsuming);
        }
    }

    /**
     * 获取更新carrier_ChoiceViewShowTime
     * 联通引导view的展示时长
     */
    public void getCarrierChoiceViewShowTime() {
        // The stored millisecond value is later subtracted from both playConsuming and
        // sdkConsuming in uploadPlayInfo. For example, a start at 10,000 and an end at 10,600
        // stores 600.
        long carrierChoiceViewShowEnd = System.currentTimeMillis();
        if (DEFAULTVALUE != getPlayStartTime()) {
            this.carrierChoiceViewShowTime = carrierChoiceViewShowEnd - carrierChoiceViewShowStart;
            LogUtils2.d(TAG, "getCarrierChoiceViewShowTime: carrierChoiceViewShowTime : " + carrierChoiceViewShowTime);
        }
    }

    /**
     * 获取carrier_loadingConsuming
     */
    public long getCarrier_loadingConsuming() {
        return carrier_loadingConsuming;
    }

    /**
     * 获取carrier_choiceConsuming
     */
    public long getCarrier_choiceConsuming() {
        return carrier_choiceConsuming;
    }

    /**
     * 获取carrier_continueConsuming
     */
    public long getCarrier_continueConsuming() {
        return carrier_continueConsuming;
    }

    /**
     * 获取carrier_phoneConsuming
     */
    public long getCarrier_phoneConsuming() {
        return carrier_phoneConsuming;
    }

    /**
     * 获取carrier_packageConsuming
     */
    public long getCarrier_packageConsuming() {
        return carrier_packageConsuming;
    }

    /**
     * 获取carrier_ChoiceViewShowTime
     */
    public long getCarrier_ChoiceViewShowTime() {
        return carrierChoiceViewShowTime;
    }

    /**
     * 添加播放启动的电信key
     *
     * @param playConsumingMap 拼装的数据
     */
    private void addCarrierKeyValue(Map<String, Object> playConsumingMap) {
        // Adds the four flags, the five durations and both codes every time. The two messages are
        // added only when non-empty, because uploadPlayInfo calls toString() on every map value
        // and a null would throw.
        playConsumingMap.put("carrier_through", carrier_through);
        playConsumingMap.put("carrier_play", carrier_play);
        playConsumingMap.put("carrier_clickContinue", carrier_clickContinue);
        playConsumingMap.put("carrier_loading", carrier_loading);

        playConsumingMap.put("carrier_phoneConsuming", carrier_phoneConsuming);
        playConsumingMap.put("carrier_phoneCode", carrier_phoneCode);
        if (!TextUtils.isEmpty(carrier_phoneMsg)) {
            playConsumingMap.put("carrier_phoneMsg", carrier_phoneMsg);
        }

        playConsumingMap.put("carrier_packageConsuming", carrier_packageConsuming);
        playConsumingMap.put("carrier_packageCode", carrier_packageCode);
        if (!TextUtils.isEmpty(carrier_packageMsg)) {
            playConsumingMap.put("carrier_packageMsg", carrier_packageMsg);
        }

        playConsumingMap.put("carrier_loadingConsuming", carrier_loadingConsuming);
        playConsumingMap.put("carrier_choiceConsuming", carrier_choiceConsuming);
        playConsumingMap.put("carrier_continueConsuming", carrier_continueConsuming);

        // Only writes to the debug log; the map contents above do not depend on this line.
        LogUtils2.d(TAG, "carrier_through : " + carrier_through + ", carrier_play : " + carrier_play
                + ", carrier_clickContinue : " + carrier_clickContinue + ", carrier_loading : " + carrier_loading
                + ", carrier_loadingConsuming : " + carrier_loadingConsuming + ", carrier_choiceConsuming : "
                + carrier_choiceConsuming + ", carrier_continueConsuming : " + carrier_continueConsuming
                + ", carrier_phoneConsuming : " + carrier_phoneConsuming + ", carrier_phoneCode : " + carrier_phoneCode
                + ", carrier_phoneMsg : " + carrier_phoneMsg + ", carrier_packageConsuming : " + carrier_packageConsuming
                + ", carrier_packageCode : " + carrier_packageCode + ", carrier_continueConsuming : " + carrier_continueConsuming);
    }

    /**
     * 播放前的电信key清理
     */
    private void cleanCarrierKeyValue() {
        // Restores every carrier field to the defaults of a fresh instance. The one difference is
        // that both messages become "" rather than null, and addCarrierKeyValue skips "" and null
        // alike.
        this.carrier_through = "0";
        this.carrier_play = "0";
        this.carrier_clickContinue = "0";
        this.carrier_loading = "0";

        this.carrier_loadingConsuming = 0;
        this.carrier_choiceConsuming = 0;
        this.carrier_continueConsuming = 0;
        this.carrier_phoneConsuming = 0;
        this.carrier_packageConsuming = 0;

        this.carrier_phoneCode = "-1";
        this.carrier_phoneMsg = "";
        this.carrier_packageCode = "-1";
        this.carrier_packageMsg = "";

        // Zeroing the start stamps means a duration measured before its start setter runs is
        // computed from 0.
        this.carrierApiStart = 0;
        this.carrierChoiceViewShowStart = 0;
        this.carrierChoiceViewShowTime = 0;
        this.carrierGetNumberNetStart = 0;
        this.carrierGetOrderNetStart = 0;
    }




    /**
     * Keeps the application context, which lives for the whole process, rather than the passed
     * component. A null argument leaves the field null.
     */
    private _VideoPlayerUtils(Context context) {
        if (null != context) {
            this.context = context.getApplicationContext();
        }
    }

    /**
     * 获取实例
     */
    public static _VideoPlayerUtils getInstance(final Context context) {
        // Only the context of the first call is used; any later context argument is ignored once
        // the instance exists.
        if (null == instance) {
            instance = new _VideoPlayerUtils(context);
        }
        return instance;
    }

    public int getIsPlayError() {
        return isPlayError;
    }

    public void setIsPlayError(int isPlayError) {
        this.isPlayError = isPlayError;
    }

    /**
     * 设置错误码
     *
     * @param errorCode
     */
    public void setErrorCode(long errorCode) {
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public void setErrorMessage(String resourceMsg) {
        this.errorMessage = resourceMsg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorSource(int errorSource) {
        this.errorSource = errorSource;
    }

    public int getErrorSource() {
        return errorSource;
    }

    /**
     * 播放错误码
     *
     * @param playErrorCode
     */
    public void setPlayErrorCode(long playErrorCode) {
        this.playErrorCode = playErrorCode;
    }

    public long getPlayErrorCode() {
        return playErrorCode;
    }

    public void setPlayErrorMessage(String playErrorMessage) {
        this.playErrorMessage = playErrorMessage;
    }

    public String getPlayErrorMessage() {
        return playErrorMessage;
    }

    public void setPlayErrorSource(int playErrorSource) {
        this.playErrorSource = playErrorSource;
    }

    public int getPlayErrorSource() {
        return playErrorSource;
    }

    /**
     * p2p错误码
     *
     * @param p2pErrorCode
     */
    public void setP2pErrorCode(long p2pErrorCode) {
        this.p2pErrorCode = p2pErrorCode;
    }

    public long getP2pErrorCode() {
        return p2pErrorCode;
    }

    public void setP2pErrorMessage(String p2pErrorMessage) {
        this.p2pErrorMessage = p2pErrorMessage;
    }

    public String getP2pErrorMessage() {
        return p2pErrorMessage;
    }

    public void setP2pErrorSource(int p2pErrorSource) {
        this.p2pErrorSource = p2pErrorSource;
    }

    public int getP2pErrorSource() {
        return p2pErrorSource;
    }

    /**
     * 直播详情请求开始计时
     */
    public void setIfStatrConsuming() {
        ifStartConsuming = System.currentTimeMillis();
    }

    /**
     * Stores the milliseconds since setIfStatrConsuming, reported as reqLiveDetailConsuming. For
     * example, a start at 5,000 and an end at 5,420 gives 420. If no start was stamped, the
     * previous value stays.
     */
    public void getIfEndConsuming() {
        long endTime = System.currentTimeMillis();
        if (ifStartConsuming != 0) {
            ifEndConsuming = endTime - ifStartConsuming;
        }
    }

    public void setLiveChannelErrorCode(long liveChannelErrorCode) {
        this.liveChannelErrorCode = liveChannelErrorCode;
    }

    public long getLiveChannelErrorCode() {
        return liveChannelErrorCode;
    }

    /**
     * 设置开始时间点
     *
     * @param playStartTime
     */
    public void setPlayStartTime(long playStartTime) {
        // The start time is taken only while none is set. When it is taken, clean() first wipes
        // all data from any earlier session, including values set before this call, so other
        // setters must run afterwards. A second call before uploadPlayInfo or clean() is ignored.
        if (this.playStartTime == 0) {
            clean();
            this.playStartTime = playStartTime;
        }
    }

    public long getPlayStartTime() {
        return playStartTime;
    }

    /**
     * 设置框架接口调用时间，参考时间点只是ui层调起开播时候
     *
     * @param sdkConsuming
     */
    public void setSdkConsumingStartTime(long sdkConsuming) {
        // Reference point for the sdk first-show durations. If it is left at 0, those durations
        // are computed against 0.
        this.sdkConsumingStartTime = sdkConsuming;
    }

    public long getSdkConsumingStartTime() {
        return sdkConsumingStartTime;
    }

    /**
     * 播放码率
     *
     * @param playFt
     */
    public void setPlayFt(int playFt) {
        this.playFt = playFt;
    }

    public int getPlayFt() {
        return playFt;
    }

    /**
     * p2p首帧耗时
     *
     * @param p2pFristKeyCost
     */
    public void setP2pFristKeyCost(long p2pFristKeyCost) {
        this.p2pFristKeyCost = p2pFristKeyCost;
    }

    public long getP2pFristKeyCost() {
        return p2pFristKeyCost;
    }

    /**
     * 设置下载广告消耗
     *
     * @param mDownloadAdConsuming
     */
    public void setDownloadAdConsuming(long mDownloadAdConsuming) {
        this.downloadAdConsuming = mDownloadAdConsuming;
    }

    public long getDownloadAdConsuming() {
        return downloadAdConsuming;
    }

    /**
     * 广告请求
     *
     * @param requestAdCost
     */
    public void setRequestAdCost(long requestAdCost) {
        this.requestAdCost = requestAdCost;
    }

    public long getRequestAdCost() {
        return requestAdCost;
    }

    /**
     * 直播流调用
     *
     * @param streamSdkCost
     */
    public void setStreamSdkCost(long streamSdkCost) {
        this.streamSdkCost = streamSdkCost;
    }

    public long getStreamSdkCost() {
        return streamSdkCost;
    }

    /**
     * 视频播放耗时
     *
     * @param videoPlayCost
     */
    public void setVideoPlayCost(long videoPlayCost) {
        this.videoPlayCost = videoPlayCost;
    }

    public long getVideoPlayCost() {
        return videoPlayCost;
    }

    /**
     * 广告开始播放耗时
     */
    public void getAdStartConsuming() {
        // Stores milliseconds from the session start to now, or does nothing while no session is
        // open. Together with getAdFinishConsuming it feeds getAdConsuming.
        long endTime = System.currentTimeMillis();
        if (DEFAULTVALUE != getPlayStartTime()) {
            this.adPlayStartConsuming = endTime - getPlayStartTime();
        }
    }

    /**
     * 广告结束播放耗时
     */
    public void getAdFinishConsuming() {
        // Same measurement as getAdStartConsuming; the two values are both offsets from
        // playStartTime.
        long endTime = System.currentTimeMillis();
        if (DEFAULTVALUE != getPlayStartTime()) {
            this.adPlayFinishConsuming = endTime - getPlayStartTime();
        }
    }

    /**
     * Returns 0 unless both ad stamps were recorded; otherwise it returns finish minus start. For
     * example, a start of 300 and a finish of 5300 give 5000.
     */
    private long getAdConsuming() {
        if (adPlayStartConsuming == DEFAULTVALUE || adPlayFinishConsuming == DEFAULTVALUE) {
            return DEFAULTVALUE;
        } else {
            return adPlayFinishConsuming - adPlayStartConsuming;
        }
    }

    /**
     * Records two offsets from one clock reading: one from the UI start time and one from the sdk
     * call start time. Both are later preferred over their program counterparts.
     */
    public void getAdFirstShowConsuming() {
        long endTime = System.currentTimeMillis();
        if (DEFAULTVALUE != getPlayStartTime()) {
            this.adFirstShowConsuming = endTime - getPlayStartTime();
            this.adSdkFirstShowConsuming = endTime - getSdkConsumingStartTime();
        }
    }

    /**
     * Fills the program counterparts, which are reported as first-show times only when no ad
     * first-show value was recorded.
     */
    public void getProgramFirstShowConsuming() {
        long endTime = System.currentTimeMillis();
        if (DEFAULTVALUE != getPlayStartTime()) {
            this.programFirstShowConsuming = endTime - getPlayStartTime();
            this.programSdkFirstShowConsuming = endTime - getSdkConsumingStartTime();
        }
    }

    /**
     * 获取首屏耗时
     */
    private long getPalyConsuming() {
        // An ad first-show value wins over a program one, and 0 means neither was measured. For
        // example, an ad value of 0 and a program value of 1800 return 1800.
        if (adFirstShowConsuming != DEFAULTVALUE) {
            return adFirstShowConsuming;
        } else if (programFirstShowConsuming != DEFAULTVALUE) {
            return programFirstShowConsuming;
        } else {
            return DEFAULTVALUE;
        }
    }

    /**
     * 获取sdk消耗
     */
    private long getSdkConsuming() {
        // Uses the same preference order as getPalyConsuming, but over the sdk-relative values.
        if (adSdkFirstShowConsuming != DEFAULTVALUE) {
            return adSdkFirstShowConsuming;
        } else if (programSdkFirstShowConsuming != DEFAULTVALUE) {
            return programSdkFirstShowConsuming;
        } else {
            return DEFAULTVALUE;
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlayADType(int playADType) {
        this.playADType = playADType;
    }

    public int getPlayADType() {
        return playADType;
    }

    public void setPlayCancel(int playCancel) {
        this.playCancel = playCancel;
    }

    public int getPlayCancel() {
        return playCancel;
    }

    public void setIsNeedPlayAd(int isNeedPlayAd) {
        this.isNeedPlayAd = isNeedPlayAd;
    }

    public int getIsNeedPlayAd() {
        return isNeedPlayAd;
    }

    /**
     * Any value stored here is overwritten when getVideoSource() runs.
     */
    public void setVideoSource(int videoSource) {
        this.videoSource = videoSource;
    }

    // 上报的视频来源固定为直播点击
    public int getVideoSource() {
        // The field itself is reassigned, so reading the getter also changes stored state.
        this.videoSource = VIDEOSOURCELIVE;

        return videoSource;
    }

    public void setDownloadSpeed(int downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public int getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDeviceList(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    public List<String> getDeviceList() {
        return deviceList;
    }

    /**
     * 设置测速状态
     *
     * @param measureSpeedFlag
     */
    public void setMeasureSpeedFlag(boolean measureSpeedFlag) {
        this.measureSpeedFlag = measureSpeedFlag;
    }

    public boolean isMeasureSpeedFlag() {
        return measureSpeedFlag;
    }


    /**
     * 重置全部统计数据
     */
    public void clean() {
        // Resets the session to the same defaults the fields start with, including playStartTime,
        // so the next setPlayStartTime is accepted.
        errorCode = DEFAULTVALUE;
        errorMessage = "";
        errorSource = DEFAULTVALUE;
        isPlayError = DEFAULTVALUE;

        playErrorCode = DEFAULTVALUE;
        playErrorMessage = "";
        playErrorSource = DEFAULTVALUE;
        p2pErrorCode = DEFAULTVALUE;
        p2pErrorMessage = "";
        p2pErrorSource = DEFAULTVALUE;
        ifStartConsuming = DEFAULTVALUE;
        ifEndConsuming = DEFAULTVALUE;
        liveChannelErrorCode = DEFAULTVALUE;

        playStartTime = 0;//开始播放时间
        sdkConsumingStartTime = 0;//sdk播放消耗开始时间
        playFt = -1;//码率
        p2pFristKeyCost = 0;//p2p关键帧消耗
        requestAdCost = 0;//请求广告消耗
        streamSdkCost = 0;//直播流调用消耗
        videoPlayCost = 0;//视频播放
        adPlayStartConsuming = 0;//广告开始消耗
        adPlayFinishConsuming = 0;//广告结束消耗
        adFirstShowConsuming = 0;//广告首屏消耗
        programFirstShowConsuming = 0;//节目首屏消耗
        adSdkFirstShowConsuming = 0;//广告sdk首屏消耗
        programSdkFirstShowConsuming = 0;//节目sdk首屏消耗

        playADType = -1;//广告类型
        playUrl = "";
        playCancel = 0;
        // This 0 does not reach a report, because getVideoSource() replaces it with
        // VIDEOSOURCELIVE.
        videoSource = 0;
        isNeedPlayAd = 0;
        sectionId = "";
        videoId = "";
        downloadSpeed = -1;
        downloadAdConsuming = 0;//下载广告消耗

        firstFrameDownloadTime = 0;
        firstFrameDownloadSize = 0;
        seekTime = 0;

        // context, deviceList and the speed-measurement fields are left as they are.
        cleanCarrierKeyValue();
    }

    /**
     * 上报统计
     *
     * @param model
     */
    public void uploadPlayInfo(BaseVideoModel model) {
        // With no context, nothing is built or sent, and the collected data stays in place.
        if (null != context) {
            int streamType;
            // This local playUrl becomes the playId entry; the field this.playUrl is reported
            // separately as streamUrl.
            String playUrl = "";
            ContextInfoProvider contextInfoProvider = ServiceRegistry.getInstance().getService(ContextInfoProvider.class);
            DeviceInfoService deviceInfoService = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
            if (null != model) {
                // 1 marks a live stream and 2 an on-demand one; the same value goes into the
                // report as streamType.
                streamType = model.isLive ? 1 : 2;

                // For live streams the playId is the sectionId. videoId falls back from videoId to
                // channelId to "". For example, an empty videoId with channelId "c7" gives videoId
                // "c7".
                if (streamType == 1) {
                    if (!StringUtils.isEmpty(model.sectionId)) {
                        playUrl = model.sectionId;
                        sectionId = model.sectionId;
                    }
                    if (!StringUtils.isEmpty(model.videoId)) {
                        videoId = model.videoId;
                    } else if (!StringUtils.isEmpty(model.channelId)) {
                        videoId = model.channelId;
                    } else {
                        videoId = "";
                    }
                } else {
                    // For on-demand streams, videoId and playId take the same value: videoId if
                    // present, otherwise channelId. If both are empty, playId stays "".
                    if (!StringUtils.isEmpty(model.videoId)) {
                        videoId = model.videoId;
                        playUrl = model.videoId;
                    } else if (!StringUtils.isEmpty(model.channelId)) {
                        videoId = model.channelId;
                        playUrl = model.channelId;
                    } else {
                        videoId = "";
                    }
                }
                // Cancellation is applied first, and the play-error block below runs afterwards.
                // When both a cancel and isPlayError == 1 are present, the play error is the one
                // reported.
                if (DEFAULTVALUE != getPlayCancel()) {
                    setErrorCode(USERPLAYCANAL);
                    setErrorMessage("用户取消");
                    setErrorSource(APPERRORSOURCE);
                }

                // Null messages and ids are turned into "" here, because the flattening loop calls
                // toString() on every value.
                if (StringUtils.isEmpty(errorMessage)) {
                    errorMessage = "";
                }
                if (StringUtils.isEmpty(videoId)) {
                    videoId = "";
                }
                if (StringUtils.isEmpty(sectionId)) {
                    sectionId = "";
                }
                if (StringUtils.isEmpty(this.playUrl)) {
                    this.playUrl = "";
                }

                // Copies the play-time error over the UI-level error fields. It also turns a null
                // or empty play error message into "" and does the same to the p2p message.
                if (1 == getIsPlayError()) {
                    setErrorCode(getPlayErrorCode());
                    setErrorMessage(StringUtils.isEmpty(getPlayErrorMessage()) ? "" : getPlayErrorMessage());
                    setP2pErrorMessage(StringUtils.isEmpty(getP2pErrorMessage()) ? "" : getP2pErrorMessage());
                    setErrorSource(getPlayErrorSource());
                }

                // 获取app id
                String appid = "";
                // App name, version and channel id each come from ContextInfoProvider. When the
                // service is missing or returns an empty value, "" is reported.
                if (null != contextInfoProvider && !StringUtils.isEmpty(contextInfoProvider.getAppName(context))) {
                    appid = contextInfoProvider.getAppName(context);
                }
                // 获取 client type

                int clientType = 1;

                // 获取phone type
                int phoneType = 1;

                // 获取app version
                String appVersion = "";
                if (null != contextInfoProvider && !StringUtils.isEmpty(contextInfoProvider.getVersionName(context))) {
                    appVersion = contextInfoProvider.getVersionName(context);
                }
                // 获取user name
                String userName = "";
                // Reported as userName, the value is taken from DeviceInfoService.getSdkVersion(),
                // or "" when that is unavailable.
                if (null != deviceInfoService && !StringUtils.isEmpty(deviceInfoService.getSdkVersion())) {
                    userName = deviceInfoService.getSdkVersion();
                }
                // 获取渠道号
                String devId = "";
                if (null != contextInfoProvider && !StringUtils.isEmpty(contextInfoProvider.getChannelId(context))) {
                    devId = contextInfoProvider.getChannelId(context);
                }
                // Keys are the report field names. The same map is flattened for StatisticsFacade
                // and also passed whole to CloudytraceStatisticsProcessor.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("appid", appid);
                params.put("clientType", clientType);
                params.put("phoneType", phoneType);
                params.put("appVersion", appVersion);
                params.put("userName", userName);
                params.put("devId", devId);
                params.put("playId", playUrl);
                // Sends 0 unless both the ad start and ad finish stamps were recorded.
                params.put("adConsuming", getAdConsuming());
                params.put("appMediaProductId", APPMEDIAPRODUCTID);
                params.put("errorCode", getErrorCode());
                params.put("errorMsg", getErrorMessage());
                params.put("sdk_errorSource", getErrorSource());
                params.put("videoSource", getVideoSource());
                params.put("streamType", streamType);
                params.put("sectionId", sectionId);
                params.put("videoId", videoId);
                params.put("usePlayVpn", NetworkUtils2.getVpnState());
                params.put("usePlayProxy", NetworkUtils2.hasProxy(context));
                params.put("streamUrl", getPlayUrl());
                params.put("playFt", getPlayFt());
                // The carrier choice view display time is removed from the first-show time. For
                // example, a first show at 1800 with a 600 ms view gives 1200. The sdkConsuming
                // entry below is reduced the same way.
                params.put("playConsuming", getPalyConsuming() - carrierChoiceViewShowTime);
                params.put("adShowConsuming", adPlayStartConsuming);
                params.put("adFinishConsuming", adPlayFinishConsuming);
                params.put("programShowConsuming", programFirstShowConsuming);
                params.put("sdkConsuming", getSdkConsuming() - carrierChoiceViewShowTime);
                params.put("sdk_streamSdkConsuming", getStreamSdkCost());
                params.put("sdk_requestAdConsuming", getRequestAdCost());
                params.put("sdk_p2pFirstFrameConsuming", getP2pFristKeyCost());
                params.put("sdk_videoPlayConsuming", getVideoPlayCost());
                params.put("sdk_downloadAdConsuming", getDownloadAdConsuming());
                params.put("isNeedPlayAd", getIsNeedPlayAd());
                params.put("playADType", getPlayADType());
                params.put("reqLiveDetailConsuming", ifEndConsuming);
                params.put("reqLiveDetailErrorCode", getLiveChannelErrorCode());
                params.put("playCancel", getPlayCancel());
                params.put("downloadSpeed", getDownloadSpeed());
                params.put("ntType", NetworkUtils2.getNetworkGeneration(context));//上报网络状态
                params.put("carrier", PhoneUtil.getCarrier(context));
                // The sum of the two sdk costs, for example 120 + 80 = 200.
                params.put("merge_asConsuming", getStreamSdkCost() + getRequestAdCost());
                //p2p sdk错误上报
                params.put("sdk_p2pErrorCode", getP2pErrorCode());
                params.put("sdk_p2pErrorMsg", getP2pErrorMessage());
                params.put("sdk_p2pErrorSource", getP2pErrorSource());
                //首帧
                params.put("sdk_firstFrameDownloadSize", getFirstFrameDownloadSize());
                params.put("sdk_firstFrameDownloadTime", getFirstFrameDownloadTime());
                //速度测试
                params.put("measureSpeed", measureSpeed);
                params.put("measureSpeedNetType", measureSpeedNetType);
                //拖动消耗时间
                params.put("seekTime", getSeekTime());
                //添加电信key
                addCarrierKeyValue(params);

                // Builds key=value pairs joined by "#@#" with no trailing separator. For example,
                // entries a→1 and b→2 give "a=1#@#b=2". The order follows HashMap iteration, not
                // the order of insertion.
                String key_values = "";
                int i = 0;
                for (Map.Entry entry : params.entrySet()) {
                    String key = entry.getKey().toString();
                    String vlaue = entry.getValue().toString();
                    // The counter finds the last entry so that no separator is appended after it.
                    if (i == params.size() - 1) {
                        key_values = key_values + key + "=" + vlaue;
                    } else {
                        key_values = key_values + key + "=" + vlaue + "#@#";
                    }
                    i++;
                }

                LogUtils2.e("VideoPlayerUtils_Statistics", "details:" + key_values);
                Map<String, String> detailsMap = new HashMap<>();
                detailsMap.put("eid", STATISTICSKEY);
                detailsMap.put("evi", key_values);
                // Sends the event with STATISTICSKEY as eid and the flattened string as evi. The
                // next call then passes the same params map to CloudytraceStatisticsProcessor.
                StatisticsFacade.trackEvent(context, StatisticConstant.DataType.CUSTOMEEVENT, detailsMap);

                //播放启动
                CloudytraceStatisticsProcessor.setCustomData("info", "playConsuming", params);


                LogUtils2.i("VideoPlayerUtils", "启播统计");

                LogUtils2.e("VideoPlayerUtils_Statistics", "islive:" + ((1 == streamType) ? "直播" : "点播"));
                LogUtils2.e("VideoPlayerUtils_Statistics", "appid:" + appid);
                LogUtils2.e("VideoPlayerUtils_Statistics", "appVersion:" + appVersion);
                LogUtils2.e("VideoPlayerUtils_Statistics", "appMediaProductId:" + APPMEDIAPRODUCTID);
                LogUtils2.e("VideoPlayerUtils_Statistics", "userName:" + userName);
                LogUtils2.e("VideoPlayerUtils_Statistics", "devId:" + devId);
                LogUtils2.e("VideoPlayerUtils_Statistics", "errorCode:" + getErrorCode());
                LogUtils2.e("VideoPlayerUtils_Statistics", "errorMsg:" + getErrorMessage());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_errorSource:" + getErrorSource());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_p2pErrorCode:" + getP2pErrorCode());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_p2pErrorMsg:" + getP2pErrorMessage());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_p2pErrorSource:" + getP2pErrorSource());
                LogUtils2.e("VideoPlayerUtils_Statistics", "videoSource:" + getVideoSource());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sectionId:" + sectionId);
                LogUtils2.e("VideoPlayerUtils_Statistics", "videoId:" + videoId);
                LogUtils2.e("VideoPlayerUtils_Statistics", "usePlayVpn:" + NetworkUtils2.getVpnState());
                LogUtils2.e("VideoPlayerUtils_Statistics", "usePlayProxy:" + NetworkUtils2.hasProxy(context));
                LogUtils2.e("VideoPlayerUtils_Statistics", "streamUrl:" + getPlayUrl());
                LogUtils2.e("VideoPlayerUtils_Statistics", "playFt:" + getPlayFt());
                // These log lines show the first-show and sdk values before the choice view time
                // is subtracted, so they can differ from the reported entries.
                LogUtils2.e("VideoPlayerUtils_Statistics", "playConsuming:" + getPalyConsuming());
                LogUtils2.e("VideoPlayerUtils_Statistics", "adShowConsuming:" + adPlayStartConsuming);
                LogUtils2.e("VideoPlayerUtils_Statistics", "adFinishConsuming:" + adPlayFinishConsuming);
                LogUtils2.e("VideoPlayerUtils_Statistics", "programShowConsuming:" + programFirstShowConsuming);
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdkConsuming:" + getSdkConsuming());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_streamSdkConsuming:" + getStreamSdkCost());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_requestAdConsuming:" + getRequestAdCost());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_p2pFirstFrameConsuming:" + getP2pFristKeyCost());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_videoPlayConsuming:" + getVideoPlayCost());
                LogUtils2.e("VideoPlayerUtils_Statistics", "sdk_downloadAdConsuming:" + getDownloadAdConsuming());
                LogUtils2.e("VideoPlayerUtils_Statistics", "isNeedPlayAd:" + getIsNeedPlayAd());
                LogUtils2.e("VideoPlayerUtils_Statistics", "playADType:" + getPlayADType());
                LogUtils2.e("VideoPlayerUtils_Statistics", "playCancel:" + getPlayCancel());
                LogUtils2.e("VideoPlayerUtils_Statistics", "downloadSpeed:" + getDownloadSpeed());
                LogUtils2.e("VideoPlayerUtils_Statistics", "reqLiveDetailConsuming:" + ifEndConsuming);
                LogUtils2.e("VideoPlayerUtils_Statistics", "reqLiveDetailErrorCode:" + getLiveChannelErrorCode());
                LogUtils2.e("VideoPlayerUtils_Statistics", "ntType:" + NetworkUtils2.getNetworkGeneration(context));
                LogUtils2.e("VideoPlayerUtils_Statistics", "carrier:" + PhoneUtil.getCarrier(context));
                LogUtils2.e("VideoPlayerUtils_Statistics", "merge_asConsuming:" + (getStreamSdkCost() + getRequestAdCost()));
                LogUtils2.e("VideoPlayerUtils_Statistics", "firstFrameDownloadSize:" + getFirstFrameDownloadSize());
                LogUtils2.e("VideoPlayerUtils_Statistics", "firstFrameDownloadTime:" + getFirstFrameDownloadTime());
                LogUtils2.e("VideoPlayerUtils_Statistics", "measureSpeed:" + measureSpeed);
                LogUtils2.e("VideoPlayerUtils_Statistics", "measureSpeedNetType:" + measureSpeedNetType);
                LogUtils2.e("VideoPlayerUtils_Statistics", "seekTime:" + getSeekTime());
                // Ends the session: everything reported is reset, and playStartTime returns to 0.
                clean();
                LogUtils2.e("VideoPlayerUtils_Statistics", "uploadPlayInfo clean");
            } else {
                // With a null model, nothing is reported and clean() is not called, so the session
                // data stays for a later call.
                LogUtils2.e("VideoPlayerUtils_Statistics", "uploadPlayInfo == null");
            }
        }
    }
}
