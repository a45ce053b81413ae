package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * Asks the passport's private-message service how many messages the user has. The username and
 * token are the logged-in account's when the caller passes none.
 */
public class PrivateMsgRequest {

    private static final String URL_MSG_COUNT = "https://api.passport.videohub.example/v3/privatemsg/getmsgcount.do";

    public enum PrivateMsgType {
        ALL
    }

    private final String username;
    private final String token;

    public PrivateMsgRequest(Context context, String username, String token) {
        // An empty string counts as missing, the same as null.
        this.username = TextUtils.isEmpty(username) ? AccountPreferences.getUsername(context) : username;
        this.token = TextUtils.isEmpty(token) ? AccountPreferences.getLoginToken(context) : token;
    }

    /**
     * Null when the service can't be reached or answers an error.
     */
    public PrivateMsg queryMessageCount(PrivateMsgType type) {
        Bundle params = new Bundle();
        params.putString("username", username);
        params.putString("token", token);
        // The enum's name in lower case, so ALL is sent as "all".
        params.putString("type", type.name().toLowerCase());
        params.putString("device", "aph");
        params.putString("format", "json");
        try {
            BaseLocalModel model = HttpUtils.httpGets(URL_MSG_COUNT, params);
            if (model == null || TextUtils.isEmpty(model.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(model.getData());
            JSONObject result = json.optJSONObject("result");
            // A missing errorCode reads as -1, so only an explicit 0 that comes with a result
            // object counts.
            if (json.optInt("errorCode", -1) != 0 || result == null) {
                return null;
            }
            PrivateMsg msg = new PrivateMsg();
            // Missing fields read as 0.
            msg.totalNum = result.optInt("totalNum");
            msg.newMsgNum = result.optInt("newMsgNum");
            return msg;
        } catch (Exception e) {
            LogUtils.error("queryMessageCount: " + e);
            return null;
        }
    }
}
