/*
 * Builds a JSON payload of SDK version, app id, device model, OS level, the fixed "android" device
 * type and a business type. It sends the payload as the single "data" form field of a POST to the
 * record-operation URL from UrlConfig, queued on the shared RequestQueue2. The caller sees the
 * outcome only through the two listeners it passes in.
 */
package com.renbenix.sdk.manager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.renbenix.sdk.config.SdkConfig2;
import com.renbenix.sdk.config.UrlConfig;
import com.renbenix.sdk.net.HttpRequest2;
import com.renbenix.sdk.net.RequestQueue2;
import com.renbenix.sdk.payhelper.DeviceUtils;
import com.renbenix.sdk.payhelper.RenbenixLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessRequest{

    public void requestBusiness(final String appId,String businessType, final Response.Listener<String> responseListener,
                               final Response.ErrorListener errorListener) {
        // If any put throws, the stack trace is printed and the fields already set are still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", SdkConfig2.getVersion());
            jsonObject.put("appId", appId);
            jsonObject.put("deviceName", DeviceUtils.getDeviceModel());
            // Concatenating with "" makes osVersion a JSON string whatever type the SDK level has.
            jsonObject.put("osVersion", "" + DeviceUtils.getSdkVersion());
            jsonObject.put("devideType", "android");
            jsonObject.put("businessType", businessType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RenbenixLog.infoWithTag("jone1", "channel request param:" + jsonObject.toString());
        Map<String, String> param = new HashMap<>();
        // Stays null when the constructor below throws; then only the exception message is logged
        // before the enqueue call.
        HttpRequest2 httpRequest2 = null;
        try {
            param.put("data", jsonObject.toString());
            httpRequest2 = new HttpRequest2(Request.Method.POST, UrlConfig.getInstance().recordOptPathUrl, param,
                    responseListener, errorListener);
        } catch (Exception e) {
            RenbenixLog.error(e.getMessage());
        }

        RequestQueue2.getInstance().addToQueue(httpRequest2,this);
    }
}
