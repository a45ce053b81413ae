package com.zalnera.android.data.passport;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * The sports vip of the account, as the vip server answers it: status 1 is a valid sports vip.
 */
public class AccountUpgradeHelper {

    private static final String URL = "https://api.vip.ixraren.com/v2/vip/sportsvip";

    public static class SportVipStatus {
        public int status;
        public boolean isSportVip;

        @Override
        public String toString() {
            return "SportVipStatus{status=" + status + "}";
        }
    }

    /** Runs on a worker thread; null when the vip server can't be reached. */
    public static SportVipStatus getSportVipStatus(String username, String token) {
        try {
            Bundle params = new Bundle();
            params.putString("username", username);
            params.putString("token", token == null ? "" : URLDecoder.decode(token, "UTF-8"));
            BaseLocalModel model = HttpUtils.httpPost(URL, params);
            if (model == null || TextUtils.isEmpty(model.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(model.getData());
            // Without this check, a missing status would read as status 0, which is
            // indistinguishable from a real non-vip answer.
            if (!json.has("status")) {
                return null;
            }
            SportVipStatus result = new SportVipStatus();
            result.status = json.optInt("status");
            result.isSportVip = result.status == 1;
            return result;
        } catch (Exception e) {
            LogUtils.error("sports vip: " + e);
            return null;
        }
    }
}
