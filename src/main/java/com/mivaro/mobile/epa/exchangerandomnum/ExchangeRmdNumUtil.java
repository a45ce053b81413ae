/*
 * Resolves user information for a host app's cookie store and reports the outcome through a single
 * listener callback. setApplication and setNetEv pass the context and network type on to the
 * shared network and kit classes. exchangeRmdNum validates its inputs and takes shortcuts through
 * ExchangeSession, which holds the listener, the cached user info and the cookie-change check;
 * only when no shortcut applies does it send a request with ExchangeRequester. The SourceType
 * decides which request is sent, and the parameters of each sent request are stored in
 * ExchangeHistoryRequestInfo, which getHistoryRequestInfo returns.
 */
package com.mivaro.mobile.epa.exchangerandomnum;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;
import com.mivaro.mobile.epa.exchangerandomnum.net.ExchangeRequester;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.exchangerandomnum.connector.HistoryRequestInfo;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeHistoryRequestInfo;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRmdNumBean;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.CookieStore;

/**
 * 随机数兑换工具类
 *
 */
public class ExchangeRmdNumUtil {

    /**
     * toString returns the stored string, which for every constant here equals its name.
     */
    public enum SourceType {
        SDK_ANDROID("SDK_ANDROID"),
        EPP_ANDROID("EPP_ANDROID"),
        SN_ANDROID("SN_ANDROID"),
        /**
         * 非SDK
         */
        OTHER_ANDROID("OTHER_ANDROID");
        private String result;

        private SourceType(String result) {
            this.result = result;
        }

        /**
         * Keyed by toString, so fromString("SDK_ANDROID") gives SDK_ANDROID, and any unknown or
         * null string gives null.
         */
        private static final Map<String, SourceType> stringToEnum = new HashMap<>();

        // Initialize map from StringValue to enum.
        static {
            for (SourceType val : values())
                stringToEnum.put(val.toString(), val);
        }

        /**
         * 根据字符获取SourceType
         *
         * @param result
         * @return
         */
        public static SourceType fromString(String result) {
            return stringToEnum.get(result);
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return this.result;
        }
    }


    /**
     * NEED_LOGON's text is the same 5015 code that the request callback in exchangeRmdNum turns
     * into this result.
     */
    public enum ExchangeRmdNumResult {
        SUCCESS("success"),
        FAIL("fail"),
        /**
         * 需要登陆
         */
        NEED_LOGON("5015"),
        OPEN_AUTH_UNBIND("open_auth_unbind");

        private String result;

        private ExchangeRmdNumResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        @Override
        public String toString() {
            return this.result;
        }
    }


    /**
     * 设置Application上下文
     *
     * @param application
     */
    public static void setApplication(Application application) {
        // A null application is ignored, leaving any context set earlier in place.
        if (null != application) {
            NetKitApplication.getInstance().setmContext(application);
            EpaKitsApplication.setmContext(application);
        }
    }

    /**
     * 设置网络环境
     *
     * @param type {@link Environment_Config.NetType}
     */
    public static void setNetEv(Environment_Config.NetType type) {
        // A null type is ignored, leaving the current environment unchanged.
        if (type != null) {
            Environment_Config.initNetWord(type);
        }
    }


    /**
     * 兑换随机数，结果通过 rmdNumListene 回调
     *
     * @param cookieStore   {@link org.apache.http.client.CookieStore}
     */
    public static void exchangeRmdNum(final String appId,
                                      final SourceType sourceType, final String appVersion, final String clientId,
                                      final Context context, final CookieStore cookieStore,
                                      final ExchangeRmdNumListener rmdNumListene) {
        // A request answered with 5015 (sign in again) reports NEED_LOGON through this listener.
        ExchangeSession.setListener(rmdNumListene);

        // A null context fails at once, before any session or network work.
        if (context == null) {
            if (rmdNumListene != null) {
                rmdNumListene.callBack(ExchangeRmdNumResult.FAIL, null, "Context is null");
            }
            return;
        }

        // Inside the app whose package name is this fixed string, user info is loaded straight
        // from ExchangeSession and reported as success, with no header check and no request.
        if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
            ExchangeRmdNumInterface userInfo = ExchangeSession
                    .loadUserInfo(context);
            if (rmdNumListene != null) {
                rmdNumListene.callBack(ExchangeRmdNumResult.SUCCESS, userInfo, "");
            }
            return;
        }

        // cookie未发生改变 继续使用原对象
        if (!ExchangeSession.isCookieChanged(cookieStore)) {
            if (rmdNumListene != null) {
                rmdNumListene.callBack(ExchangeRmdNumResult.SUCCESS,
                        ExchangeSession.getUserInfo(), "");
            }
            return;
        }

