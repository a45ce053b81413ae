/*
 * Sends two GET queries for the current customer, one for person assets and one for income
 * analysis, built the same way. The customer number and channel id go into JSON, which is
 * encrypted, URL-encoded and attached as the data parameter next to the service name. The caller's
 * listener gets the reply bean. Through errorListenerFor it also gets null on a network failure,
 * after the base class has handled the error.
 */
package com.mivaro.epa_plugin.assets.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.UserInfoHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PersonAssetsRequest extends BaseRequest {

    /**
     * 个人资产数据请求接口
     */
    public void queryPersonAssets(Response.Listener<ResponseBean> listener){

        // Java platforms must support UTF-8, so this catch is not expected to run. If it did, it
        // would only log, no request would be sent, and the listener would never be called.
        try {
            List<NameValuePair> paras = new ArrayList<>();
            paras.add(new BasicNameValuePair("service",
                    "query_Person_Assets"));

            Map<String, String> map = new HashMap<>();
            map.put("custNo",
                    UserInfoHelper.getCustNo2());
            // channelId is the fixed value 02 in both queries.
            map.put("channelId", "02");

            JSONObject object = new JSONObject(map);
            String data = EpaCryptoUtil.encryptLocal(object.toString());
            data = URLEncoder.encode(data, "UTF-8");
            paras.add(new BasicNameValuePair("data", data));

            String url = buildUrlWithParams(ConfigNetwork.getInstance().baseUrl,
                    "account/queryPersonAssets.do?", paras);
            AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET,
                    url,
                    null,listener, errorListenerFor(listener));
            RequestControllers.getController().addToRequestQueue(request);
        } catch (UnsupportedEncodingException e) {
            Logger2.logDebugException(e);
        }
    }

    /**
     * 收入情况请求接口
     */
    public void queryIncomeAnalysis(Response.Listener<ResponseBean> listener){

        try {
            List<NameValuePair> paras = new ArrayList<>();
            // Sends the same service name as queryPersonAssets; only the path below differs.
            paras.add(new BasicNameValuePair("service", "query_Person_Assets"));

            Map<String, String> map = new HashMap<>();
            map.put("custNo",
                    UserInfoHelper.getCustNo2());
            map.put("channelId", "02");

            JSONObject object = new JSONObject(map);
            String data = EpaCryptoUtil.encryptLocal(object.toString());
            data = URLEncoder.encode(data, "UTF-8");
            paras.add(new BasicNameValuePair("data", data));

            String url = buildUrlWithParams(ConfigNetwork.getInstance().baseUrl,
                    "account/queryIncomeAnalysis.do?", paras);
            AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET,
                    url.toString(),
                    null,listener, errorListenerFor(listener));
            RequestControllers.getController().addToRequestQueue(request);
        } catch (UnsupportedEncodingException e) {
            Logger2.logDebugException(e);
        }
    }

    /**
     * Network errors reach the query's own listener as onResponse(null), so listeners must handle
     * a null bean.
     */
    private Response.ErrorListener errorListenerFor(final Response.Listener<ResponseBean> listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The base class handling runs before the listener is told.
                PersonAssetsRequest.super.onErrorResponse(error);
                if (listener != null) {
                    listener.onResponse(null);
                }
            }
        };
    }
}
