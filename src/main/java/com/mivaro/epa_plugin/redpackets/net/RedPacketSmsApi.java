/*
 * Sends and checks the SMS code for a red-packet payment against the same red-packet endpoint as
 * the other APIs. sendSms posts only the service name, with no data payload. validateSms posts the
 * code, the validate id and the order number as an encrypted JSON payload. Each has its own
 * response handler and callback type, and each reports transport errors with an empty code.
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
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包短信验证
 *
 */
public class RedPacketSmsApi extends BaseRequest {

    /**
     * 发送红包支付验证码
     */
    public void sendSms(final SmsSendCallback callback) {
        // The request carries only the service parameter and no data field.
        String url = ConfigNetwork.getInstance().baseUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "sendValidateSmgYg"));

        AuthRetryJsonRequest request = new AuthRetryJsonRequest(url,
                params,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        handleSendResponse(response, callback);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onError("", ErrorMessages.getErrorMessage(error));
                        }
                    }
                });

        RequestControllers.getController().addToRequestQueue(request);
    }

    /**
     * Success needs both a "0000" code and a JSON data object, although nothing from the data is
     * read; a "0000" reply with no data is reported as onError("", "no_data").
     */
    private void handleSendResponse(ResponseBean response, SmsSendCallback callback) {
        if (response == null || response.getJSONObjectData() == null) {
            if (callback != null) {
                callback.onError("", "no_data");
            }
        } else if ("0000".equals(response.getResponseCode())) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    /**
     * 验证短信验证码
     */
    public void validateSms(String validateId,
                            String code,
                            String consumeNo,
                            final SmsValidateCallback callback) {
        String url = ConfigNetwork.getInstance().baseUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "validateSmgYg"));

        JSONObject jsonObject = new JSONObject();
        try {
            // The code is put in as given, with no trimming or length check.
            jsonObject.put("code", code);
            // The id goes under redPacketSmgYgValidateId, a different key from the
            // consumeYgValidateId used by the password check.
            jsonObject.put("redPacketSmgYgValidateId", validateId);
            jsonObject.put("consumeNo", consumeNo);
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
                        handleValidateResponse(response, callback);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback != null) {
                            callback.onError("", ErrorMessages.getErrorMessage(error));
                        }
                    }
                });

        RequestControllers.getController().addToRequestQueue(request);
    }

    /**
     * Same order as the send handler: missing data first, then "0000", then any other code and
     * message passed through unchanged to onError.
     */
    private void handleValidateResponse(ResponseBean response, SmsValidateCallback callback) {
        if (response == null || response.getJSONObjectData() == null) {
            if (callback != null) {
                callback.onError("", "no_data");
            }
        } else if ("0000".equals(response.getResponseCode())) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }


    /**
     * Used only by sendSms; validateSms reports through SmsValidateCallback.
     */
    public interface SmsSendCallback {
        /**
         * 发送成功
         */
        void onSuccess();

        /**
         * 发送失败
         */
        void onError(String code, String msg);
    }

    public interface SmsValidateCallback {
        /**
         * 验证成功
         */
        void onSuccess();

        /**
         * 验证失败
         */
        void onError(String code, String msg);
    }

}
