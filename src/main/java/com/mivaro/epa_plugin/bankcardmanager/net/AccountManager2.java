/*
 * Sends two account requests through the shared request queue and turns their replies into
 * callbacks. queryAccount posts a plain form to the purse endpoint. Its listener wraps the reply's
 * JSON data in an AccountStatusBean, stores it as the response data and hands the response to
 * statusCallback. openAccount encrypts the partner and account fields into one data parameter and
 * posts it to the fund endpoint; queryListener forwards that reply to queryCallback. Callbacks are
 * held in fields, so each must be set before the matching reply arrives.
 */
package com.mivaro.epa_plugin.bankcardmanager.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.bankcardmanager.bean.AccountStatusBean;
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
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AccountManager2 extends BaseRequest {

    /**
     * 账户状态查询结果回调
     */
    private Callback2<ResponseBean> statusCallback;
    /**
     * 开户请求结果回调
     */
    private  Callback2<ResponseBean> queryCallback;

    /**
     * 设置账户状态查询回调
     * @param listener
     */
    public void setStatusCallback(Callback2<ResponseBean> listener){
        statusCallback = listener;

    }


    /**
     * A null response is dropped without any callback. statusCallback has no null check, so
     * setStatusCallback must run before queryAccount's reply arrives. The response's JSON data
     * must also be non-null, since it is logged and parsed.
     */
    private Response.Listener<ResponseBean> statusListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            if (response != null) {
                JSONObject jsonObject = response.getJSONObjectData();
                Logger2.logInfoWithTag("account status json data:", jsonObject.toString());
                AccountStatusBean bean = new AccountStatusBean(jsonObject);
                    response.setData(bean);
                    statusCallback.onResult(response);
            }
        }
    };

    /**
     * On failure, only the progress dialog is closed and a message derived from the VolleyError is
     * shown; statusCallback is not called.
     */
    private Response.ErrorListener statusErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ProgressDialogManager.getInstance().dismiss();
            ToastHelper.showAppToast(ErrorMessages.getErrorMessage(error));
        }
    };


    //=========================================查询===============================================

    /**
     * 查询账户状态
     *
     * @param companyId
     */
    public void queryAccount(String companyId) {

        List<NameValuePair> mList = new ArrayList<>();
        mList.add(new BasicNameValuePair("service", "bof_mobile_query_account"));
        mList.add(new BasicNameValuePair("partner", "EPP" + "-MOBILE"));
        mList.add(new BasicNameValuePair("companyId", companyId));
        mList.add(new BasicNameValuePair("accountNo", UserInfoHelper.getAccountNo2()));
        StringBuffer stringBuffer = new StringBuffer(ConfigNetwork.getInstance().purseUrl);
        stringBuffer.append("purseAppdataHandleCommon.do");

        AuthRetryJsonRequest ar = new AuthRetryJsonRequest(stringBuffer.toString(),
                mList, statusListener, statusErrorListener);

        // Queued without cache, so every status query goes to the network.
        RequestControllers.getController().addToRequestQueueWithoutCache(ar, this);

    }

    public void setQueryCallback(Callback2<ResponseBean> listener){
        queryCallback = listener;

    }

    /**
     * 开户请求响应
     */
    Response.Listener<ResponseBean> queryListener = new Response.Listener<ResponseBean>() {
        @Override
        public void onResponse(ResponseBean response) {
            // This listener serves openAccount. A null response shows a network-unavailable toast,
            // and a reply is forwarded only if queryCallback is set.
            if (response == null) {
                ToastHelper.showAppToast("您的网络不可用，请检查下您的网络状况吧！");
            } else {
                if(queryCallback != null){
                    queryCallback.onResult(response);
                }
            }
        }
    };





    //====================================开户请求======================================



    /**
     * 零钱宝开户请求
     */
    public void openAccount() {
        List<NameValuePair> mList = new ArrayList<NameValuePair>();

        mList.add(new BasicNameValuePair("service", "bof_mobile_shortcut_open_account"));

        // partner, accountNo and accountName are joined as one query string and encrypted as a
        // single value, while service stays in plain text beside it.
        StringBuffer sb = new StringBuffer();
        sb.append("partner=" + "EPP" + "-MOBILE");
        String accountNo = UserInfoHelper.getAccountNo2();
        String logonId = UserInfoHelper.getLogonId2();
        sb.append("&accountNo=" + accountNo);
        sb.append("&accountName=" + logonId);


        StringBuffer urlB = new StringBuffer(ConfigNetwork.getInstance().fundServiceUrl);
        urlB.append("doubleFund.do");

        String data = sb.toString();
        // The account fields appear in this request only inside this encrypted data value.
        String encryptData = EpaCryptoUtil.encryptLocal(data);
        mList.add(new BasicNameValuePair("data", encryptData));
        // This instance is passed as the error listener, so failures here go to the handling it
        // inherits rather than to statusErrorListener.
        AuthRetryJsonRequest ar = new AuthRetryJsonRequest(urlB.toString(),
                mList, queryListener, this);
        RequestControllers.getController().addToRequestQueueWithoutCache(ar, this);
    }

}
