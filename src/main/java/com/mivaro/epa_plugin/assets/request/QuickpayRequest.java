/*
 * Sends the two steps of quick-pay SMS verification to the same endpoint, told apart by the
 * service name: submitting the code and requesting a new one. Each step builds an encrypted JSON
 * payload from the order bundle and queues an authenticated GET. getInstance returns one shared
 * instance, but the constructor is public, so other instances can exist.
 */
package com.mivaro.epa_plugin.assets.request;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.assets.fragment.MobileVerifyFragmentDialog;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickpayRequest extends BaseRequest {
    private String baseUrl;

    /**
     * Created on the first getInstance call and reused afterwards. Since baseUrl is copied at
     * construction, the shared instance keeps the URL configured at that time.
     */
    private static QuickpayRequest instance;

    private MobileVerifyFragmentDialog.SendSmsListener verifyCallback;

    public static QuickpayRequest getInstance() {
        if (instance == null) {
            instance = new QuickpayRequest();
        }
        return instance;
    }

    public QuickpayRequest() {
        this.baseUrl = ConfigNetwork.getInstance().baseUrl;
    }

    /**
     * 提交快捷支付短信验证
     *
     * @param bundle 订单数据
     * @param listener 结果监听
     */
    public void submitQuickpay(Bundle bundle, Response.Listener<ResponseBean> listener) throws JSONException {
        List<NameValuePair> paras = new ArrayList<>();
        paras.add(new BasicNameValuePair("service", "quickpayValidateSubmit"));

        JSONObject payData = new JSONObject();
        // Null bundle values are left out of the payload, because putting a null value into a
        // JSONObject removes the key.
        payData.put( "payOrderId",bundle.getString("payOrderId") );
        payData.put( "smsCode",bundle.getString("smsCode") );
        payData.put( "acqOrderId",bundle.getString("acqOrderId") );

        paras.add(new BasicNameValuePair("data", EpaCryptoUtil.encryptLocal(payData.toString())));

        StringBuffer url = new StringBuffer();
        url.append(baseUrl);
        url.append("/quickpayService/quickpayBankCard.do");
        url.append("?").append(URLEncodedUtils.format(paras, "UTF-8"));

        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET,
                url.toString(), null, listener, this);

        RequestControllers.getController().addToRequestQueue(request);
    }


    /**
     * 刷新短信验证码
     *
     * @param listener 结果监听
     * @param bundle 订单数据
     */
    public void retrySms(final MobileVerifyFragmentDialog.SendSmsListener listener, Bundle bundle) {
        // Stored on the instance and used as the response listener, so on the shared instance each
        // call replaces the previous listener.
        this.verifyCallback = listener;
        List<NameValuePair> paras = new ArrayList<>();
        paras.add(new BasicNameValuePair("service", "quickpayRetrySms"));

        JSONObject payData = new JSONObject();
        try {
            payData.put("payOrderId", bundle.getString("payOrderId"));
            payData.put("acqOrderId", bundle.getString("acqOrderId"));
        } catch (JSONException e) {
            // A JSON failure is only printed; the request still goes out with whatever fields were
            // added.
            e.printStackTrace();
        }

        paras.add(new BasicNameValuePair("data", EpaCryptoUtil.encryptLocal(payData.toString())));

        StringBuffer url = new StringBuffer();
        url.append(baseUrl);
        url.append("/quickpayService/quickpayBankCard.do");
        url.append("?").append(URLEncodedUtils.format(paras, "UTF-8"));

        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET,
                url.toString(), null, verifyCallback, this);

        RequestControllers.getController().addToRequestQueue(request);
    }

}
