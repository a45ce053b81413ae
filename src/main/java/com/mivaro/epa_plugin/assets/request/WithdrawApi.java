/*
 * Wraps the wallet withdrawal calls: listing bank cards, querying the withdraw limit, a
 * pre-withdraw check and the withdrawal submit. Each request method builds a service name plus a
 * locally encrypted JSON data field, appends them as a form-encoded query to
 * quickpayService/quickpayBankCard.do on the configured base URL, and queues a GET. Replies arrive
 * on listener fields, which show a toast on null and, in some cases, on any code other than
 * "0000". They then hand the bean to a callback field; setters exist for the submit, withdraw,
 * pre-withdraw and bank card callbacks.
 */
package com.mivaro.epa_plugin.assets.request;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.ErrorMessages;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包提现相关接口
 */
public class WithdrawApi extends BaseRequest {
	
    /**
     * Each callback is read when its response arrives, not when the request is sent, so replacing
     * one affects replies still pending. A null callback means the response is dropped after any
     * toast.
     */
    private Callback2<ResponseBean> submitCallback;
    private Callback2<ResponseBean> listCallback;
    private Callback2<ResponseBean> amountCallback;
    private Callback2<ResponseBean> checkCallback;
    private Callback2<ResponseBean> withdrawCallback;   // 用户提现
    private Callback2<ResponseBean> bankCardCallback;   // 查询银行卡列表接口
    private Callback2<ResponseBean> preWithdrawCallback;
    
    /**
     * Strict listener: null gives a generic network toast, any code other than "0000" shows the
     * server's message, and only a "0000" bean reaches submitCallback.
     */
    private Response.Listener<ResponseBean> submitListener = new Response.Listener<ResponseBean>() {
        public void handleResponse(ResponseBean respond) {
            if (respond == null) {
                ToastHelper.showAppToast("网络异常");
            } else if (!"0000".equals(respond.getResponseCode())) {
                ToastHelper.showAppToast(respond.getResponseMsg());
            } else {
                if (submitCallback != null) {
                    submitCallback.onResult(respond);
                }
            }
        }

        @Override
        public void onResponse(ResponseBean respond) {
            handleResponse(respond);
        }
    };

    /**
     * Lenient listener: any non-null bean reaches listCallback whatever its code, so the callback
     * has to check the code itself.
     */
    private Response.Listener<ResponseBean> listListener = new Response.Listener<ResponseBean>() {
        public void handleResponse(ResponseBean respond) {
            if (respond == null) {
                ToastHelper.showAppToast("网络异常");
            } else{
            	if (listCallback != null) {
                    listCallback.onResult(respond);
                }
            }
        }

        @Override
        public void onResponse(ResponseBean respond) {
            handleResponse(respond);
        }
    };

    /**
     * Same lenient rule as listListener, forwarding to amountCallback.
     */
    private Response.Listener<ResponseBean> amountListener = new Response.Listener<ResponseBean>() {
        public void handleResponse(ResponseBean respond) {
            if (respond == null) {
                ToastHelper.showAppToast("网络异常");
            } else if (amountCallback != null) {
                amountCallback.onResult(respond);
            }
        }

        @Override
        public void onResponse(ResponseBean respond) {
            handleResponse(respond);
        }
    };

    /**
     * Same strict rule as submitListener; only "0000" reaches checkCallback.
     */
    private Response.Listener<ResponseBean> checkListener = new Response.Listener<ResponseBean>() {
        public void handleResponse(ResponseBean respond) {
            if (respond == null) {
                ToastHelper.showAppToast("网络异常");
            } else if (!"0000".equals(respond.getResponseCode())) {
                ToastHelper.showAppToast(respond.getResponseMsg());
            } else {
                if (checkCallback != null) {
                    checkCallback.onResult(respond);
                }
            }
        }

        @Override
        public void onResponse(ResponseBean respond) {
            handleResponse(respond);
        }
    };
    
    /**
     * Lenient: a reply with a non-"0000" code still reaches withdrawCallback, which has to read
     * the code and message itself.
     */
    private Response.Listener<ResponseBean> withdrawListener = new Response.Listener<ResponseBean>() {
        public void handleResponse(ResponseBean respond) {
            if (respond == null) {
                ToastHelper.showAppToast("网络异常");
            }else {
            	if (withdrawCallback != null) {
            		withdrawCallback.onResult(respond);
                }
            }
        }

        @Override
        public void onResponse(ResponseBean respond) {
            handleResponse(respond);
        }
    };
    
