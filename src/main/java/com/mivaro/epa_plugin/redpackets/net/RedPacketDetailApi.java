/*
 * Queries one page of red-packet detail records from the shared red-packet endpoint and reports
 * the outcome through a DetailCallback. queryDetails builds a form body from a fixed service name
 * and a JSON payload passed through EpaCryptoUtil.encryptLocal, then queues it. The server reply
 * goes to handleResponse, while transport errors go straight to onFailure. A null callback is
 * allowed, and results are then dropped.
 */
package com.mivaro.epa_plugin.redpackets.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.ErrorMessages;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.redpackets.net.bean.ChargeRecordPage;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包明细查询
 *
 */
public class RedPacketDetailApi extends BaseRequest {

    /**
     * page and queryTime go into the payload as given, with no check on format or range.
     */
    public void queryDetails(String page,
                             String queryTime,
                             final DetailCallback callback) {
        String url = ConfigNetwork.getInstance().baseUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> params = new ArrayList<>();
        // The service parameter selects the operation on the endpoint shared by every red-packet
        // API here; it is sent beside the encrypted data field, not inside it.
        params.add(new BasicNameValuePair("service", "queryHbDetails"));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("queryTime", queryTime);
        } catch (JSONException ignored) {
        }

        // 加密
        String data = EpaCryptoUtil.encryptLocal(jsonObject.toString());
        params.add(new BasicNameValuePair("data", data));

        AuthRetryJsonRequest request = new AuthRetryJsonRequest(url,
                params,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        handleResponse(response, callback);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            // Transport failures carry an empty code, which sets them apart from
                            // server rejections; the message comes from ErrorMessages.
                            callback.onFailure("", ErrorMessages.getErrorMessage(error));
                        }
                    }
                });

        RequestControllers.getController().addToRequestQueue(request);
    }

    /**
     * Checks for missing data before the response code. A reply with a non-"0000" code but no JSON
     * data therefore reports code "" and "no_data", not the server's code and message. Only "0000"
     * with a data object yields a ChargeRecordPage.
     */
    private void handleResponse(ResponseBean response, DetailCallback callback) {
        if (response == null || response.getJSONObjectData() == null) {
            if (callback != null) {
                callback.onFailure("", "no_data");
            }
        } else if ("0000".equals(response.getResponseCode())) {
            if (callback != null) {
                JSONObject jsonObjectData = response.getJSONObjectData();
                if (jsonObjectData != null) {
                    ChargeRecordPage page = new ChargeRecordPage(jsonObjectData);
                    callback.onSuccess(page);
                } else {
                    callback.onFailure("", "no_data");
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    public interface DetailCallback {
        /**
         * 查询成功
         */
        void onSuccess(ChargeRecordPage page);

        /**
         * 查询失败
         */
        void onFailure(String code, String msg);
    }
}
