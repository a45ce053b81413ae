/*
 * Sends one of two password-exchange requests to the FTIS server through the shared Volley queue
 * and reports the outcome through ExchangeCallback. Both request methods clear the session user,
 * register the shared random password with EpaEncrypt, build an encrypted "data" query parameter,
 * attach version and terminal headers, and route the reply into handleResponse. A successful reply
 * fills ExchangeSession with the user bean and the current ftpgs cookie. Any other reply, and any
 * transport error, clears the random password in EpaEncrypt, so a later exchange has to register
 * it again before sending.
 */
package com.mivaro.mobile.epa.exchangerandomnum.net;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRmdNumBean;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRmdNumRequest;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRmdNumResponse;
import com.mivaro.mobile.epa.exchangerandomnum.util.ExchangeSession;
import com.mivaro.mobile.epa.exchangerandomnum.util.FtisUrls;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epaencryption.RSAEncrypt;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * desc   : Http请求
 */
public class ExchangeRequester {

    /**
     * Static, so every instance shares one value; the first constructor call creates it and later
     * instances reuse it.
     */
    private static String randomPass;//随机数

    /**
     * For each finished request with a non-null callback, exactly one of these methods is called.
     */
    public interface ExchangeCallback {

        void setSuccess(ExchangeRmdNumInterface successBean);

        //业务码为2114且带有商户票据时回调
        void openAuthUnBind(ExchangeRmdNumInterface fotAuthBean, String responseMsg);


        void serviceError(String errorCode, String errorInfo);

    }


    public ExchangeRequester() {
        // Creates the random password only while it is null or empty, so building more requesters
        // keeps the same value.
        if (TextUtils.isEmpty(randomPass)) {
            randomPass = EpaEncrypt.createRandomPass();
        }
    }

    /**
     * Turns a parsed network reply into one callback call. A null bean or result gives
     * serviceError("", "no_data") and leaves the random password registered. Code "0000" stores
     * the user and cookie; every other code clears the random password first.
     */
    private void handleResponse(NetworkBean networkBean, ExchangeCallback callback) {
        if (networkBean == null || networkBean.result == null) {
            if (callback != null) {
                callback.serviceError("", "no_data");
            }
            return;
        }
        LogUtils.i("QueryLoginUserInfoPresenter", "onDataResponse:" + networkBean.result.toString());
        ExchangeRmdNumResponse exchangeResponse = new ExchangeRmdNumResponse(networkBean.result);
        if ("0000".equals(exchangeResponse.responseCode)) {
            ExchangeRmdNumBean userInfo = exchangeResponse.bean;
            ExchangeSession.setUserInfo(userInfo);
            // Records the ftpgs cookie that came with this reply so
            // ExchangeSession.isCookieChanged can later compare against it.
            ExchangeSession.updateCookieToken(VolleyRequestController.getInstance().getCookieStore());
            if (callback != null) {
                callback.setSuccess(userInfo);
            }
        } else {
            EpaEncrypt.setRandomPass(null);
            // Both conditions are needed: a 2114 reply without a merchant ticket falls through to
            // serviceError like any other failure.
            if ("2114".equals(exchangeResponse.responseCode) && !TextUtils.isEmpty(exchangeResponse.merchantUserTicket)) {
                if (callback != null) {
                    ExchangeRmdNumBean authTicket = new ExchangeRmdNumBean();
                    authTicket.setMerchantUserTicket(exchangeResponse.merchantUserTicket);
                    callback.openAuthUnBind(authTicket,exchangeResponse.responseMsg);

                }
            } else {
                if (callback != null) {
                    callback.serviceError(exchangeResponse.responseCode, exchangeResponse.responseMsg);
                }
            }

        }
    }


