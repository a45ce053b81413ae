/*
 * Builds and queues account requests: two balance queries, a user auth-level query and a
 * feature-switch query, each sent as an AuthRetryJsonRequest on the shared RequestControllers
 * queue. The balance queries report through callbacks stored on the instance: setBalanceCallback
 * for queryAccountBalance and setQueryCallback for queryAccountBalanceDirect. Those callbacks must
 * be set before the reply arrives. The other two queries take their listener as an argument. Both
 * balance listeners reshape the response bean, putting the wanted value into its data before
 * passing it on.
 */
package com.mivaro.epa_plugin.assets.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.assets.bean.SwitchData;
import com.mivaro.epa_plugin.assets.bean.SwitchInfo;
import com.mivaro.epa_plugin.config.ChannelConfig;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest extends BaseRequest {

    /**
     * Read by balanceListener without a null check, so it has to be set before
     * queryAccountBalance's reply comes back.
     */
    private Callback2<ResponseBean> balanceCallback;

    /**
     * Unwraps a reply holding success, object, errorCode and message. If success is true, the
     * bean's data becomes the object string; if false, the error code and message are copied onto
     * the bean. When either key is missing the bean passes through unchanged, and a null bean is
     * dropped without calling the callback.
     */
    Response.Listener<ResponseBean> balanceListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean responseBean) {
            if (null != responseBean) {
                JSONObject jsonObject = responseBean.getJSONObjectData();
                if (jsonObject.has("object")) {
                    try {
                        if (jsonObject.has("success")) { // 成功失败标记
                            if (jsonObject.getBoolean("success")) {
                                responseBean.setData(jsonObject.getString("object"));
                            } else {
                                responseBean.setResponseCode(jsonObject.getString("errorCode"));
                                responseBean.setResponseMsg(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed field, e.g. success not being a boolean, becomes a local
                        // define_error code with a retry message instead of an exception.
                        responseBean.setResponseCode("define_error");
                        responseBean.setResponseMsg("数据解析异常，请稍后再试");
                    }
                }
                balanceCallback.onResult(responseBean);
            }
        }
    };

    /**
     * Because this object is passed as the error listener, network errors go to BaseRequest's
     * handling, so balanceCallback only hears about replies that arrive.
     */
    public void queryAccountBalance() {
        List<NameValuePair> paras = new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("service",
                "account_balance"));

        Map<String, String> map = new HashMap<String, String>();
        map.put("accountNo",
                UserInfoHelper.getAccountNo2());
        map.put("custNo",
                UserInfoHelper.getCustNo2());
        paras.add(new BasicNameValuePair("data", encodeParams(map)));

        String url = buildUrlWithParams(ConfigNetwork.getInstance().balanceUrl,
                "yfbAccountBalance.do?", paras);
        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET,
                url,
                null,
                balanceListener, this);

        RequestControllers.getController().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 查询用户状态与认证级别
     *
     * @param listener 监听器
     */
    public void queryUserAuthAndLevel(Response.Listener<ResponseBean> listener) {
        List<NameValuePair> paras = new ArrayList<>();
        paras.add(new BasicNameValuePair("service", "queryUserAuthAndLevel"));

        // The encrypted payload is an empty JSON object, so no user field is sent in data.
        JSONObject payData = new JSONObject();

        paras.add(new BasicNameValuePair("data", EpaCryptoUtil.encryptLocal(payData.toString())));

        StringBuffer url = new StringBuffer();
        url.append(ConfigNetwork.getInstance().baseUrl);
        url.append("account/queryUserAuthAndLevel.do");
        url.append("?").append(URLEncodedUtils.format(paras, "UTF-8"));

        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET,
                url.toString(), null, listener, this);

        RequestControllers.getController().addToRequestQueue(request);
    }

    public void setBalanceCallback(Callback2<ResponseBean> callback) {
        this.balanceCallback = callback;
    }


    public interface SwitchCallback {
        void onSuccess(Map<String, SwitchInfo> switchInfo);

        void onError(String errorCode, String errorMessage);
    }

    /**
     * With a non-null callback, each reply reports one outcome. Code 0000 calls onSuccess with the
     * switch map, and any other code calls onError with the server code and message. A null reply
     * or result calls onError("", "no_data"), and a network error calls onError with the helper's
     * message. If building the request throws, the outer catch only prints the trace and no
     * callback runs.
     */
    public void querySwitchFunctions(String functionKey, final SwitchCallback callback) {

        try {
            String mUrl = ConfigNetwork.getInstance().getFunctionsUrl() + "?";
            List<NameValuePair> paras = new ArrayList<NameValuePair>();

            try {
                JSONObject jsonObject;
                Map<String, String> map = new HashMap<String, String>();
                map.put("service", "getFunctions");
                map.put("sourceType", "0");
                map.put("appId", ChannelConfig.getChannelCode());
                map.put("functionKey", functionKey);
                map.put("functionVersion", "2.8.3");
                jsonObject = new JSONObject(map);
                LogUtils.d("jsonObject：" + jsonObject);
                String data = jsonObject.toString();
                // Unlike the other queries here, this data parameter is plain JSON and is not
                // encrypted.
                paras.add(new BasicNameValuePair("data", data));
            } catch (Exception e) {
                // If assembling the JSON fails, the request is still sent, just without a data
                // parameter.
                LogUtils.logException(e);
            }
            String format = URLEncodedUtils.format(paras, "utf-8");
            mUrl = mUrl + format;
            // Sent as POST, but with every parameter in the query string and a null body.
            AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.POST, mUrl, null,
                    new Response.Listener<ResponseBean>() {
                        @Override
                        public void onResponse(ResponseBean result) {
                            if (null != result && null != result.result) {
                                LogUtils.i("SwitchPresenter", "onDataResponse:" + result.result.toString());
                                SwitchData switchData = new SwitchData(result.result);
                                if ("0000".equals(switchData.responseCode)) {
                                    Map<String, SwitchInfo> map = switchData.getSwitchMap();
                                    if (null != callback) {
                                        callback.onSuccess(map);
                                    }
                                } else {
                                    if (null != callback) {
                                        callback.onError(switchData.responseCode, switchData.responseMsg);
                                    }
                                }
                            } else {
                                if (null != callback) {
                                    callback.onError("", "no_data");
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (null != callback) {
                                callback.onError("", VolleyErrorHelper.getMessage(error));
                            }
                        }
                    });
            RequestControllers.getController().addToRequestQueue(request, "querySwitchRequest", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For response code 0000 the bean's data is replaced with responseData.ctrlAmt, or with an
     * empty string when that is missing or unreadable. For example,
     * {"responseCode":"0000","responseData":{"ctrlAmt":"500"}} leaves data "500". Other codes
     * leave the bean untouched. Any exception, including one from a null bean, is logged, and
     * queryCallback is still called with the bean as it stands.
     */
    private Response.Listener<ResponseBean> balanceDetailListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean responseBean) {
            try {
                JSONObject jsonObject = responseBean.getJSONObjectData();
                String responseCode = jsonObject.getString("responseCode");
                if ("0000".equals(responseCode)) {
                    String ctrlAmt = "";
                    if (jsonObject.has("responseData")) {
                        try {
                            JSONObject responseData = jsonObject.getJSONObject("responseData");
                            if (responseData.has("ctrlAmt")) {
                                ctrlAmt = responseData.getString("ctrlAmt");
                            }
                        } catch (Exception e) {

                        }
                    }
                    responseBean.setData(ctrlAmt);
                }
            } catch (Exception e) {
                Logger2.logException(e);
            }
            if (queryCallback != null) {
                queryCallback.onResult(responseBean);
            }
        }
    };

    public void queryAccountBalanceDirect() {
        List<NameValuePair> paras = new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("service", "query_Account_Balance"));
        // This query hands the parameter list to the constructor instead of building a query
        // string, and sends only the service name, with no data payload.
        String url = ConfigNetwork.getInstance().accountBaseUrl + "queryAccountBalance.do";
        AuthRetryJsonRequest request = new AuthRetryJsonRequest(
                url,
                paras, balanceDetailListener, this);

        RequestControllers.getController().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * Set through setQueryCallback; while it is null, balanceDetailListener drops results
     * silently.
     */
    private Callback2<ResponseBean> queryCallback;

    public void setQueryCallback(Callback2<ResponseBean> queryCallback) {
        this.queryCallback = queryCallback;
    }
}
