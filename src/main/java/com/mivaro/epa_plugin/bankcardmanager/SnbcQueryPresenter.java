/*
 * Runs the bank balance feature against the server: it reads the feature's configuration value,
 * queries a card's balance authentication state, and sends and checks an SMS code. Each request
 * URL is built from ConfigNetwork's base URL with a service name. Except for the configuration
 * read, each URL also carries a data parameter holding locally encrypted, URL-encoded JSON.
 * Requests go out as AuthRetryJsonRequest through addToRequestQueueWithoutCache, with this
 * presenter passed in. Response handlers turn the server's responseCode and responseData into
 * calls on small callback interfaces, and network errors are reported as failures. The cardType
 * field is written when a balance URL is built and read when that response arrives, so a later
 * query overwrites the type reported for an earlier one still in flight.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.Logger2;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网银余额查询业务逻辑类
 */
public class SnbcQueryPresenter extends BaseRequest {
    /**
     * Type of the most recent balance query, passed back through onRedirect and
     * onStatusReadyWithType.
     */
    private String cardType;

    /**
     * Reads the snBankBalance configuration value with a POST that carries its parameters in the
     * URL and has no body. The callback gets the response, with its data replaced by that value,
     * only when the wrapped responseCode is "0000". Any other outcome, including a network error,
     * gives the callback null, and a null response calls nothing.
     */
    public void fetchSnBankBalance(final Callback2<ResponseBean> callback) {
        try {
            final String url = ConfigNetwork.getInstance().baseUrl + "preview/queryAppParamSet.do?service=queryAppParamSet&paramKey=snBankBalance";
            AuthRetryJsonRequest fetchSnbcConfigRequest = new AuthRetryJsonRequest(Request.Method.POST, url, null,
                    new Response.Listener<ResponseBean>() {
                        @Override
                        public void onResponse(ResponseBean response) {
                            if (response != null) {
                                JSONObject data = response.getJSONObjectData();
                                // Without a JSON object, the response is marked with a local error
                                // code and message, then the code falls through to the null result
                                // below.
                                if (data == null) {
                                    response.setResponseCode("define_error");
                                    response.setResponseMsg("当前网络不佳，请稍后再试");
                                } else {
                                    try {
                                        // getString and getJSONObject throw when a key is missing;
                                        // the catch logs the exception and the null result
                                        // follows.
                                        String responseCode = data.getString("responseCode");
                                        if ("0000".equals(responseCode)) {
                                            JSONObject responseData = data.getJSONObject("responseData");
                                            response.setData(responseData.getString("snBankBalance"));
                                            if (callback != null) {
                                                callback.onResult(response);
                                            }
                                            return;
                                        }
                                    } catch (Exception e) {
                                        Logger2.logException(e);
                                    }
                                }
                                if (callback != null) {
                                    callback.onResult(null);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
            RequestControllers.getController().addToRequestQueueWithoutCache(fetchSnbcConfigRequest, this);
        } catch (Exception e) {
            // Any exception while building or queuing the request is only printed, and the
            // callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * Builds the sendBanksms URL, whose data parameter is the encrypted, URL-encoded {"verifieId":
     * ...} object; if encryption, encoding or URL building throws, an empty string is returned
     * instead.
     */
    private String buildSendSmsUrl(String verifieId) {
        List<NameValuePair> arg1 = new ArrayList<>();
        arg1.add(new BasicNameValuePair("service", "sendBanksms"));
        Map<String, String> param = new HashMap<>();
        param.put("verifieId", verifieId);
        JSONObject jsonObject = new JSONObject(param);

        String url = "";
        try {
            String data = URLEncoder.encode(EpaCryptoUtil.encryptLocal(jsonObject.toString()), "utf-8");
            arg1.add(new BasicNameValuePair("data", data));
            url = buildUrlWithParams(ConfigNetwork.getInstance().baseUrl, "snbank/sendBanksms.do?", arg1);
        } catch (Exception e) {
        }

        return url;
    }

    /**
     * desc:发送短信验证码
     *
     * @param verifieId
     * @param callback
     */
    public void sendSms(String verifieId, final SendSmsCallback callback) {
        // Network errors reach the callback as onFail with an empty message.
        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, buildSendSmsUrl(verifieId), null,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        handleSendSmsResponse(response, callback);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail("");
                }
            }
        });

        RequestControllers.getController().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * With a callback set, a null response fails with an empty message, responseCode "0000" means
     * success, and any other code fails with the server's message.
     */
    private void handleSendSmsResponse(ResponseBean response, SendSmsCallback callback) {
        if (callback != null) {
            if (response == null) {
                callback.onFail("");
            } else {
                response.getJSONObjectData();
                if ("0000".equals(response.getResponseCode())) {
                    callback.onSuccess();
                } else {
                    callback.onFail(response.getResponseMsg());
                }
            }
        }
    }

    /**
     * Builds the queryBankOfBalance URL from the token, auth id and type, encrypted and
     * URL-encoded as the data parameter; returns an empty string if that step throws.
     */
    private String buildBalanceUrl(String appToken, String quickAuthId, String type) {
        // Stored here so handleQueryResponse can report the type once the response arrives.
        this.cardType = type;
        List<NameValuePair> arg1 = new ArrayList<>();
        arg1.add(new BasicNameValuePair("service", "queryBankOfBalance"));
        Map<String, String> param = new HashMap<>();
        param.put("appToken", appToken);
        param.put("quickAuthId", quickAuthId);
        param.put("type", type);
        JSONObject jsonObject = new JSONObject(param);
        Logger2.logInfoWithTag("SNBCQueryPresenter", "getQueryUrl type = " + type);
        String url = "";
        try {
            String data = URLEncoder.encode(EpaCryptoUtil.encryptLocal(jsonObject.toString()), "utf-8");
            arg1.add(new BasicNameValuePair("data", data));
            url = buildUrlWithParams(ConfigNetwork.getInstance().baseUrl, "snbank/queryBankOfBalance.do?", arg1);
        } catch (Exception e) {
        }

        return url;
    }

    /**
     * desc:查询银行余额
     * <br/>1.银行余额查询成功
     * <p>
     * 2.查询失败
     * <p>
     * 3.需要更新用户认证状态
     * <br/>
     *
     * @param appToken
     * @param quickAuthId
     * @param type
     * @param callback
     */
    public void queryBankBalance(String appToken, String quickAuthId, String type, final QueryBankCallback callback) {
        // The URL is built before the request is created, which also records type in cardType; a
        // failed request calls onFail("").
        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, buildBalanceUrl(appToken, quickAuthId, type), null,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        handleQueryResponse(response, callback);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail("");
                }
            }
        });

