/*
 * Builds the VIP purchase URL for a live section or a channel from the id and live flag fixed at
 * construction. generateUrl gathers user name, token, the id and a timestamp. generateGetParam
 * then merges in app-wide values from generatePostParams, URL-encodes each pair and appends the
 * query to the configured VIP pay host.
 */
package com.mivaro.live.entity.livedetial;

import android.text.TextUtils;
import android.util.Log;

import com.zalnera.androidphone.sport.common.user.UserPropertyHelper;
import com.mivaro.sports.modulepublic.utils.AppVersionUtils;
import com.mivaro.AppContext;
import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.manager.UserManager;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VipPay implements PayType, Serializable {
    private static final long serialVersionUID = 90909885L;
    /**
     * True sends mId as sectionId, false as channelId.
     */
    private boolean mIsLive;
    private String mId;

    public VipPay(String id, boolean isLive) {
        this.mIsLive = isLive;
        this.mId = id;
    }

    private String generateGetParam(Map<String, String> params) {
        String query = "";
        if (params != null) {
            StringBuilder builder = new StringBuilder("?");
            // Encodes a merged copy, so the caller's map is not changed, and the copy always holds
            // at least appplt, appid and appver.
            HashMap postParams = (HashMap) this.generatePostParams(params);
            Iterator iterator = postParams.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) postParams.get(key);
                // HashMap iteration order is unspecified, so pair order in the URL can vary; every
                // pair ends with an ampersand, e.g. ?a=1&b=2& before the last one is removed.
                builder.append(key).append("=").append(encodeValue(value)).append("&");
            }

            // Drop the trailing separator
            builder.deleteCharAt(builder.length() - 1);
            query = builder.toString();
        }

        return query;
    }

    private static String encodeValue(String value) {
        // A null value becomes the text null instead of failing; URLEncoder turns spaces into plus
        // signs and reserved characters into percent escapes.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Returns a new map with the caller's pairs plus appplt, appid and appver, overwriting any the
     * caller set; ppi is added only when it is neither null nor empty, and null input gives null.
     */
    private Map<String, String> generatePostParams(Map<String, String> params) {
        if (params != null) {
            HashMap result = new HashMap(params);
            result.put("appplt", "aph");
            result.put("appid", "YOUR_APP_ID");
            result.put("appver", AppVersionUtils.getVersionName());
            String ppi = UserPropertyHelper.getPpi(AppContext.getContext());
            if (!TextUtils.isEmpty(ppi)) {
                result.put("ppi", ppi);
            }

            params = result;
        } else {
            params = null;
        }

        return params;
    }

    @Override
    public String generateUrl() {
        HashMap params;
        (params = new HashMap()).put("username", UserManager.getNickname());
        params.put("token", UserManager.getUserToken());
        if (this.mIsLive) {
            params.put("sectionId", this.mId);
        } else {
            params.put("channelId", this.mId);
        }

        // This 1.0 is replaced by the real version name when generatePostParams merges its values
        // over the map; appid and appplt are rewritten with the same values.
        params.put("appver", "1.0");
        params.put("appid", "YOUR_APP_ID");
        params.put("appplt", "aph");
        // The current time in milliseconds makes each generated URL differ from the last.
        params.put("rdm", String.valueOf(System.currentTimeMillis()));
        String url = ApiHosts.VIP_PAY_URL + this.generateGetParam(params);
        // Logs only the host, not the query that carries the token.
        Log.e("payment", "buy vip " + ApiHosts.VIP_PAY_URL);
        return url;
    }
}
