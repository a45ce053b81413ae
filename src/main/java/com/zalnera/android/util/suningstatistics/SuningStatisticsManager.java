/*
 * Wraps the StatisticsFacade SDK in a lazily created singleton that pushes user and device fields
 * to it and reports page, playback, click and search events. init must run first: it keeps the
 * application context, starts the SDK, sets the common fields and an upload interval of 30, and
 * sets a flag so that repeated calls do nothing. Each event method builds a map of string fields
 * and passes it through sendEventWithParams. That method refreshes the login name, user id, phone
 * number, VIP type and mode mark before tracking, so every event carries the current account
 * state. SDK calls sit in try blocks, so their exceptions are caught here and do not reach the
 * caller.
 */
package com.zalnera.android.util.suningstatistics;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.DacPlayRecord;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.data.parser.QosReporter;
import com.zalnera.android.data.way.WayConfig;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.mivaro.newstatistics.StatisticsFacade;
import com.mivaro.newstatistics.tools.StatisticConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SuningStatisticsManager {

    /**
     * Single shared instance, built on the first getInstance call.
     */
    private static SuningStatisticsManager instance;
    /**
     * Application context saved by init; every setter reads account and device data through it,
     * and it stays null until init runs.
     */
    private Context context;

    /**
     * Set last in init, so if starting the SDK throws, the flag stays false and a later init call
     * tries again.
     */
    private boolean initialized = false;

    private SuningStatisticsManager() {

    }

    public static SuningStatisticsManager getInstance() {
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (SuningStatisticsManager.class) {
                if (instance == null) {
                    instance = new SuningStatisticsManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        try {
            if (!initialized) {
                // The context must be stored before setCommonParams, because every setter it calls
                // reads account data through this.context.
                context = application.getApplicationContext();
                // Starts the SDK with debug off, environment type 1 and the app key; the common
                // fields below are pushed only after it has started.
                StatisticsFacade.getConfig().setDebug(false).setEnvType(1).setAppKey(SuningConstant.APP_KEY).start(application);
                setCommonParams();
                setSendMode(30);
                initialized = true;
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Shorthand for events that have no second map; it passes null as the extras.
     */
    private void sendEvent(StatisticConstant.DataType dt, Map<String, String> params) {
        sendEventWithParams(dt, params, null);
    }

    private void sendEventWithParams(StatisticConstant.DataType dt, Map<String, String> params,
            Map<String, String> params2) {
        try {

            // Refreshes the user fields before every event so a login, logout or VIP change since
            // init is reported; terminal type and pptvuid are set once in init and are not
            // repeated here.
            setMembershipId();
            setPPid();
            setPhoneCode();
            setVipType();
            setPPTVMode();

            StatisticsFacade.trackEventWithExtras(this.context, dt, params, params2);
            // Logged only when trackEventWithExtras returns without throwing.
            LogUtils.debug("suning sdk datatype = " + dt.name() + ",params:" + params.toString());
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }


    /**
     * Sets the start-page parameter, then refreshes the mode mark and user fields, so the start
     * record goes out with current account data.
     */
    public void setAppStartParams(String str) {

        setStartType(str);
        setPPTVMode();
        setMembershipId();
        setPPid();
        setPhoneCode();
        setVipType();
    }

    public void setStartType(String str) {
        try {
            StatisticsFacade.setStartPageParam(str);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void setSendMode(long time) {
        try {
            StatisticsFacade.setUploadInterval(time);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void setCommonParams() {
        setTerminalType();
        setMembershipId();
        setPPid();
        setPhoneCode();
        setVipType();
        setExtraParams();
    }

    /**
     * Reports "1" for a logged-in VIP, "0" for a logged-in non-VIP and null when logged out;
     * exceptions here are swallowed without a log line.
     */
    public void setVipType() {
        try {
            String str = null;
            if (AccountPreferences.getLogin(this.context))
                str = AccountPreferences.isVip(this.context) ? "1" : "0";
            StatisticsFacade.setUserType(str);
        } catch (Exception e) {

        }
    }

    public void setTerminalType() {
        try {
            StatisticsFacade.setTerminalType(SuningConstant.TERMINAL_TYPE_APHONE);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void setMembershipId() {
        try {
            StatisticsFacade.setLoginName(AccountPreferences.getUsername(this.context));
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void setPPid() {
        try {
            StatisticsFacade.setUserId(AccountPreferences.getPPid(this.context));
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void setPhoneCode() {
        try {
            TelephonyManager localTelephonyManager = (TelephonyManager) this.context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Without phone-state permission the platform throws a SecurityException here; the
            // catch below logs it.
            String phoneCode = localTelephonyManager.getLine1Number();
            StatisticsFacade.setPhoneNumber(phoneCode);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Sends a pptvuid extra field that is taken from the device id, then the MAC address, then a
     * fresh random UUID, so it is never empty; the UUID fallback differs on every call.
     */
    public void setExtraParams() {
        try {
            Map<String, String> localHashMap = new HashMap<String, String>();
            String pptvuid = DataCommon.getDeviceId(this.context);
            if (TextUtils.isEmpty(pptvuid)) {
                pptvuid = NetworkUtils.getMacAddress(this.context);
            }
            if (TextUtils.isEmpty(pptvuid)) {
                pptvuid = UUID.randomUUID().toString();
            }
            localHashMap.put("pptvuid", pptvuid);
            StatisticsFacade.setExtraParams(localHashMap);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Sends the stored cloud config's userType as the user mark, or "-1" when no config exists;
     * for example userType 2 gives "2". The channel argument is always empty.
     */
    public void setPPTVMode() {
        try {
            int mode = -1;
            WayConfig  wayConfig = WayDataManager.getInstance(this.context).getCloudWayGet();
            if (wayConfig != null) {
                mode = wayConfig.userType;
            }
            StatisticsFacade.setChannelAndUserMark("", "" + mode);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    public void setDownloadChannel(String str) {
        try {
            StatisticsFacade.setAppChannelName(str);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * A null or empty page URL sends nothing, so ONPAUSE events always carry a curl value.
     */
    public void onPause(String str) {
        if (!TextUtils.isEmpty(str)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curl", str);
            sendEvent(StatisticConstant.DataType.ONPAUSE, params);
        }
    }

    /**
     * Same guard as onPause: no event is sent without a page URL.
     */
    public void onResume(String str) {
        if (!TextUtils.isEmpty(str)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("curl", str);
            sendEvent(StatisticConstant.DataType.ONRESUME, params);
        }
    }

    /**
     * Reports the start of a play as a PLAY event; the channel-change flag is sent under chge as
     * "1" or "0".
     */
    public void setPlayStartParams(String vdid, String plid, String infoTypeValue, boolean isFull, boolean channlChange, String sectionId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("", String.valueOf(1));
        params.put("vdid", vdid);
        params.put("plid", plid);
        params.put("", infoTypeValue);
        params.put("", isFull ? "1" : "2");
        params.put("chge", channlChange ? "1" : "0");
        // A section id goes in the second map as pgid only when it is non-empty and parses to a
        // nonzero number; for example "12" adds pgid "12", while null, "" or "0" sends the event
        // without it.
        if (!TextUtils.isEmpty(sectionId) && ParseUtil.parseInt(sectionId) != 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pgid", sectionId);
            sendEventWithParams(StatisticConstant.DataType.PLAY, params, map);
        } else {
            sendEvent(StatisticConstant.DataType.PLAY, params);
        }
    }

    public void setPlayOnlineParams(QosReporter.QosParams qosParams, DacPlayRecord dacPlayRecord, boolean channelChange, boolean isFull) {

        // Without QoS data nothing is sent.
        if (qosParams == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Carrier fields are optional; a null map or an empty value adds nothing.
        Map<String, String> carrierParams = CarrierSDK.getInstance(this.context).getStatisticsParams();
        if (carrierParams != null) {
            String typeValue = carrierParams.get("");
            if (!TextUtils.isEmpty(typeValue)) {
                params.put("", typeValue);
            }
        }

        if (dacPlayRecord != null) {
            params.put("", "" + dacPlayRecord.ulValue);
        }

        params.put("vdid", qosParams.channelId);
        params.put("plid", qosParams.visitId);
        params.put("", qosParams.fileTypeV4);
        String sectionId = null;
        // Only full-screen playback takes the section id from the play record, so a windowed play
        // never carries pgid.
        if (isFull) {
            params.put("", "1");
            sectionId = dacPlayRecord != null ? dacPlayRecord.sectionId : null;
        } else {
            params.put("", "2");
        }
        params.put("", qosParams.playType);
        params.put("", qosParams.ip);
        params.put("", qosParams.sdsType);
        params.put("", qosParams.streamCode);
        params.put("", qosParams.bandwidthTest);
        params.put("", qosParams.dataCenter);
        params.put("", qosParams.dataSourceType);
        params.put("chge", channelChange ? "1" : "0");
        if (!TextUtils.isEmpty(sectionId) && ParseUtil.parseInt(sectionId) != 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pgid", sectionId);
            sendEventWithParams(StatisticConstant.DataType.PLAYONLINE, params, map);
        } else {
            sendEvent(StatisticConstant.DataType.PLAYONLINE, params);
        }
    }

    /**
     * Reports the end of a play as a PLAY event built from the play record; with no record nothing
     * is sent.
     */
    public void setPlayEndParams(DacPlayRecord dacPlayRecord, boolean channelChange, long realPlayTime, boolean isFull) {

        if (dacPlayRecord == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("vdid", dacPlayRecord.getGValue());
        params.put("plid", dacPlayRecord.getVvid());
        // An empty end code from the record falls back to "26".
        String reason = TextUtils.isEmpty(dacPlayRecord.getKCode()) ? "26" : dacPlayRecord.getKCode();
        params.put("", reason);
        params.put("", "" + (dacPlayRecord.getInfoType() * 1000 + realPlayTime));
        params.put("", "" + dacPlayRecord.getInfoType() * 1000);
        params.put("", "" + dacPlayRecord.getMValue() * 1000);
        params.put("", "" + dacPlayRecord.nValue);
        params.put("", "" + dacPlayRecord.getDurationSeconds() * 1000L);
        params.put("", "" + dacPlayRecord.getOValue());
        params.put("", "" + (dacPlayRecord.pValue) * 1000);
        // The preset flag becomes "1" or "0" under isps.
        params.put("adls", "" + dacPlayRecord.getVValue());
        params.put("isps", dacPlayRecord.presetFlag ? "1" : "0");
        params.put("puid", dacPlayRecord.k1Value);
        params.put("", dacPlayRecord.d5Value);
        params.put("", isFull ? "1" : "2");
        params.put("", dacPlayRecord.getFtType());
        params.put("chge", channelChange ? "1" : "0");
        params.put("", dacPlayRecord.r6Value);
        params.put("", String.valueOf(5));
        // Unlike the online event, the section id is used here whether or not playback was full
        // screen.
        String sectionId = dacPlayRecord.sectionId;
        if (!TextUtils.isEmpty(sectionId) && ParseUtil.parseInt(sectionId) != 0) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("pgid", sectionId);
            sendEventWithParams(StatisticConstant.DataType.PLAY, params, map);
        } else {
            sendEvent(StatisticConstant.DataType.PLAY, params);
        }
    }

    /**
     * Delegates with an empty event parameter.
     */
    public void setClickParams(String url, String vdid, String sessionId) {
        setClickParams("", url, vdid, sessionId);
    }

    public void setClickParams(String eventParam, String url, String vdid, String sessionId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("", eventParam);
        params.put("vdid", vdid);
        params.put("", sessionId);
        params.put("curl", url);
        sendEvent(StatisticConstant.DataType.CLICK, params);
    }

    public void setSearchParams(String keyWord, String keyType, String url, String keyCount) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("", keyWord);
        params.put("", keyType);
        params.put("curl", url);
        params.put("", keyCount);
        // The data type constant is spelled SERACH in StatisticConstant and is used as it stands.
        sendEvent(StatisticConstant.DataType.SERACH, params);
    }
}