        RequestControllers.getController().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Maps a "0000" response that has a responseData object to one callback, chosen by
     * realAuthStatus. "0" calls onRedirect with cardType and "2" calls onSuccess. Any other value
     * picks onStatusReadyWithType when isNeedCheckPhone is true, or onStatusReady otherwise. For
     * example, responseData {"realAuthStatus":"1","isNeedCheckPhone":true} leads to
     * onStatusReadyWithType(status, cardType). Non-"0000" codes fail with the server message, and
     * a null response fails with an empty one.
     */
    private void handleQueryResponse(ResponseBean response, QueryBankCallback callback) {
        if (callback != null) {
            if (response == null) {
                callback.onFail("");
            } else {
                JSONObject data = response.getJSONObjectData();
                if ("0000".equals(response.getResponseCode())) {
                    try {
                        // A "0000" response without a JSON object calls onFail.
                        if (data != null && data.has("responseData") && data.optJSONObject("responseData") != null) {
                            CardAuthStatus cardAuthStatus = new CardAuthStatus();
                            cardAuthStatus.parseFromJson(data.optJSONObject("responseData"));
                            if ("0".equals(cardAuthStatus.getRealAuthStatus())) {
                                callback.onRedirect(cardType);
                            } else if ("2".equals(cardAuthStatus.getRealAuthStatus())) {
                                callback.onSuccess();
                            } else {
                                if (cardAuthStatus.isNeedCheckPhone()) {
                                    callback.onStatusReadyWithType(cardAuthStatus, cardType);
                                } else {
                                    callback.onStatusReady(cardAuthStatus);
                                }
                            }
                        } else {
                            callback.onFail("");
                        }
                    } catch (JSONException e) {
                        // parseFromJson declares JSONException, so it is caught here and reported
                        // as an empty-message failure.
                        callback.onFail("");
                    }
                } else {
                    callback.onFail(response.getResponseMsg());
                }
            }
        }
    }