    /**
     * Lenient like withdrawListener, so the pre-withdraw check's own failure codes reach
     * preWithdrawCallback as beans. Transport errors arrive as null via preWithdrawErrorListener.
     */
    private Response.Listener<ResponseBean> preWithdrawListener = new Response.Listener<ResponseBean>() {
        public void handleResponse(ResponseBean respond) {
            if (respond == null) {
                ToastHelper.showAppToast("网络异常");
            }else {
            	if (preWithdrawCallback != null) {
            		preWithdrawCallback.onResult(respond);
                }
            }
        }

        @Override
        public void onResponse(ResponseBean respond) {
            handleResponse(respond);
        }
    };
    
    /**
     * Strict listener feeding bankCardCallback.
     */
    private Response.Listener<ResponseBean> bankCardListener = new Response.Listener<ResponseBean>() {
        public void handleResponse(ResponseBean respond) {
            if (respond == null) {
                ToastHelper.showAppToast("网络异常");
            } else if (!"0000".equals(respond.getResponseCode())) {
                ToastHelper.showAppToast(respond.getResponseMsg());
            } else {
                if (bankCardCallback != null) {
                	bankCardCallback.onResult(respond);
                }
            }
        }

        @Override
        public void onResponse(ResponseBean respond) {
            handleResponse(respond);
        }
    };

