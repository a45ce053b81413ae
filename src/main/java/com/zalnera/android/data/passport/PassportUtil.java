package com.zalnera.android.data.passport;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Trust login: the passport hands the signed-in user a redirect address that opens a page of a
 * partner site (mall, wallet, coupons) already signed in.
 */
public class PassportUtil {

    private static final String URL = "https://api.passport.example/trust/login?";

    /**
     * Runs on a worker thread. The result's url is the redirect with the target page added as
     * targetUrl; null when the passport can't be reached.
     */
    public static PassportResult requestLink(Context context, String targetUrl) {
        Bundle params = new Bundle();
        params.putString("username", AccountPreferences.getUsername(context));
        params.putString("type", "suning");
        params.putString("format", "json");
        try {
            String token = AccountPreferences.getLoginToken(context);
            params.putString("token", token == null ? "" : URLDecoder.decode(token, "UTF-8"));
            // The fields travel in the query string after the "?" that ends URL. The post itself
            // carries no body fields.
            BaseLocalModel model = HttpUtils.httpPost(URL + HttpUtils.generateQuery(params), null);
            if (model == null || TextUtils.isEmpty(model.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(model.getData());
            PassportResult result = new PassportResult();
            result.code = json.optInt("errorCode", -1);
            // A missing message decodes to "". A malformed escape throws, and the whole call gives
            // null.
            result.message = URLDecoder.decode(json.optString("message"), "UTF-8");
            JSONObject data = json.optJSONObject("result");
            if (result.code == 0 && data != null && !TextUtils.isEmpty(data.optString("redirectUrl"))) {
                String redirect = URLDecoder.decode(data.optString("redirectUrl"), "UTF-8");
                if (!TextUtils.isEmpty(targetUrl)) {
                    // Example: redirect "r?x=1" with targetUrl "a b?c" becomes
                    // "r?x=1&targetUrl=a+b%3Fc". Without an existing "?", the separator is "?".
                    redirect += (redirect.contains("?") ? "&" : "?") + "targetUrl="
                            + URLEncoder.encode(targetUrl, "UTF-8");
                }
                result.url = redirect;
            } else if (result.code == 0) {
                result.code = -1;
            }
            return result;
        } catch (Exception e) {
            LogUtils.error("trust login: " + e);
            return null;
        }
    }
}
