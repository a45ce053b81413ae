package com.zalnera.android.data.passport;

import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

/**
 * The passport's answer to a change of the account: errorCode "0" when it was made, else the
 * code and the (URL-encoded) message the user is shown.
 */
public class ApiResponse {

    public String errorCode;

    public String message;

    /** The answer the passport gave, null when there was none or it was no JSON. */
    static ApiResponse from(BaseLocalModel model) {
        if (model == null || TextUtils.isEmpty(model.getData())) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(model.getData());
            ApiResponse response = new ApiResponse();
            response.errorCode = json.optString("errorCode");
            response.message = json.optString("message");
            return response;
        } catch (Exception e) {
            LogUtils.error("passport answer: " + e);
            return null;
        }
    }
}
