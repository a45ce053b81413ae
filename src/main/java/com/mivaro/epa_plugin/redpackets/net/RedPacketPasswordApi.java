/*
 * Checks the user's red-packet payment password with the server, and reports one of three outcomes
 * through PasswordCallback. Both public methods send the same service name and the same payload
 * keys. They differ only in pwdType and in how passWord is filled, and they share handleResponse.
 * An "A003" reply makes onData hand the caller a validate id instead of finishing with success or
 * error.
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
import com.mivaro.epa_plugin.redpackets.net.bean.SmgValidateBean;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包支付密码验证
 *
 */
public class RedPacketPasswordApi extends BaseRequest {

    /**
     * Sends pwdType "1" with passWord set to CommonUtils.md5 applied to the md5Password argument;
     * the other three arguments are copied into the payload unchanged.
     */
    public void validatePassword(String faresAccountType,
                                 String md5Password,
                                 String consumeYgValidateId,
                                 String consumeNo,
                                 final PasswordCallback callback) {
        String url = ConfigNetwork.getInstance().baseUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "validatePassWordYg"));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pwdType", "1");
            jsonObject.put("passWord", CommonUtils.md5(md5Password));
            jsonObject.put("consumeYgValidateId", consumeYgValidateId);
            jsonObject.put("consumeNo", consumeNo);
            jsonObject.put("faresAccountType", faresAccountType);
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
                            // Network and transport failures arrive with an empty code, while
                            // server rejections keep the server's code.
                            callback.onError("", ErrorMessages.getErrorMessage(error));
                        }
                    }
                });

        RequestControllers.getController().addToRequestQueue(request);
    }

    /**
     * Sends pwdType "2" with the password exactly as passed, and is otherwise the same request as
     * validatePassword.
     */
    public void validateRawPassword(String faresAccountType,
                                    String rawPassword,
                                    String consumeYgValidateId,
                                    String consumeNo,
                                    final PasswordCallback callback) {
        String url = ConfigNetwork.getInstance().baseUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "validatePassWordYg"));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pwdType", "2");
            jsonObject.put("passWord", rawPassword);
            jsonObject.put("consumeYgValidateId", consumeYgValidateId);
            jsonObject.put("consumeNo", consumeNo);
            jsonObject.put("faresAccountType", faresAccountType);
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
                            callback.onError("", ErrorMessages.getErrorMessage(error));
                        }
                    }
                });

        RequestControllers.getController().addToRequestQueue(request);
    }


    /**
     * Branches in this order. A missing response or missing data gives onError("", "no_data"), and
     * "0000" gives onSuccess with nothing parsed. "A003" builds a SmgValidateBean and passes its
     * validateId to onData, and any other code is forwarded unchanged. Because the data check
     * comes first, even a "0000" reply needs a JSON data object to count as success.
     */
    private void handleResponse(ResponseBean response, PasswordCallback callback) {
        if (response == null || response.getJSONObjectData() == null) {
            if (callback != null) {
                callback.onError("", "no_data");
            }
        } else if ("0000".equals(response.getResponseCode())) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if ("A003".equals(response.getResponseCode())) {
            if (callback != null) {
                JSONObject jsonObjectData = response.getJSONObjectData();
                if (jsonObjectData != null) {
                    // Only validateId is taken from the bean and delivered to onData.
                    SmgValidateBean bean = new SmgValidateBean(jsonObjectData);
                    callback.onData(bean.validateId);
                } else {
                    callback.onError("", "no_data");
                }
            }
        } else {
            if (callback != null) {
                callback.onError(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    /**
     * Exactly one of the three methods is called per request, and only when a callback was given.
     */
    public interface PasswordCallback {
        /**
         * 密码验证成功
         */
        void onSuccess();

        /**
         * 提示需要短信验证
         */
        void onData(String validateId);

        /**
         * 密码验证失败
         */
        void onError(String code, String msg);
    }

}
