/*
 * Builds single-purchase payment URLs for a live section or other content, using the id and live
 * flag set in the constructor. generateUrl collects user name, token, source tags and the id, then
 * generateGetParam merges app-wide values from generatePostParams and encodes everything onto a
 * fixed pay host. getUrl instead sends only the id through generateGetParamInternal to the
 * configured VOD pay host, with no user or app values.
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

public class VodPay implements PayType, Serializable {
    private static final long serialVersionUID = 98347593745L;
    private String mId;
    /**
     * True sends mId as sectionid; false sends it as contentid in generateUrl or channelid in
     * getUrl.
     */
    private boolean mIsLive;

    public VodPay(String id, boolean isLive) {
        this.mId = id;
        this.mIsLive = isLive;
    }

    private String generateGetParam(Map<String, String> params) {
        String query = "";
        if (params != null) {
            StringBuilder builder = new StringBuilder("?");
            // Encodes a merged copy with the app-wide values added, so the caller's map is left
            // unchanged.
            HashMap postParams = (HashMap) this.generatePostParams(params);
            Iterator iterator = postParams.keySet().iterator();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) postParams.get(key);
                builder.append(key).append("=").append(encodeValue(value)).append("&");
            }

            // Drop the trailing separator
            builder.deleteCharAt(builder.length() - 1);
            query = builder.toString();
        }

        return query;
    }

    /**
     * Same encoding as generateGetParam but on the caller's pairs only; an empty map gives an
     * empty string, because the removed last character is then the question mark itself.
     */
    private String generateGetParamInternal(Map<String, String> params) {
        String query = "";
        if (params != null) {
            StringBuilder builder = new StringBuilder("?");
            Iterator<String> iterator = params.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                // Example: a map holding only sectionid=12 builds ?sectionid=12& before the
                // trailing ampersand is dropped.
                builder.append(key).append("=").append(encodeValue(value)).append("&");
            }

            builder.deleteCharAt(builder.length() - 1);
            query = builder.toString();
        }

        return query;
    }

    private static String encodeValue(String value) {
        // A null value becomes the text null; spaces become plus signs and reserved characters
        // percent escapes.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Copies the caller's pairs and overwrites appplt, appid and appver; ppi is added only when
     * neither null nor empty, and null input yields null.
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
        params.put("from", "aph");
        // Fixed content type sent with every request built here.
        params.put("contenttype", "0");
        if (this.mIsLive) {
            params.put("sectionid", this.mId);
        } else {
            params.put("contentid", this.mId);
        }

        // A nested query sent as one value; encodeValue escapes its = and & as %3D and %26, so it
        // stays a single parameter.
        String fromChannel = "appplt=aph&appid=YOUR_APP_ID";

        params.put("fromchannel", fromChannel);
        // The host is a literal rather than an ApiHosts constant, and generateGetParam appends
        // appplt, appid, appver and ppi to these pairs.
        String url = "http://pay.vip.example/wxpay/ottpay/" + this.generateGetParam(params);
        Log.e("payment", "buy one " + "http://pay.vip.example/wxpay/ottpay/");
        return url;
    }

    public String getUrl() {
        // Only the id goes into this map; no user name, token or app values are added.
        HashMap params = new HashMap();
        if (this.mIsLive) {
            params.put("sectionid", this.mId);
        } else {
            params.put("channelid", this.mId);
        }

        String url = ApiHosts.VOD_PAY_URL + this.generateGetParamInternal(params);
        Log.e("payment", "buy one " + url);
        return url;
    }
}
