/*
 * Builds the request URL for checking QR-code login status from the Bundle parameters and parses
 * the JSON reply into a TagItem. getUrl appends every Bundle entry as a query pair.
 * parseQrCodeStatus stores errorCode as the item's count and the URL-decoded message as its name.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.TagItem;
import com.zalnera.android.data.request.RequestTask;
import com.zalnera.android.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 查询二维码登录状态
 */
public class QrCodeStatusRequest extends RequestTask {
    public QrCodeStatusRequest(Bundle params) {
        super(params);

    }

    @Override
    protected Object parseResponse(String response) throws JSONException {
        return parseQrCodeStatus(response);
    }

    /**
     * Returns an empty TagItem when the response is empty or not valid JSON. A missing errorCode
     * becomes 0 through optInt.
     */
    protected TagItem parseQrCodeStatus(String response) throws JSONException {
        TagItem tagItem = new TagItem();
        if (!TextUtils.isEmpty(response)) {
            JSONObject rootJsonObj = null;
            try {
                rootJsonObj = new JSONObject(response);
            } catch (Exception e) {
                return tagItem;
            }
            LogUtils.error("zhangsan  author login code res =>" + response);
            tagItem.setCount(rootJsonObj.optInt("errorCode"));
            try {
                // The message is URL-decoded as UTF-8, so "a%20b" becomes "a b"; if decoding
                // throws, the name stays unset.
                tagItem.setName(URLDecoder.decode(rootJsonObj.optString("message"), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return tagItem;
    }

    @Override
    protected String getUrl() {
        String url;
        String ROOT_URL = "https://api.passport.ixraren.com/v3/update/qrcodeStatus.do";
        // With no parameters the bare endpoint is returned, with no "?".
        if (((Bundle) params).isEmpty()) {
            url = ROOT_URL;
            return url;
        }
        Set<String> keys1 = ((Bundle) params).keySet();
        StringBuilder urlBuilder = new StringBuilder(ROOT_URL);
        urlBuilder.append("?");
        for (String key : keys1) {
            urlBuilder.append(key).append("=").append(((Bundle) params).get(key)).append("&");
        }
        // Drops the "&" after the last pair, so {k=1} gives "...?k=1".
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        url = urlBuilder.toString();
        return url;
    }
}
