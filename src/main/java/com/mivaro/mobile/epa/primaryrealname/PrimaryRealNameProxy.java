/*
 * Starts the primary real-name verification flow and reports its outcome through
 * PrimaryRealNameListener. gotoRealName checks its inputs and asks SwitchProxy for module
 * switches, which the query callback saves into the PrnSessionUtil session. It stops with a toast
 * when the realNameVerify switch is closed. Otherwise it shows a progress dialog, fills the
 * session with the caller's data and listener, and exchanges a random number through
 * ExchangeRmdNumUtil. On success the returned interface is cached in the session and
 * RealNameAuthActivity is opened; FAIL and NEED_LOGON go straight back to the listener, while
 * setNetEv and setApplication only forward their argument to ExchangeRmdNumUtil.
 */
package com.mivaro.mobile.epa.primaryrealname;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.ActivityLifeCycleUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.epa.kits.view.ProgressViewDialog;
import com.mivaro.mobile.epa.primaryrealname.activity.RealNameAuthActivity;
import com.mivaro.mobile.epa.primaryrealname.util.PrnSessionUtil;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;

/**
 *
 * 功能描述:初级地址实名认证入口类
 */
public class PrimaryRealNameProxy {

    /**
     * 认证来源
     */
    public enum SourceType {
        SDK_ANDROID("SDK_ANDROID"),
        EPP_ANDROID("EPP_ANDROID"),
        SN_ANDROID("SN_ANDROID"),

        OTHER_ANDROID("OTHER_ANDROID");

        /**
         * Maps each constant's string value to the constant and is filled once from values() in
         * the static block below. fromString reads it, so "SN_ANDROID" gives SN_ANDROID, and any
         * unknown or null text gives null.
         */
        private static final Map<String, SourceType> stringToEnum = new HashMap<String, SourceType>();

        static {
            for (SourceType type : values())
                stringToEnum.put(type.toString(), type);
        }

        private String result;

        SourceType(String result) {
            this.result = result;
        }

        public static SourceType fromString(String symbol) {
            return stringToEnum.get(symbol);
        }

        public String getResult() {
            return result;
        }

        /**
         * toString returns the same text as getResult, so the map keys and the strings handed to
         * SwitchProxy and ExchangeRmdNumUtil match the constant names.
         */
        @Override
        public String toString() {
            return result;
        }
    }

    public static void setNetEv(Environment_Config.NetType netType) {
        ExchangeRmdNumUtil.setNetEv(netType);
    }

    public static void setApplication(Application application) {
        ExchangeRmdNumUtil.setApplication(application);
    }