    /**
     * Unlike the balance URL, the app token here comes from TrustLoginManager at build time rather
     * than from the caller; smsCode, verifieId and type go into the same encrypted data object.
     */
    private String buildVerifySmsUrl(String verifieId, String smsCode, String type) {
        List<NameValuePair> arg1 = new ArrayList<>();
        arg1.add(new BasicNameValuePair("service", "queryBankOfSendSms"));
        Map<String, String> param = new HashMap<>();
        param.put("appToken", TrustLoginManager.getInstance().getToken());
        param.put("smsCode", smsCode);
        param.put("verifieId", verifieId);
        param.put("type", type);
        JSONObject jsonObject = new JSONObject(param);
        Logger2.logInfoWithTag("SNBCQueryPresenter", "getVerifySmsUrl type = " + type);
        String url = "";
        try {
            String data = URLEncoder.encode(EpaCryptoUtil.encryptLocal(jsonObject.toString()), "utf-8");
            arg1.add(new BasicNameValuePair("data", data));
            url = buildUrlWithParams(ConfigNetwork.getInstance().baseUrl, "snbank/queryBankOfSendSms.do?", arg1);
        } catch (Exception e) {
        }

        return url;
    }

    /**
     * desc:提交短信验证码
     *
     * @param verifieId
     * @param smsCode
     * @param type
     * @param callback
     */
    public void verifySms(String verifieId, String smsCode, String type, final VerifySmsCallback callback) {
        // A failed request calls onFail(""); a received response goes to handleVerifySmsResponse.
        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, buildVerifySmsUrl(verifieId, smsCode, type), null,
                new Response.Listener<ResponseBean>() {
                    @Override
                    public void onResponse(ResponseBean response) {
                        handleVerifySmsResponse(response, callback);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onFail("");
                }
            }
        });

        RequestControllers.getController().addToRequestQueueWithoutCache(request, this);
    }

    private void handleVerifySmsResponse(ResponseBean response, VerifySmsCallback callback) {
        if (callback != null) {
            if (response == null) {
                callback.onFail("");
            } else {
                JSONObject data = response.getJSONObjectData();
                // data is logged before the response code is checked, and may be null.
                Logger2.logInfoWithTag("SNBCQueryPresenter", "onVerifySmsResp response = " + data);
                if ("0000".equals(response.getResponseCode())) {
                    // Catching Exception also covers a null data object, whose has call throws
                    // NullPointerException, so that case ends in onFail("") as well.
                    try {
                        if (data.has("responseData") && data.optJSONObject("responseData") != null) {
                            // From here, data refers to the inner object, where queryUrl is looked
                            // up; a "0000" response without queryUrl fails with an empty message.
                            data = data.optJSONObject("responseData");
                            if (data.has("queryUrl")) {
                                callback.onQueryUrl(data.optString("queryUrl"));
                            } else {
                                callback.onFail("");
                            }
                        } else {
                            callback.onFail("");
                        }
                    } catch (Exception e) {
                        callback.onFail("");
                    }
                } else {
                    callback.onFail(response.getResponseMsg());
                }
            }
        }
    }

    /**
     * onQueryUrl receives the queryUrl returned after the SMS code is accepted; onFail receives
     * the server message or an empty string.
     */
    public interface VerifySmsCallback {
        void onFail(String errorMsg);

        void onQueryUrl(String queryUrl);
    }

    /**
     * Exactly one method is called for each balance query outcome once a callback is set;
     * onRedirect and onStatusReadyWithType receive the type recorded in cardType.
     */
    public interface QueryBankCallback {
        void onFail(String errorMsg);

        void onRedirect(String type);

        void onSuccess();

        void onStatusReadyWithType(CardAuthStatus authStatus, String type);

        void onStatusReady(CardAuthStatus authStatus);
    }

    /**
     * onSuccess follows a "0000" response code; onFail gets the server message or, for network
     * errors and null responses, an empty string.
     */
    public interface SendSmsCallback {
        void onFail(String errorMsg);

        void onSuccess();
    }
}