        String platformTag = ExchangeSession.getPlatformTag(context);
        // 请求头信息不全
        if (sourceType == null || TextUtils.isEmpty(appVersion) ||
                TextUtils.isEmpty(platformTag)) {
            // appId and clientId are not checked here; only the OTHER_ANDROID branch requires
            // them.
            LogUtils.d("ExrnUtil", "header is null");
            if (rmdNumListene != null) {
                rmdNumListene.callBack(ExchangeRmdNumResult.FAIL, null, "header is null");
            }
            return;
        }

        // Passes the caller's cookie store to EpaHttpUrlConnection before the request is built.
        if (!"com.mivaro.mobile.epa".equals(context.getPackageName())) {
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
        }
        ExchangeRequester requester = new ExchangeRequester();
        // Maps each requester outcome to exactly one listener result, and every path tolerates a
        // null listener.
        ExchangeRequester.ExchangeCallback callback = new ExchangeRequester.ExchangeCallback() {
            @Override
            public void setSuccess(ExchangeRmdNumInterface userInfo) {
                if (rmdNumListene != null) {
                    rmdNumListene.callBack(ExchangeRmdNumResult.SUCCESS, userInfo, "");
                }
            }

            @Override
            public void serviceError(String code, String message) {
                if (rmdNumListene != null) {
                    // Code 5015 becomes NEED_LOGON with no user; any other code comes back as the
                    // openAuthCode of a new bean, together with the server message.
                    if ("5015".equals(code)) {
                        // 需要登录
                        rmdNumListene.callBack(ExchangeRmdNumResult.NEED_LOGON, null, "");
                    } else {
                        ExchangeRmdNumBean rmdNumBean = new ExchangeRmdNumBean();
                        rmdNumBean.setOpenAuthCode(code);
                        rmdNumListene.callBack(ExchangeRmdNumResult.FAIL, rmdNumBean, message);
                    }
                }
            }

            @Override
            public void openAuthUnBind(ExchangeRmdNumInterface userInfo, String message) {
                if (rmdNumListene != null) {
                    rmdNumListene.callBack(ExchangeRmdNumResult.OPEN_AUTH_UNBIND, userInfo, message);
                }
            }
        };
        // SDK_ANDROID and SN_ANDROID send the authorization-code request with only the version and
        // platform tag, and EPP_ANDROID matches no branch, so for it nothing is sent and the
        // listener is not called. The request info is recorded before sending, so
        // getHistoryRequestInfo reflects this call.
        if (sourceType == SourceType.SDK_ANDROID || sourceType == SourceType.SN_ANDROID) {
            ExchangeHistoryRequestInfo.getInstance().setRequestInfo(appId, sourceType, appVersion, clientId);
            requester.exchangeByAuthorizationCode(appVersion, platformTag, callback);
        } else if (sourceType == SourceType.OTHER_ANDROID) {
            // OTHER_ANDROID needs both appId and clientId; if either is empty, the call fails
            // without sending anything.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(clientId)) {
                if (rmdNumListene != null) {
                    rmdNumListene.callBack(ExchangeRmdNumResult.FAIL, null, "商户信息不全");
                }
            } else {
                ExchangeHistoryRequestInfo.getInstance().setRequestInfo(appId, sourceType, appVersion, clientId);
                requester.exchangeByAuthCodeSdk(appId, clientId, appVersion, platformTag, callback);
            }
        }
    }

    public static ExchangeRmdNumInterface getUser() {
        // Returns the user info cached in ExchangeSession, the same value the unchanged-cookie
        // shortcut reports.
        return ExchangeSession.getUserInfo();
    }

    public static void clearUser() {
        // Clears the cached user info, so getUser returns null afterwards.
        ExchangeSession.setUserInfo(null);
    }

    /**
     * 获取兑换历史记录请求信息
     *
     * @return
     */
    public static HistoryRequestInfo getHistoryRequestInfo() {
        // Returns the shared instance that holds the appId, source type, version and clientId of
        // the last request sent.
        return ExchangeHistoryRequestInfo.getInstance();
    }


    /**
     * user is null for FAIL results except service errors, where it is a bean carrying the error
     * code.
     */
    public interface ExchangeRmdNumListener {
        /**
         * @param result 兑换结果
         * @param user   登录用户信息
         * @param msg    提示信息
         */
        void callBack(ExchangeRmdNumResult result, ExchangeRmdNumInterface user, String msg);
    }

}
