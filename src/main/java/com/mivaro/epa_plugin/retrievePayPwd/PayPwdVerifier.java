package com.mivaro.epa_plugin.retrievePayPwd;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.epa_plugin.retrievePayPwd.activity.PayPwdTransferActivity;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;

/**
 * Gate before the screens that move money: they open only for a user who has set a payment
 * password ("1" in hasPayPwd). Otherwise the user is sent to set one and the callback is not run.
 */
public class PayPwdVerifier {
    /**
     * Created on first call; getInstance is synchronized so two threads never make two instances.
     */
    private static PayPwdVerifier instance;

    public interface VerifyCallback {
        void onVerified();
    }

    /** Told when the user cannot go on for want of a payment password. */
    public static class PayPwdRetrieveErrorListener {
        public void onError(String message) {
        }
    }

    public static synchronized PayPwdVerifier getInstance() {
        if (instance == null) {
            instance = new PayPwdVerifier();
        }
        return instance;
    }

    public void verify(Activity activity, VerifyCallback callback) {
        verify(activity, callback, null);
    }

    public void verify(Activity activity, VerifyCallback callback, PayPwdRetrieveErrorListener errorListener) {
        // A closed screen can neither show the toast's follow-up screen nor take a result, so
        // nothing runs.
        if (ActivityUtils.isActivityDestroyed(activity)) {
            return;
        }
        // Only the exact string "1" counts; null, empty or any other value sends the user to set a
        // password.
        if ("1".equals(UserInfoHelper.getHasPayPwd2())) {
            // A null callback still counts as verified and just returns.
            if (callback != null) {
                callback.onVerified();
            }
            return;
        }
        // The same text goes to the toast and to the listener, before the set-password screen
        // opens.
        String message = "\u8bf7\u5148\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801";
        ToastHelper.showAppToast(message);
        if (errorListener != null) {
            errorListener.onError(message);
        }
        Intent intent = new Intent(activity, PayPwdTransferActivity.class);
        // false opens the screen for setting a first password, not for resetting one.
        intent.putExtra("isResetPayPwd", false);
        activity.startActivity(intent);
    }
}
