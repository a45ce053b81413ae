/*
 * Wraps the app id in JSON and sends it as the single "data" form field of a POST to the cashier
 * content URL from UrlConfig. The request is queued on RequestQueue2 with this instance as second
 * argument, and the result reaches the caller only through the listeners.
 */
package com.renbenix.sdk.manager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.renbenix.sdk.config.UrlConfig;
import com.renbenix.sdk.net.BaseRequest;
import com.renbenix.sdk.net.HttpRequest2;
import com.renbenix.sdk.net.RequestQueue2;
import com.renbenix.sdk.payhelper.RenbenixLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelRequest extends BaseRequest {

    public void requestChannel(final String appId, final Response.Listener<String> responseListener,
                               final Response.ErrorListener errorListener) {
        // The payload holds only appId; if the put throws, the trace is printed and the empty
        // object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appId", appId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RenbenixLog.infoWithTag("jone1", "channel request param:" + jsonObject.toString());
        Map<String, String> param = new HashMap<>();
        // Null when construction throws below; the exception message is logged and the enqueue
        // still receives this value.
        HttpRequest2 httpRequest2 = null;
        try {
            param.put("data", jsonObject.toString());
            httpRequest2 = new HttpRequest2(Request.Method.POST, UrlConfig.getInstance().cashierContentUrl, param,
                    responseListener, errorListener);
        } catch (Exception e) {
            RenbenixLog.error(e.getMessage());
        }

        RequestQueue2.getInstance().addToQueue(httpRequest2,this);
    }
}
