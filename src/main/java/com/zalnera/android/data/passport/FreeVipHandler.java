package com.zalnera.android.data.passport;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * Asks the vip server for the free vip of a promotion (actId) that the app's channel takes part
 * in. Only the server grants it: the answer says whether it did.
 */
public class FreeVipHandler {

    private static final String URL = "https://api.vip.ixraren.com/v2/activity/freevip";

    /** Runs on a worker thread; true only when the server answers that the vip was granted. */
    public static boolean acquireFreeVip(Context context, String username, String token, String actId) {
        try {
            Bundle params = new Bundle();
            params.putString("username", username);
            params.putString("token", token == null ? "" : URLDecoder.decode(token, "UTF-8"));
            params.putString("actid", actId);
            BaseLocalModel model = HttpUtils.httpPost(URL, params);
            if (model == null || TextUtils.isEmpty(model.getData())) {
                return false;
            }
            // optString yields "0" whether the server sends the code as a number or as a string.
            return "0".equals(new JSONObject(model.getData()).optString("errorCode"));
        } catch (Exception e) {
            LogUtils.error("free vip: " + e);
            return false;
        }
    }
}