    public void queryBankCards() {
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("service", "quickpayWidthdrawBankCardListQuery"));
		JSONObject jObject = new JSONObject();
		// The data field holds an encrypted empty object, {}, so the parameter is sent even when
		// there is nothing to ask.
		paramsList.add(new BasicNameValuePair("data", EpaCryptoUtil.encryptLocal(jObject.toString())));
		StringBuffer sb = new StringBuffer(ConfigNetwork.getInstance().baseUrl);
		sb.append("quickpayService/quickpayBankCard.do?");
		// URLEncodedUtils.format form-encodes each name and value in UTF-8 and joins them with &,
		// giving baseUrl +
		// "quickpayService/quickpayBankCard.do?service=quickpayWidthdrawBankCardListQuery&data=...".
		// Every method here uses the same shape; only the service and data change.
		String url = sb.toString() + URLEncodedUtils.format(paramsList, "UTF-8");
		// Transport errors go to submitErrorListener, so they show a toast and call submitCallback
		// with null. bankCardCallback hears only "0000" replies.
		AuthRetryJsonRequest req = new AuthRetryJsonRequest(Request.Method.GET, url, null,
				bankCardListener, submitErrorListener);
		RequestControllers.getController().addToRequestQueue(req);
	}
    
    /**
     * Copies fixed keys from the Bundle into the request JSON. Bundle.getString returns null for a
     * missing key, and JSONObject.put with a null value leaves that key out, so absent entries are
     * not sent.
     */
    public void submitWithdraw(Bundle b) throws JSONException{
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("service", "quickpayWithdrawEmsSubmit"));
		JSONObject jObject = new JSONObject();
		jObject.put("payAmount", b.getString("payAmount"));
		jObject.put("withdrawAmount", b.getString("withdrawAmount"));
		jObject.put("poundageAmount", b.getString("poundageAmount"));
		jObject.put("userName", b.getString("userName"));
		jObject.put("userAlias", b.getString("userAlias"));
		jObject.put("remark", b.getString("remark"));
		jObject.put("cardNo", b.getString("cardNo"));
		jObject.put("bankName", b.getString("bankName"));
		jObject.put("bankCode", b.getString("bankCode"));
		jObject.put("cardHolderName", b.getString("cardHolderName"));
		// The app token is taken from TrustLoginManager at call time rather than from the Bundle.
		String token = TrustLoginManager.getInstance().getToken();
		jObject.put("appToken", token);
		jObject.put("passwordType", b.getString("passwordType"));
		jObject.put("password", b.getString("password"));
		jObject.put("cellPhoneNo", b.getString("cellPhoneNo"));	
		// terminalType is fixed, unlike the fingerprint terminal type fpTerminalType, which comes
		// from the Bundle.
		jObject.put("terminalType", "EPP_ANDROID");
		jObject.put("ifaaDeviceId", b.getString("ifaaDeviceId"));
		jObject.put("outBizNo", b.getString("outBizNo"));
		jObject.put("message", b.getString("message"));
		jObject.put("iffaVersion", b.getString("iffaVersion"));     // 指纹版本号
		jObject.put("deviceId", b.getString("deviceId")); 			// 指纹设备id
		jObject.put("fpTerminalType", b.getString("fpTerminalType")); // 终端型号
		jObject.put("appId", b.getString("appId"));
		jObject.put("needUpdateAuthdata", b.getString("needUpdateAuthdata"));// 是否要重新绑定手机指纹
		paramsList.add(new BasicNameValuePair("data", EpaCryptoUtil.encryptLocal(jObject.toString())));
		StringBuffer sb = new StringBuffer(ConfigNetwork.getInstance().baseUrl);
		sb.append("quickpayService/quickpayBankCard.do?");
		String url = sb.toString() + URLEncodedUtils.format(paramsList, "UTF-8");
		// This object is the error listener, so errors go to the handling it inherits from
		// BaseRequest, and withdrawCallback is not told of transport failures.
		AuthRetryJsonRequest req = new AuthRetryJsonRequest(Request.Method.GET, url, null, withdrawListener,
				this);
		RequestControllers.getController().addToRequestQueue(req);
	}
    
    /**
     * The result goes straight to the caller's listener instead of a callback field, so no null
     * check or toast is applied. Errors go to this object's inherited error handling.
     */
    public void queryWithdrawLimit(Response.Listener<ResponseBean> listener){
		List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
		paramsList.add(new BasicNameValuePair("service", "queryWithdrawLimitAmount"));
		JSONObject jObject = new JSONObject();
		paramsList.add(new BasicNameValuePair("data", EpaCryptoUtil.encryptLocal(jObject.toString())));
		StringBuffer sb = new StringBuffer(ConfigNetwork.getInstance().baseUrl);
		sb.append("quickpayService/quickpayBankCard.do?");
		String url = sb.toString() + URLEncodedUtils.format(paramsList, "UTF-8");
		AuthRetryJsonRequest req = new AuthRetryJsonRequest(Request.Method.GET, url, null,
				listener, this);
		RequestControllers.getController().addToRequestQueue(req);
	}
    
    public void setBankCardCallback(Callback2<ResponseBean> callback) {
        this.bankCardCallback = callback;
    }
    
    /**
     * Sends card number, amount and bank code for the pre-withdraw check. An exception thrown
     * while building the request propagates to the caller, and then nothing is queued.
     */
    public void checkBeforeWithdraw(String cardNo, String withdrawAmount, String bankCode)
            throws Exception {
    	List<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("service", "quickpayCheckBeforeWithdraw"));
        JSONObject jObject = new JSONObject();
        jObject.put("cardNo", cardNo);
        jObject.put("withdrawAmount", withdrawAmount);
        jObject.put("bankCode", bankCode);
        paramsList.add(new BasicNameValuePair("data", EpaCryptoUtil.encryptLocal(jObject.toString())));
        StringBuffer sb = new StringBuffer(ConfigNetwork.getInstance().baseUrl);
        sb.append("quickpayService/quickpayBankCard.do?");
        String url = sb.toString() + URLEncodedUtils.format(paramsList, "UTF-8");
        AuthRetryJsonRequest req = new AuthRetryJsonRequest(Request.Method.GET, url, null, preWithdrawListener,
                preWithdrawErrorListener);
        RequestControllers.getController().addToRequestQueue(req);
    }
    
    /**
     * Shows the message ErrorMessages derives from the Volley error, then calls submitCallback
     * with null so the caller can tell failure by the null.
     */
    private Response.ErrorListener submitErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ToastHelper.showAppToast(ErrorMessages.getErrorMessage(error));
            if (submitCallback != null)
                submitCallback.onResult((ResponseBean) null);
        }
    };
    
    /**
     * Same as submitErrorListener, but reports null to preWithdrawCallback, which is the error
     * path checkBeforeWithdraw uses.
     */
    private Response.ErrorListener preWithdrawErrorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            ToastHelper.showAppToast(ErrorMessages.getErrorMessage(error));
            if (preWithdrawCallback != null)
                preWithdrawCallback.onResult((ResponseBean) null);
        }
    };
    
    /**
     * Set this before queryBankCards too, because that request's errors are reported here.
     */
    public void setSubmitCallback(Callback2<ResponseBean> callback) {
        this.submitCallback = callback;
    }
    
    public void setWithdrawCallback(Callback2<ResponseBean> callback) {
        this.withdrawCallback = callback;
    }
    
    public void setPreWithdrawCallback(Callback2<ResponseBean> callback) {
        this.preWithdrawCallback = callback;
    }
}
