package com.zalnera.android.data.passport;

import android.content.Context;
import android.os.Bundle;

import com.zalnera.android.network.HttpUtils;

/**
 * Changes one item of the signed-in user's profile. The app's profile page fills the builder:
 * code with the gender code, name with the nickname, phone and verifyCode with the province and
 * the city, email with the birthday; what stays null is not sent.
 */
public class PassportRequest {

    private static final String URL = "https://api.passport.example/v3/update/userprofile.do";

    private final Builder builder;

    public PassportRequest(Builder builder) {
        this.builder = builder;
    }

    /**
     * Exceptions from the post reach the caller. The token is sent as the builder holds it, with
     * no decoding.
     */
    public ApiResponse execute() throws Exception {
        Bundle params = new Bundle();
        params.putString("username", builder.username);
        params.putString("token", builder.token);
        params.putString("from", "aph");
        params.putString("format", "json");
        // The builder fields map to other keys, as the class note says. Renaming a field changes
        // which profile item it sets. An empty string is sent; only null is dropped.
        putIfSet(params, "gender", builder.code);
        putIfSet(params, "nickname", builder.name);
        putIfSet(params, "province", builder.phone);
        putIfSet(params, "city", builder.verifyCode);
        putIfSet(params, "birthday", builder.email);
        return ApiResponse.from(HttpUtils.httpPost(URL, params));
    }

    private static void putIfSet(Bundle params, String key, String value) {
        if (value != null) {
            params.putString(key, value);
        }
    }

    public static class Builder {
        public final Context context;
        public String username;
        public String token;
        public String code;
        public String name;
        public String phone;
        public String verifyCode;
        public String email;

        /**
         * username and token are not filled here. Set them before execute, or they go as null.
         */
        public Builder(Context context) {
            this.context = context;
        }
    }
}
