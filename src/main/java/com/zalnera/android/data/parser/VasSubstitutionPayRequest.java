/*
 * Posts the params with format=json added and flattens the top-level keys of the JSON reply into a
 * HashMap of string values.
 */
package com.zalnera.android.data.parser;

import android.os.Bundle;

import com.zalnera.android.data.request.RequestTask;
import com.zalnera.android.network.HttpUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VasSubstitutionPayRequest extends RequestTask {

    public VasSubstitutionPayRequest(Bundle params) {
        super(params);
    }

    @Override
    protected Object parseResponse(String str) throws JSONException {
        return parseMap(str);
    }

    @Override
    protected String getUrl() {
        return "https://api.vip.example/unipay/vassubstitutionpay";
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, String> parseMap(String understandInfo) throws JSONException {
        // A new map per call; it is stored in the shared result field and also returned.
        result = new HashMap<String, String>();
        JSONObject uioObj = new JSONObject(understandInfo);
        Iterator<?> uiKeys = uioObj.keys();
        while (uiKeys.hasNext()) {
            // Concatenating with an empty string turns the key into its String form.
            String key = uiKeys.next() + "";
            // A key whose value getString fails on is printed and skipped, and the remaining keys
            // are still copied.
            try {
                ((HashMap<String, String>) result).put(key, uioObj.getString(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (HashMap<String, String>) result;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected String getPostBody() {
        ((Bundle) params).putString("format", "json");
        // The format entry is added to the caller's Bundle itself before the query is built.
        return HttpUtils.generateQuery((Bundle) params);
    }
}