    /**
     * 进入初级地址实名认证流程，返回为 PrimaryRealNameListener 的 callBack 回调方法，上层应用关注认证结果（是否成功）就可以了。
     *
     * @param appId       应用ID
     * @param source      SDK调用的来源，包括 SDK_ANDROID、EPP_ANDROID、SN_ANDROID、OTHER_ANDROID
     * @param userId      userId不能为空
     * @param context     页面上下文，不能为空
     * @param cookieStore cookie
     * @param bizType     开通标识
     * @param cardId      卡ID
     * @param appplyNum   交换随机数时传入的编号
     * @param hasLogin    是否已登录
     * @param listener    PrimaryRealNameListener监听
     */
    public static void gotoRealName(String appId, final SourceType source, String userId, final Context context,
                                    CookieStore cookieStore, String bizType, String cardId, String appplyNum,
                                    boolean hasLogin, final PrimaryRealNameListener listener) {

        // Missing userId, context or source ends the call silently: no switch query, no dialog,
        // and the listener is never called.
        if (TextUtils.isEmpty(userId) || context == null || source == null) {
            return;
        }
        /* 查询开关 */
        SwitchProxy.querySwitch(appId, SwitchProxy.SourceType.fromString(source.getResult()),
                userId, "PRN_SDK", "1.6.1", context, cookieStore,
                new SwitchProxy.QuerySwitchListener() {
                    @Override
                    public void callBack(SwitchProxy.QuerySwitchResult switchResult, Map<String, SwitchDate> switchDateMap, String message) {
                        // Only a SUCCESS result stores the switches; on any other result the
                        // session keeps whatever switches it already held.
                        if (switchResult == SwitchProxy.QuerySwitchResult.SUCCESS) {
                            // 将开关放入session
                            PrnSessionUtil.saveSwitches(switchDateMap);
                        }
                    }
                });
        /* 判断開關 */
        final SwitchDate prnSwitch = PrnSessionUtil.getSwitch("realNameVerify");
        // The realNameVerify switch is read from the session. When it exists and its status is
        // "close", its description is shown as a toast, and no exchange is started and no listener
        // called. A missing switch counts as open.
        if (prnSwitch != null && "close".equals(prnSwitch.getModuleStatus())) {
            ToastUtil.showMessage(context, prnSwitch.getModuleDesc());
        } else {

            /* 展示菊花 */
            if (context instanceof Activity) {
                // The dialog is only shown for an Activity context, but the exchange callback
                // dismisses it for every result.
                ProgressViewDialog.getInstance().showProgressDialog((Activity) context);
            }
            /*install session */
            PrnSessionUtil.initSession(appId, source, userId, bizType, cardId, hasLogin, listener);

            // The session's result-handled flag is reset so that this new flow starts unhandled.
            PrnSessionUtil.setResultHandled(false);
            /* 交换随机数 */
            ExchangeRmdNumUtil.exchangeRmdNum(appId, ExchangeRmdNumUtil.SourceType.fromString(source.getResult()),
                    userId, appplyNum, context, cookieStore,
                    new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                        @Override
                        public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeRmdNumResult,
                                             ExchangeRmdNumInterface exchangeRmdNumInterface, String message) {
                            // 隐藏菊花
                            ProgressViewDialog.getInstance().dismissProgressDialog();

                            // SUCCESS opens the auth page, FAIL reports the exchange message, and
                            // NEED_LOGON reports a null message; any other result reports nothing.
                            // The hasLogin value passed back is read from the session at callback
                            // time.
                            switch (exchangeRmdNumResult) {
                                case SUCCESS:
                                    // If the context has been destroyed by the time the exchange
                                    // returns, nothing is cached, no page opens and the listener
                                    // is not called.
                                    if (!ActivityLifeCycleUtil.isActivityDestory(context)) {
                                        /* 缓存结果接口 */
                                        PrnSessionUtil.setExchangeRmdNumInterface(exchangeRmdNumInterface);
                                        /* 跳转到实名认证页面 */
                                        Intent intent = new Intent(context, RealNameAuthActivity.class);
                                        // The exchange interface is cached in the session before
                                        // the Intent is started, so it is already there when
                                        // RealNameAuthActivity opens.
                                        context.startActivity(intent);
                                    }
                                    break;
                                case FAIL:
                                    LogUtils.e("PrimaryRealNameProxy", "ExchangeRmdNumListener FAIL");
                                    if (listener != null) {
                                        listener.callBack(PrimaryRealNameResult.FAIL, PrnSessionUtil.hasLogin(), message);
                                    }
                                    break;
                                case NEED_LOGON:
                                    LogUtils.d("PrimaryRealNameProxy", "ExchangeRmdNumListener NEED_LOGON");
                                    if (listener != null) {
                                        /* 回调需要登陆 */
                                        listener.callBack(PrimaryRealNameResult.NEED_LOGON, PrnSessionUtil.hasLogin(), null);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * 进入初级地址实名认证流程，返回为 PrimaryRealNameListener 的 callBack 回调方法，上层应用关注认证结果（是否成功）就可以了。
     *
     * @param appId       应用ID
     * @param source      SDK调用的来源，包括 SDK_ANDROID、EPP_ANDROID、SN_ANDROID、OTHER_ANDROID
     * @param userId      userId不能为空
     * @param context     页面上下文，不能为空
     * @param cookieStore cookie
     * @param bizType     开通标识
     * @param cardId      卡ID
     * @param hasLogin    是否已登录
     * @param listener    PrimaryRealNameListener监听
     */
    public static void gotoRealName(String appId, final SourceType source, String userId, final Context context,
                                    CookieStore cookieStore, String bizType, String cardId, boolean hasLogin,
                                    final PrimaryRealNameListener listener) {

        // Runs the same flow with a null apply number passed to the random-number exchange.
        gotoRealName(appId, source, userId, context, cookieStore, bizType, cardId, null, hasLogin, listener);
    }

    /**
     * 功能描述:初级认证回调接口，返回相应的Result
     */
    public interface PrimaryRealNameListener {
        /**
         * hasLogin is the session's login flag when the callback fires; message may be null, as it
         * is for NEED_LOGON coming from the exchange.
         */
        void callBack(PrimaryRealNameResult primaryResult, boolean hasLogin, String message);
    }

    /**
     * 功能描述：返回给上层的实名认证Result，共有四种结果，SUCCESS（成功）、FAIL（失败）、CANCEL（取消认证）和NEED_LOGON（需要先登录）
     */
    public enum PrimaryRealNameResult {
        /**
         * 成功
         */
        SUCCESS("success"),
        /**
         * 失败
         */
        FAIL("fail"),
        /**
         * 取消
         */
        CANCEL("cancel"),
        /**
         * 需要登录
         */
        NEED_LOGON("5015");
        /**
         * String code returned by both getResult and toString.
         */
        private String result;

        PrimaryRealNameResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return result;
        }
    }
}
