package com.mivaro.mobile.epa.paypwdmanager;

import android.app.Activity;

import com.mivaro.mobile.epa.paypwdmanager.model.PpmInfo;

import org.apache.http.client.CookieStore;

/**
 * Setting the payment password is done by the wallet's password module, which is not part of this
 * app: the request is answered as not done (FAIL), so no password is set here.
 */
public class PayPwdManager {
    /**
     * Created once at class load; getInstance always returns this same object.
     */
    private static final PayPwdManager INSTANCE = new PayPwdManager();

    public enum SourceType {
        SDK_ANDROID, EPP_ANDROID, SN_ANDROID, OTHER_ANDROID
    }

    public enum SetPayPwdResult {
        SUCCESS, FAIL, CANCEL, NEED_LOGON
    }

    public interface SetPayPwdListener {
        void callBack(SetPayPwdResult result, String message);
    }

    public interface TrackListener {
        void clickTrack(String eventId, String eventLable);
    }

    public static PayPwdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every argument is ignored. When the listener is not null, it is called once with FAIL and a
     * fixed message before this returns, on the caller's thread. With a null listener nothing
     * happens.
     */
    public void setPayPwd(SourceType sourceType, String appFlag, String source, String appVersion, Activity activity,
                          PpmInfo info, CookieStore cookieStore, SetPayPwdListener listener, TrackListener trackListener,
                          boolean isReset) {
        if (listener != null) {
            listener.callBack(SetPayPwdResult.FAIL, "\u652f\u4ed8\u5bc6\u7801\u6a21\u5757\u4e0d\u53ef\u7528");
        }
    }
}
