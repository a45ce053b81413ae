/*
 * Reads the red-packet balance and creates withdrawal orders on the shared red-packet endpoint.
 * queryBalance and createWithdrawOrder each encrypt a JSON payload, queue one request and route
 * the reply to their own handler. Each handler turns a "0000" reply with data into a result for
 * onSuccess, and any other outcome into onError with a code and message. createWithdrawOrder also
 * attaches device and Wi-Fi identifiers read at call time.
 */
package com.mivaro.epa_plugin.redpackets.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.ErrorMessages;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.redpackets.net.bean.NewRedPacketWithdrawOrderInfoBean;
import com.mivaro.epa_plugin.redpackets.net.bean.RedPacketAmountBean;
import com.mivaro.epa_plugin.utils.DeviceUtil;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包提现
 *
 */
public class RedPacketWithdrawApi extends BaseRequest {

    /**
     * faresAccountType is the only payload field, and the balance comes back as a string, not a
     * number.
     */
    public void queryBalance(String faresAccountType,
                             final BalanceCallback callback) {
        String url = ConfigNetwork.getInstance().baseUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "queryHbBalance"));

        JSONObject jsonObject = new JSONObject();
        try {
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
                        handleBalanceResponse(response, callback);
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
     * On success it passes RedPacketAmountBean.hbAmount as the amount string. As in the other
     * handlers, missing data is checked before the code and gives onError("", "no_data").
     */
    private void handleBalanceResponse(ResponseBean response, BalanceCallback callback) {
        if (response == null || response.getJSONObjectData() == null) {
            if (callback != null) {
                callback.onError("", "no_data");
            }
        } else if ("0000".equals(response.getResponseCode())) {
            if (callback != null) {
                JSONObject jsonObjectData = response.getJSONObjectData();
                if (jsonObjectData != null) {
                    RedPacketAmountBean bean = new RedPacketAmountBean(jsonObjectData);
                    callback.onSuccess(bean.hbAmount);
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
     * orderType is fixed at "2", and orderAmount is sent as the caller's string without parsing or
     * range checks, so formatting the amount is up to the caller.
     */
    public void createWithdrawOrder(String faresAccountType,
                                    String orderAmount,
                                    final WithdrawCallback callback) {
        String url = ConfigNetwork.getInstance().baseUrl + "redPacketYg/redPacketYiGou.do";
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("service", "createConsumeOrderYg"));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderType", "2");
            jsonObject.put("faresAccountType", faresAccountType);
            jsonObject.put("orderAmount", orderAmount);

            // The device id, Wi-Fi SSID and Wi-Fi BSSID are read from AppContext and the helpers
            // while the request is built, so they reflect the network in use at that moment.
            jsonObject.put("devId", DeviceUtil.getDeviceIdOrAndroidId(AppContext.getContext()));
            jsonObject.put("wifiSSID", AppStatsHelper.getWifiSsid());
            jsonObject.put("wifiMAC", DeviceUtil.getWifiBssid());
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
                        handleWithdrawResponse(response, callback);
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
     * Success needs a "0000" code, a data object and a parseJson call that does not throw. A
     * JSONException from parseJson falls through to onError("", "no_data").
     */
    private void handleWithdrawResponse(ResponseBean response, WithdrawCallback callback) {
        if (response == null || response.getJSONObjectData() == null) {
            if (callback != null) {
                callback.onError("", "no_data");
            }
        } else if ("0000".equals(response.getResponseCode())) {
            if (callback != null) {
                JSONObject jsonObjectData = response.getJSONObjectData();
                if (jsonObjectData != null) {
                    NewRedPacketWithdrawOrderInfoBean bean = new NewRedPacketWithdrawOrderInfoBean();
                    try {
                        bean.parseJson(jsonObjectData);
                        callback.onSuccess(bean);
                        // This return keeps the "no_data" fallback below from also firing after a
                        // successful parse.
                        return;
                    } catch (JSONException ignored) {
                    }
                }
                callback.onError("", "no_data");
            }
        } else {
            if (callback != null) {
                callback.onError(response.getResponseCode(), response.getResponseMsg());
            }
        }
    }

    /**
     * onSuccess receives the amount exactly as the bean holds it.
     */
    public interface BalanceCallback {
        /**
         * 查询成功
         */
        void onSuccess(String amount);

        /**
         * 查询失败
         */
        void onError(String code, String msg);
    }

    public interface WithdrawCallback {
        /**
         * 创建订单成功
         */
        void onSuccess(NewRedPacketWithdrawOrderInfoBean bean);

        /**
         * 创建订单失败
         */
        void onError(String code, String msg);
    }
}
