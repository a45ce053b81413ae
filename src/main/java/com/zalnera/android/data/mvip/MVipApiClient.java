package com.zalnera.android.data.mvip;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.parser.VipPriceRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * The vip server's calls for the mobile vip (the vip a carrier's plan brings): whether it was
 * handed out to the signed-in user, and its price list. Both run on a worker thread and give null
 * when the server can't be reached.
 */
public class MVipApiClient {

    private static final String URL_QUERY = "https://api.vip.example/mvip/query";
    private static final String PRICE_CODE = "android_mvip";

    /**
     * Null when there is no body, the body is not JSON, or errorCode is not "0". A missing result
     * object still gives an info, with rewardStatus 0.
     */
    public MVipQueryInfo queryMVipInfo(Context context) {
        try {
            Bundle params = new Bundle();
            params.putString("username", AccountPreferences.getUsername(context));
            String token = AccountPreferences.getLoginToken(context);
            // A null token goes as an empty string. A malformed escape makes decode throw, which
            // ends in the catch and gives null.
            params.putString("token", token == null ? "" : URLDecoder.decode(token, "UTF-8"));
            BaseLocalModel model = HttpUtils.httpPost(URL_QUERY, params);
            if (model == null || TextUtils.isEmpty(model.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(model.getData());
            if (!"0".equals(json.optString("errorCode"))) {
                return null;
            }
            MVipQueryInfo info = new MVipQueryInfo();
            JSONObject result = json.optJSONObject("result");
            info.rewardStatus = result == null ? 0 : result.optInt("rewardStatus");
            return info;
        } catch (Exception e) {
            LogUtils.error("mvip query: " + e);
            return null;
        }
    }

    /**
     * Unlike queryMVipInfo, the token is sent exactly as given, with no decoding. An answer that
     * is not a VipPriceResult throws in the cast and gives null.
     */
    public VipPriceResult queryVipPrices(String username, String token) {
        try {
            Bundle params = new Bundle();
            params.putString("pricecode", PRICE_CODE);
            params.putString("username", username);
            params.putString("token", token);
            VipPriceResult prices = (VipPriceResult) new VipPriceRequest(params).execute();
            return prices != null && "0".equals(prices.errorCode) ? prices : null;
        } catch (Exception e) {
            LogUtils.error("mvip prices: " + e);
            return null;
        }
    }
}
