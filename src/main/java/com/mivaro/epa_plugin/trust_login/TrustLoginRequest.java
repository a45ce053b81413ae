/*
 * Builds and sends the three login requests behind TrustLoginManager and turns their answers into
 * messages on the manager's Handler. requestTrustLogin posts the trust-login call, whose
 * responseListener maps response codes onto message numbers; a needSmsCode answer stores a ticket
 * that requestSmsCode and loginWithSmsCode then include. Both SMS requests RSA-encrypt a JSON map
 * of device fields and send it URL-encoded as the data parameter, and a successful SMS login
 * re-enters the flow with message 1. Network errors on these requests go to onErrorResponse as
 * message 6.
 */
package com.mivaro.epa_plugin.trust_login;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.ErrorMessages;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.RsaUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.mobile.epa.kits.common.Environment_Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class TrustLoginRequest extends BaseRequest {


    /**
     * Handler owned by TrustLoginManager; trust-login and SMS-login outcomes reach the manager
     * only as messages on it.
     */
    public Handler handler;
    /**
     * Ticket from the last needSmsCode answer, empty if that answer had none, and left out of the
     * SMS requests while still null.
     */
    private String smsLoginTicket;

    public TrustLoginRequest(Handler handler) {
        this.handler = handler;
    }

    /**
     * 信任登录接口1
     */
    public void requestTrustLogin() {
        // Parameters go into the query string, UTF-8 encoded by URLEncodedUtils, even though the
        // method is POST and the body is null.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("sysCode", "epp"));
        pairs.add(new BasicNameValuePair("agentType", "jsonAndroid"));


        pairs.add(new BasicNameValuePair("targetUrl", ConfigNetwork.getInstance().getPassportLoginUrl()));

        StringBuilder url = new StringBuilder(ConfigNetwork.getInstance().getPassportBaseUrl()).append("trustLogin");
        AuthRetryJsonRequest jsonRequest = new AuthRetryJsonRequest(Request.Method.POST, url.toString() + "?" + URLEncodedUtils.format(pairs, HTTP.UTF_8), null, responseListener, this);
        jsonRequest.allowReLogin = false;
        RequestControllers.getController().addToRequestQueueWithoutCache(jsonRequest, this);
    }

    /**
     * 发送登录短信验证码
     */
    public void requestSmsCode(Response.Listener<ResponseBean> listener) {
        try {
            List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
            parameterList.add(new BasicNameValuePair("service", "sendLoginSmsCode"));
            Map<String, String> map = new HashMap<>();
            map.put("clientMAC", AppStatsHelper.getMacAddress());
            map.put("deviceId", AppStatsHelper.getDeviceId());
            if (smsLoginTicket != null) {
                map.put("smsLoginTicket", smsLoginTicket);
            }

            // The JSON is RSA-encrypted and the ciphertext URL-encoded before being handed on as
            // the data parameter; any exception during this is only logged, so the request is not
            // sent and the listener is not called.
            String encodeTxt = RsaUtil.encryptByRsa(new JSONObject(map).toString());
            String requestTxt = URLEncoder.encode(encodeTxt, "utf-8");
            parameterList.add(new BasicNameValuePair("data", requestTxt));

            String url = buildUrlWithParams(Environment_Config.getInstance().fitsHttpsUrl, "loginc/sendLoginSmsCode.do?" , parameterList);

            AuthRetryJsonRequest sendRequest = new AuthRetryJsonRequest(Request.Method.GET, url, null, listener, this);
            RequestControllers.getController().addToRequestQueueWithoutCache(sendRequest,this);

        } catch (Exception e) {
            Logger2.logDebugException(e);
        }

    }

    /**
     * 短信验证码登录
     *
     * @param scmCode 短信验证码
     */
    public void loginWithSmsCode(String scmCode, final Activity activity) {
        // Reset runs before getRandomPass is read below, so the request carries the value current
        // after this reset.
        EpaCryptoUtil.resetRandomPass();
        try {
            List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
            parameterList.add(new BasicNameValuePair("service", "loginBySmsCode"));
            Map<String, String> map = new HashMap<>();
            map.put("clientMAC", AppStatsHelper.getMacAddress());
            map.put("deviceId", AppStatsHelper.getDeviceId());
            map.put("randomPwd", EpaCryptoUtil.getRandomPass());
            map.put("scmCode", scmCode);
            if (smsLoginTicket != null) {
                map.put("smsLoginTicket", smsLoginTicket);
            }

            String encodeTxt = RsaUtil.encryptByRsa(new JSONObject(map).toString());
            String requestTxt = URLEncoder.encode(encodeTxt, "utf-8");
            parameterList.add(new BasicNameValuePair("data", requestTxt));
            String url = buildUrlWithParams(Environment_Config.getInstance().fitsHttpsUrl, "loginc/loginBySmsCode.do?" , parameterList);
            AuthRetryJsonRequest sendRequest = new AuthRetryJsonRequest(Request.Method.GET, url, null, new Response.Listener<ResponseBean>() {
                @Override
                public void onResponse(ResponseBean response) {
                    // On 0000 the calling screen is closed with RESULT_OK if still usable, then
                    // message 1 continues into the same random-number step as a trust login.
                    if ("0000".equals(response.getResponseCode())) {
                        if (!ActivityUtils.isInvalid(activity)) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                        handler.sendEmptyMessage(1);
                    } else {
                        // Any other code only shows the server message and dismisses the progress
                        // dialog; the manager gets no message, so its waiting listeners are not
                        // told.
                        if (!TextUtils.isEmpty(response.getResponseMsg())) {
                            ToastHelper.showAppToast(response.getResponseMsg());
                        }
                        ProgressDialogManager.getInstance().dismiss();
                    }
                }
            }, this);
            RequestControllers.getController().addToRequestQueueWithoutCache(sendRequest,this);

        } catch (Exception e) {
            Logger2.logDebugException(e);
        }
    }



    private Response.Listener<ResponseBean> responseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean basicBean) {
            JSONObject respObj = basicBean.getJSONObjectData();
            Logger2.logDebugWithTag("trustlogin log", basicBean.getJSONObjectData().toString());
            try {
                Logger2.logDebug("basicBean.getResponseCode()  =  " + basicBean.getResponseCode());
                // Code routing: 0000 stores the user data and sends 1; 5015 sends 7, which the
                // manager retries once; other codes are sorted below.
                if ("0000".equals(basicBean.getResponseCode())) {
                    UserInfoHelper.handleJson(respObj);
                    handler.sendEmptyMessage(1);
                } else if ("5015".equals(basicBean.getResponseCode())) {
                    handler.sendEmptyMessage(7);
                } else {
                    // For res_code -1, errorCode needSmsCode sends 8 with the bound mobile, and
                    // any other error sends 5 with relate_url, or an empty string when absent;
                    // otherwise 2 carries the response message.
                    if (respObj.has("res_code") && "-1".equals(respObj.getString("res_code"))) {// -1：需要短信验证码或跳转relate_url
                        if (respObj.has("errorCode") && "needSmsCode".equals(respObj.getString("errorCode"))) {
                            // JSONObject.getString throws when a key is absent, so a needSmsCode
                            // answer lacking bindmobile or smsLoginTicket ends in the empty catch
                            // and sends no message.
                            String mobile = TextUtils.isEmpty(respObj.getString("bindmobile")) ? "" : respObj.getString("bindmobile");
                            smsLoginTicket = TextUtils.isEmpty(respObj.getString("smsLoginTicket")) ? "" : respObj.getString("smsLoginTicket");
                            handler.sendMessage(handler.obtainMessage(8, mobile));
                        } else {
                            String url = "";
                            if (respObj.has("relate_url")) {
                                url = respObj.getString("relate_url");
                            }
                            handler.sendMessage(handler.obtainMessage(5, url));
                        }
                    } else {
                        String message = basicBean.getResponseMsg();
                        handler.sendMessage(handler.obtainMessage(2, message));
                    }
                    // Runs after the message has been sent, so a missing errorCode, which makes
                    // getString throw, skips only this tracking call.
                    AppStatsHelper.trackError(respObj.getString("errorCode"));
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onErrorResponse(VolleyError error) {
        // ticketInvalid is cleared because the attempt ends here, and message 6 carries the error
        // text; the manager then dismisses progress and fails all waiting listeners.
        super.onErrorResponse(error);
        TrustLoginManager.ticketInvalid = false;
        handler.sendMessage(handler.obtainMessage(6, ErrorMessages.getErrorMessage(error)));
    }
}
