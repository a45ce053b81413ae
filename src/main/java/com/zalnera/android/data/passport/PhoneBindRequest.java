package com.zalnera.android.data.passport;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;

/**
 * Binds the phone to the signed-in account with the SMS check code; an account that has no
 * password of its own (third-party or device sign-in) sets one with it.
 */
public class PhoneBindRequest {

    private static final String URL = "https://api.passport.example/v3/update/bindPhone.do";

    private final PhoneBindParams params;

    public PhoneBindRequest(PhoneBindParams params) {
        this.params = params;
    }

    /**
     * The token is sent as stored. Exceptions from the post reach the caller.
     */
    public ApiResponse executeSync() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("username", params.username);
        bundle.putString("token", params.token);
        bundle.putString("phone", params.phone);
        bundle.putString("checkCode", params.phoneCheckCode);
        // A password filled in without isPasswordSet is not sent.
        if (params.isPasswordSet) {
            bundle.putString("password", params.password);
        }
        bundle.putString("from", "aph");
        bundle.putString("format", "json");
        return ApiResponse.from(HttpUtils.httpPost(URL, bundle));
    }

    /**
     * The account fields come from the stored account when the object is built. version and
     * deviceId are not sent.
     */
    public static class PhoneBindParams extends PassportRequestBase {
        public String phone;
        public String phoneCheckCode;
        public String password;
        /** Whether the password is set with the binding. */
        public boolean isPasswordSet;

        public PhoneBindParams(Context context) {
            super(context);
        }
    }
}
