/*
 * Holds one real-name session in static fields, so only one session exists per process and every
 * screen reads the same values. initSession sets the caller's identity, listener and sign-in
 * state, and clears the exchange result and the four progress flags. The exchange result and
 * server switches are filled in later by their setters. Many getters are aliases that return the
 * same field under other names. gotoLogon is the one exit path here: it notifies the listener,
 * closes the screen and answers the callback.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;

import java.util.HashMap;
import java.util.Map;

/**
 * State of one real-name session: who started it (app, source, user, business), the host's
 * listener and whether the user was signed in, the account data from the random-number exchange,
 * the server switches, and what has happened so far. When the server asks for a new sign-in the
 * host is told (NEED_LOGON): signing in stays the host's job.
 */
public class PrnSessionUtil {
    public static final String PLUGIN_VERSION = "1.6.1";
    public static final String TERMINAL_TYPE = "13";

    private static String appId;
    private static PrimaryRealNameProxy.SourceType source;
    private static String userId;
    private static String bizType;
    private static String cardId;
    private static boolean hasLogin;
    private static PrimaryRealNameProxy.PrimaryRealNameListener listener;
    private static ExchangeRmdNumInterface exchangeRmdNum;
    /**
     * Not cleared by initSession: switches merge across sessions, with later values replacing
     * earlier ones per key.
     */
    private static final Map<String, SwitchDate> switches = new HashMap<>();
    private static boolean resultHandled;
    private static boolean statusChanged;
    private static boolean infoCompleted;
    private static boolean authSuccess;

    /** Told whether the caller may go on after the sign-in question. */
    public interface AdvancedSwitchCallback {
        void onResult(boolean isSuccess);
    }

    public static void initSession(String appId, PrimaryRealNameProxy.SourceType source, String userId, String bizType,
                                   String cardId, boolean hasLogin, PrimaryRealNameProxy.PrimaryRealNameListener listener) {
        PrnSessionUtil.appId = appId;
        PrnSessionUtil.source = source;
        PrnSessionUtil.userId = userId;
        PrnSessionUtil.bizType = bizType;
        PrnSessionUtil.cardId = cardId;
        PrnSessionUtil.hasLogin = hasLogin;
        PrnSessionUtil.listener = listener;
        // Resets the exchange result, so a new session starts without the previous user's account
        // data.
        exchangeRmdNum = null;
        resultHandled = false;
        statusChanged = false;
        infoCompleted = false;
        authSuccess = false;
    }

    public static void setExchangeRmdNumInterface(ExchangeRmdNumInterface info) {
        exchangeRmdNum = info;
    }

    /** Account data of the session user (from the random-number exchange); null before it. */
    public static ExchangeRmdNumInterface getUserInfo() {
        return exchangeRmdNum;
    }

    /**
     * Returns the same field as getUserInfo; getSessionInfo and getRealNameInfo below return it
     * too.
     */
    public static ExchangeRmdNumInterface getExchangeRmdNum() {
        return exchangeRmdNum;
    }

    public static ExchangeRmdNumInterface getSessionInfo() {
        return exchangeRmdNum;
    }

    public static ExchangeRmdNumInterface getRealNameInfo() {
        return exchangeRmdNum;
    }

    /** The host's listener. */
    public static PrimaryRealNameProxy.PrimaryRealNameListener getListener() {
        return listener;
    }

    /**
     * getCallBack, getCallback and getResultCallback all return the listener that getListener
     * returns.
     */
    public static PrimaryRealNameProxy.PrimaryRealNameListener getCallBack() {
        return listener;
    }

    public static PrimaryRealNameProxy.PrimaryRealNameListener getCallback() {
        return listener;
    }

    public static PrimaryRealNameProxy.PrimaryRealNameListener getResultCallback() {
        return listener;
    }

    /** Whether the user was signed in when the session started (passed back with each result). */
    public static boolean hasLogin() {
        return hasLogin;
    }