    /**
     * Exchanges the random password using the authorization-code endpoint, where the whole JSON
     * object holding the random password is RSA-encrypted as one value.
     */
    public void exchangeByAuthorizationCode(String eppVersion, String terminalType, final ExchangeCallback callback) {
        // Clearing the stored user first makes ExchangeSession.isCookieChanged return true until
        // this exchange succeeds.
        ExchangeSession.setUserInfo((ExchangeRmdNumInterface) null);
        // The random password must be registered with EpaEncrypt before the request is queued; the
        // response and error paths clear it again on failure.
        EpaEncrypt.setRandomPass(randomPass);
        String urljkd = FtisUrls.getFtisUrl() + "passwordExchange/exchangeByAuthorizationCode.do?";
        String serviceSign = "exchangeByAuthorizationCode";
        List<BasicNameValuePair> paramsJkd = new ArrayList<>();
        paramsJkd.add(new BasicNameValuePair("service", serviceSign));
        try {
            Map<String, String> dataJson = new HashMap<>();
            dataJson.put("randomPwd", randomPass);
            JSONObject jsonObject = new JSONObject(dataJson);
            // The isPrd flag from the environment config picks which FTIS public key is used.
            String pass = RSAEncrypt.encryptByFTISPublicKey(jsonObject.toString(), Environment_Config.getInstance().isPrd);
            String pas = URLEncoder.encode(pass, "utf-8");
            paramsJkd.add(new BasicNameValuePair("data", pas));
        } catch (Exception e) {
            // Encryption or encoding failures are only logged, and the request is still sent with
            // just the service parameter.
            LogUtils.logException(e);
        }
        urljkd = urljkd + URLEncodedUtils.format(paramsJkd, "UTF-8");
        LogUtils.i("sendUserInfoForPayPassport", "url:" + urljkd);
        NetworkBeanRequest request = new ExchangeRmdNumRequest(urljkd, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                ExchangeRequester.this.handleResponse(networkBean, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport error clears the random password the same way a failed business code
                // does.
                EpaEncrypt.setRandomPass(null);
                if (callback != null) {
                    callback.serviceError("", VolleyErrorHelper.getMessage(volleyError));
                }
            }
        });
        Map<String, String> headers = new HashMap<>();
        headers.put("eppVersion", eppVersion);
        headers.put("terminalType", terminalType);
        request.setHeaders(headers);
        // Queued with a tag that names the request, so other code can find or cancel it by that
        // tag.
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendUserInfoForPayPassport", false);
    }



    /**
     * Exchange for the app SDK variant: unlike exchangeByAuthorizationCode, only the random
     * password is RSA-encrypted, and the merchant string is encrypted locally with
     * EpaEncrypt.pbeLocalEncrypt; the plain JSON holding both is then URL-encoded.
     */
    public void exchangeByAuthCodeSdk(String codeFotAppSdk, String openAuthSM2String, String
            eppVersion, String terminalType, final ExchangeCallback callback) {

        ExchangeSession.setUserInfo((ExchangeRmdNumInterface) null);
        EpaEncrypt.setRandomPass(randomPass);
        String urljk = FtisUrls.getFtisUrl() + "passwordExchange/exchangeByAuthCodeSdk.do?";
        String serviceSign = "exchangeByAuthCodeSdk";
        List<BasicNameValuePair> paramsJk = new ArrayList<>();
        paramsJk.add(new BasicNameValuePair("service", serviceSign));
        try {
            Map<String, String> dataJson = new HashMap<>();
            String pass = RSAEncrypt.encryptByFTISPublicKey(randomPass, Environment_Config.getInstance().isPrd);
            dataJson.put("randomPwd", pass);
            dataJson.put("merchantInfo", EpaEncrypt.pbeLocalEncrypt(openAuthSM2String));//底层加密
            JSONObject jsonObject = new JSONObject(dataJson);
            LogUtils.d("jsonObject：" + jsonObject);
            String pas = URLEncoder.encode(jsonObject.toString(), "utf-8");
            paramsJk.add(new BasicNameValuePair("data", pas));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        urljk = urljk + URLEncodedUtils.format(paramsJk, "UTF-8");
        LogUtils.i("sendUserInfoForOpenAuth", "url:" + urljk);
        NetworkBeanRequest request = new ExchangeRmdNumRequest(urljk, new Response.Listener<NetworkBean>() {
            @Override
            public void onResponse(NetworkBean networkBean) {
                ExchangeRequester.this.handleResponse(networkBean, callback);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                EpaEncrypt.setRandomPass(null);
                if (callback != null) {
                    callback.serviceError("", VolleyErrorHelper.getMessage(volleyError));
                }
            }
        });
        Map<String, String> headers = new HashMap<>();
        headers.put("eppVersion", eppVersion);
        headers.put("terminalType", terminalType);
        request.setHeaders(headers);
        VolleyRequestController.getInstance().addToRequestQueue(request, "sendUserInfoForOpenAuth", false);

    }
}
