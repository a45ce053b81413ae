package com.mivaro.mobile.epa.switchmodule;

import android.content.Context;

import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.switchmodule.connector.SwitchDate;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Queries the wallet's server switches of one module; the listener gets them by key, or FAIL
 * when the server cannot be asked.
 */
public class SwitchProxy {

    public enum SourceType {
        SDK_ANDROID, EPP_ANDROID, SN_ANDROID, OTHER_ANDROID;

        public static SourceType fromString(String text) {
            for (SourceType t : values()) {
                if (t.name().equals(text)) {
                    return t;
                }
            }
            // Matching is exact and case-sensitive. Unknown or null text gives null, not a default
            // type.
            return null;
        }
    }

    public enum QuerySwitchResult {
        SUCCESS, FAIL
    }

    public interface QuerySwitchListener {
        void callBack(QuerySwitchResult switchResult, Map<String, SwitchDate> switchDateMap, String message);
    }

    public static void querySwitch(String appId, SourceType sourceType, String userId, String module,
                                   String version, Context context, CookieStore cookieStore,
                                   final QuerySwitchListener listener) {
        // A null store keeps whatever cookies the controller already holds.
        if (cookieStore != null) {
            VolleyRequestController.getInstance().setCookie(cookieStore);
        }
        // Values go in as given, so they must already be URL-safe. A null shows up as the text
        // "null", and sourceType as its enum name, such as EPP_ANDROID.
        String url = Environment_Config.getInstance().getFtisUrl() + "switch/querySwitch.do?service=querySwitch&appId="
                + appId + "&sourceType=" + sourceType + "&module=" + module + "&version=" + version;
        NetworkBeanRequest request = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean response) {
                // Without a listener the request is still sent, but its answer is dropped.
                if (listener == null) {
                    return;
                }
                JSONObject body = response == null ? null : response.result;
                // Only responseCode "0000" counts as success. Anything else is FAIL with the
                // server's message, or "" without a body.
                if (body == null || !"0000".equals(body.optString("responseCode"))) {
                    listener.callBack(QuerySwitchResult.FAIL, null, body == null ? "" : body.optString("responseMsg"));
                    return;
                }
                // A missing switchList still gives SUCCESS, with an empty map.
                listener.callBack(QuerySwitchResult.SUCCESS, parse(body.optJSONArray("switchList")), "");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    // FAIL always comes with a null map, so listeners must check the result before
                    // reading the map.
                    listener.callBack(QuerySwitchResult.FAIL, null, "network error");
                }
            }
        });
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    static Map<String, SwitchDate> parse(JSONArray list) {
        Map<String, SwitchDate> map = new HashMap<>();
        if (list == null) {
            return map;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                // A missing moduleKey becomes "", and with a repeated key the last entry wins.
                String key = item.optString("moduleKey");
                map.put(key, new SwitchDate(key, item.optString("moduleStatus"), item.optString("moduleDesc")));
            }
        }
        return map;
    }
}
