/*
 * Fetches the logged-in user's points balance on a background thread and reports it on the UI
 * thread. fetchPMoney reads the username and token from account preferences and posts them with an
 * MD5 sign. A non-empty response body goes to handleResponse, which either saves the balance and
 * calls onPMoneyLoaded, or shows the server message as a toast when errcode is nonzero. Subclasses
 * override the two empty hooks.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONObject;

public class PMoneyLoader {
    /**
     * Held weakly, and checked again before each use, because the activity can be collected or
     * finish while the request runs.
     */
    private final WeakReference<Activity> activityRef;

    public PMoneyLoader(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Runs on the UI thread after the balance has been saved to account preferences.
     */
    protected void onPMoneyLoaded(float money) {
    }

    /**
     * Runs on the UI thread only when the request gave nothing or an empty body. Errcode failures
     * and parse errors never reach it.
     */
    protected void onPMoneyError(Throwable t) {
    }

    private Bundle buildParams(String username, String token) {
        String p = "YOUR_SIGN_SALT";

        String baseStr = username + "&" + p;
        // The sign is the 32-character MD5 of username, "&" and a fixed salt. A null digest
        // becomes an empty sign.
        String sign = MD5.MD5_32(baseStr);
        if (sign == null) {
            sign = "";
        }

        Bundle params = new Bundle();
        params.putString("username", username);
        try {
            // The stored token is URL-decoded before sending. If decoding throws, the token is
            // left out of the parameters.
            params.putString("token", URLDecoder.decode(token, "UTF-8"));
        } catch (Exception e) {
            LogUtils.error("jdoe = > get P money getParams :" + e, e);
        }
        params.putString("sign", sign);

        return params;
    }

    private void handleResponse(String data) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(data);
            // A missing errcode counts as 0, which is success. A missing message falls back to the
            // load-failure string, and that fallback is URL-decoded too.
            int errcode = obj.optInt("errcode", 0);
            String message = obj.optString("message", activityRef.get().getString(R.string.detail_load_fail));
            if (errcode != 0) {//get P MB failed
                message = URLDecoder.decode(message, "UTF-8");
                ToastUtil.showShortMsg(activityRef.get(), message);
            } else {
                // pbamount is parsed with 0 given as the fallback value, and the result is stored
                // before the hook fires.
                float mb = ParseUtil.parseFloat(obj.optString("pbamount"), 0);
                AccountPreferences.putPMoney(activityRef.get(), mb);
                onPMoneyLoaded(mb);
            }
        } catch (Exception e) {
            LogUtils.error(" onGetPMoneyUsrInfoSucc error:" + e, e);
        }
    }

    public boolean isLoggedIn() {
        return activityRef != null && activityRef.get() != null && AccountPreferences.getLogin(activityRef.get());
    }

    public void fetchPMoney() {
        if (activityRef == null || activityRef.get() == null || !isLoggedIn()) {
            return;
        }

        final String username = AccountPreferences.getUsername(activityRef.get());
        final String token = AccountPreferences.getLoginToken(activityRef.get());

        if (username == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseLocalModel model = HttpUtils.httpPost("http://api.points.example/getmemberinfo", buildParams(username, token));

                // Skips the UI callback entirely if the activity is gone or finishing, so neither
                // hook fires then.
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (model != null && !TextUtils.isEmpty(model.getData())) {
                                handleResponse(model.getData());
                            } else {
                                onPMoneyError(new Exception("请求失败"));
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
