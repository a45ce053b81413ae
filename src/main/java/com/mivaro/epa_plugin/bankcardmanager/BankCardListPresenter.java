/*
 * Requests the user's bank card list and hands the parsed result to a caller-supplied callback.
 * requestBankCardList builds a GET URL from the service name and a locally encrypted empty JSON
 * object, then queues an AuthRetryJsonRequest. The success listener parses the response into a
 * BankCardInfoBean for bankCardListener. The error listener shows a toast, closes the shared
 * progress dialog and passes an empty bean. The query, bind and remove listeners each forward a
 * raw ResponseBean to their own callback field when that field is set.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.bankcardmanager.bean.BankCardInfoBean;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.ErrorMessages;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardListPresenter extends BaseRequest {
    /**
     * Receives the card list result on both the success and error paths; set it through
     * setBankCardListener before calling requestBankCardList.
     */
    Callback2<BankCardInfoBean> bankCardListener;
    /**
     * Each of these three callbacks is read only by its matching handle method, which skips
     * delivery while the callback is null.
     */
    Callback2<ResponseBean> queryListener;
    Callback2<ResponseBean> bindListener;
    Callback2<ResponseBean> removeListener;

    /**
     * 作用:请求银行卡列表
     */
    public void requestBankCardList() {
        List<NameValuePair> arg1 = new ArrayList<>();
        arg1.add(new BasicNameValuePair("service", "bankCardListQuery"));
        JSONObject param = new JSONObject();
        // An empty JSONObject serialises to "{}", so the encrypted data value wraps an object with
        // no fields.
        arg1.add(new BasicNameValuePair("data", EpaCryptoUtil.encryptLocal(param.toString())));
        StringBuffer terminalUrl = new StringBuffer(ConfigNetwork.getInstance().quickPayServiceUrl).append("quickpayBankCard.do?");
        // format encodes each pair in UTF-8 and joins the pairs with &, giving the base URL plus
        // "quickpayBankCard.do?service=bankCardListQuery&data=<encoded ciphertext>".
        String url = terminalUrl + URLEncodedUtils.format(arg1, "UTF-8");

        AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, url, null,
                bankCardListResponseListener, bankCardListErrorListener);
        RequestControllers.getController().addToRequestQueue(request);

    }

    Response.Listener<ResponseBean> bankCardListResponseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            handleBankCardList(response);
        }
    };
    Response.ErrorListener bankCardListErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastHelper.showAppToast(ErrorMessages.getErrorMessage(error));
            ProgressDialogManager.getInstance().dismiss();
            // Passing an empty bean means the listener is called even when the request fails.
            bankCardListener.onResult(new BankCardInfoBean());
        }
    };

    /**
     * Delivers nothing when no listener is set or the response has no JSON object. A JSONException
     * while filling the bean is logged, and that case also ends without calling the listener.
     */
    private void handleBankCardList(ResponseBean response) {
        if (bankCardListener != null && response.getJSONObjectData() != null) {
            BankCardInfoBean bankCardInfoBean = new BankCardInfoBean();
            try {
                bankCardInfoBean.setProperties(response.getJSONObjectData());
            } catch (JSONException e) {
                Logger2.logDebugWithTag("", e.getStackTrace().toString());
                return;
            }
            bankCardListener.onResult(bankCardInfoBean);
        }
    }

    public void setBankCardListener(Callback2<BankCardInfoBean> listener) {
        bankCardListener = listener;
    }

    Response.Listener<ResponseBean> queryResponseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            handleQuery(response);
        }
    };

    private void handleQuery(ResponseBean response) {
        if (queryListener != null) {
            queryListener.onResult(response);
        }
    }

    Response.Listener<ResponseBean> bindResponseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            handleBind(response);
        }
    };

    private void handleBind(ResponseBean response) {
        if (bindListener != null) {
            bindListener.onResult(response);
        }
    }

    Response.Listener<ResponseBean> removeResponseListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            handleRemove(response);
        }
    };

    private void handleRemove(ResponseBean response) {
        if (removeListener != null) {
            removeListener.onResult(response);
        }
    }
}
