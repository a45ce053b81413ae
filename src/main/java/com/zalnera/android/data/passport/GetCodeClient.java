package com.zalnera.android.data.passport;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.HttpUtils;

/**
 * Asks the passport to send a check code by SMS to a phone (to bind it to the account). Answer
 * "0": sent; "18": an image code must be typed first (imageCode, keyed by imageCodeId).
 */
public class GetCodeClient {

    private static final String URL = "https://api.passport.example/v3/msg/sendPhoneCheckCode.do";

    private final GetCodeRequest request;

    public GetCodeClient(GetCodeRequest request) {
        this.request = request;
    }

    /**
     * Exceptions from the post reach the caller. The result is null when the passport gave no body
     * or no JSON. No token is sent, only the username.
     */
    public ApiResponse executeSync() throws Exception {
        Bundle params = new Bundle();
        params.putString("phone", request.phone);
        params.putString("username", request.username);
        params.putString("source", request.source);
        params.putString("from", "aph");
        params.putString("format", "json");
        // Each image field is left out while null. To retry after an answer of "18", set both.
        if (request.imageCode != null) {
            params.putString("imageCode", request.imageCode);
        }
        if (request.imageCodeId != null) {
            params.putString("imageCodeId", request.imageCodeId);
        }
        return ApiResponse.from(HttpUtils.httpPost(URL, params));
    }

    public static class GetCodeRequest {
        public final String phone;
        public final String username;
        public String source;
        public String imageCode;
        public String imageCodeId;

        public GetCodeRequest(Context context, String phone) {
            this.phone = phone;
            // The username is read once, here. A later sign-in change is not picked up by this
            // request.
            this.username = AccountPreferences.getUsername(context);
        }
    }
}