    /**
     * These three also return the sign-in flag, not any result data.
     */
    public static boolean getResultData() {
        return hasLogin;
    }

    public static boolean getCallBackData() {
        return hasLogin;
    }

    public static boolean getAuthResultData() {
        return hasLogin;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getUserId() {
        return userId;
    }

    /** Source of the session as text ("EPP_ANDROID", "SN_ANDROID", ...); "" without a session. */
    public static String getSourceType() {
        // Uses the source's getResult text; before any initSession the source is null and this
        // gives an empty string.
        return source == null ? "" : source.getResult();
    }

    public static String getSource() {
        return getSourceType();
    }

    public static String getClientSource() {
        return getSourceType();
    }

    /** Business the authentication is for; null when none was given. */
    public static String getAuthSourceNo() {
        return bizType;
    }

    /**
     * Falls back to "1" only when bizType is null; an empty bizType is returned as is.
     */
    public static String getActiveSource() {
        return bizType == null ? "1" : bizType;
    }

    public static String getCardId() {
        return cardId;
    }

    public static String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    public static String getEppVersion() {
        return PLUGIN_VERSION;
    }

    /**
     * The application is not used; the type is always the constant.
     */
    public static String getTerminalType(Application application) {
        return TERMINAL_TYPE;
    }

    /** Query string naming the session for the wallet's web pages. */
    public static String getUrlParams() {
        // No encoding is applied: appId "A1" with source text "EPP_ANDROID" gives
        // "?appId=A1&sourceType=EPP_ANDROID", and a null appId gives an empty value.
        return "?appId=" + (appId == null ? "" : appId) + "&sourceType=" + getSourceType();
    }

    public static void saveSwitches(Map<String, SwitchDate> map) {
        if (map != null) {
            switches.putAll(map);
        }
    }

    public static SwitchDate getSwitch(String key) {
        return switches.get(key);
    }

    /** Fingerprint pay is offered only while its switch is open. */
    public static boolean isFpPayEnabled() {
        SwitchDate sw = switches.get("guideFingerSwitch");
        // A missing "guideFingerSwitch" entry and any status other than exactly "open" both turn
        // it off.
        return sw != null && "open".equals(sw.getModuleStatus());
    }

    /** The result page is shown unless the host started the session for a business of its own. */
    public static boolean shouldShowAuthResult() {
        // Null and empty bizType both count as no business of the host's.
        return bizType == null || bizType.length() == 0;
    }

    /**
     * The four progress flags below are only stored here; initSession resets them all to false.
     */
    public static void setResultHandled(boolean handled) {
        resultHandled = handled;
    }

    public static boolean isResultHandled() {
        return resultHandled;
    }

    public static void setStatusChanged(boolean changed) {
        statusChanged = changed;
    }

    public static boolean isStatusChanged() {
        return statusChanged;
    }

    public static void setInfoCompleted(boolean completed) {
        infoCompleted = completed;
    }

    public static boolean isInfoCompleted() {
        return infoCompleted;
    }

    public static void setAuthSuccess(boolean success) {
        authSuccess = success;
    }

    public static boolean isAuthSuccess() {
        return authSuccess;
    }

    /** The server asks for a new sign-in: the host is told (NEED_LOGON) and this screen closes. */
    public static void gotoLogin(Activity activity, AdvancedSwitchCallback callback) {
        gotoLogon(activity, callback);
    }

    /**
     * The order is fixed. The listener first hears NEED_LOGON with the start-time sign-in flag and
     * an empty message. Then an Activity context is finished. Last, the callback gets false, so
     * the caller does not go on.
     */
    public static void gotoLogon(Context context, AdvancedSwitchCallback callback) {
        if (listener != null) {
            listener.callBack(PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON, hasLogin, "");
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /** Called on a "5015" answer: the request is not repeated until the host has signed in again. */
    public static void checkAdvancedSwitch(Activity activity, AdvancedSwitchCallback callback) {
        // Behaves exactly like gotoLogon; no switch is read here.
        gotoLogon(activity, callback);
    }
}
