/*
 * Builds quick-pay bank card requests and queues them on the shared Volley controller: each call
 * puts a "service" name and an encrypted JSON "data" value into the query string of a GET to
 * quickpayBankCard.do. The service is a lazily created singleton, so its fields are shared by
 * every caller. userInfo must be set through setUserInfo before sendSignSms reads certNo from it.
 * The handler stored by checkCardBin is the one the common listener signals when a response
 * carries code "5015". queryBankCards uses its own listener, while the other three requests go
 * through createListener.
 */
package com.mivaro.epa_plugin.auth;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.auth.bean.CardBin;
import com.mivaro.epa_plugin.auth.bean.QuickAuthRequest;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.http.AuthRetryJsonRequest;
import com.mivaro.epa_plugin.http.BaseRequest;
import com.mivaro.epa_plugin.http.Callback2;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.network.bean.ResponseBean;
import com.mivaro.epa_plugin.utils.DeviceUtil;
import com.mivaro.epa_plugin.utils.EpaCryptoUtil;
import com.mivaro.epa_plugin.utils.JsonUtil;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.epa_plugin.utils.bank.BankCodes;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 银行卡请求服务
 */
public class BankCardService extends BaseRequest {
	/** 银行卡快捷支付接口 */
	private String baseUrl = ConfigNetwork.getInstance().baseUrl;

	/** 唯一实例 */
	private static BankCardService instance;

	/** 用户信息 */
	private QuickAuthRequest userInfo;
	
	/**
	 * Replaced on every checkCardBin call and read by the createListener listener when a response
	 * arrives, so pending requests signal whichever handler was stored last.
	 */
	private Handler handler;

	/**
	 * 返回唯一实例
	 */
	public static BankCardService getInstance() {
		// The first call creates the instance; because baseUrl is a field initializer,
		// ConfigNetwork's baseUrl is read only at that moment and later changes to it are not seen
		// here.
		if (instance == null) {
			instance = new BankCardService();
		}
		return instance;
	}
	
	/**
	 * 查询可签约银行卡列表
	 */
	public void queryBankCards(final Callback2<ResponseBean> callback, String payTypeCode) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		//service
		params.add(new BasicNameValuePair("service", "querySignableRcsInfoList"));
		
		StringBuilder dataBuilder = new StringBuilder();
		// The data JSON is assembled by hand around the single pair from JsonUtil.toJsonPair, for
		// example payTypeCode "CREDIT_QUICKPAYMENT" from BankListActivity, then encrypted to
		// become the data parameter.
		dataBuilder.append("{").append(JsonUtil.toJsonPair(payTypeCode, "payTypeCode")).append("}");
		String data;
		// Any failure while encrypting or building the URL is caught here, so no request is queued
		// and the callback is not called.
		try {
			data = EpaCryptoUtil.encryptLocal(dataBuilder.toString());
			params.add(new BasicNameValuePair("data", data));

			// Unlike the other requests, this URL comes from quickPayServiceUrl through
			// BaseRequest.buildUrlWithParams rather than baseUrl plus the quickpayService path.
			String url = buildUrlWithParams(ConfigNetwork.getInstance().quickPayServiceUrl, "quickpayBankCard.do?", params);
			AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, url, null, new Response.Listener<ResponseBean>() {

				@Override
				public void onResponse(ResponseBean response) {
					// A null response is dropped without a callback, and this listener does not
					// dismiss the progress dialog, so the callback owner must do that.
					if (response != null) {
						callback.onResult(response);
					}
				}
			}, this);
			RequestControllers.getController().addToRequestQueue(request);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * 发送签约短信
	 * @throws Exception 
	 */
	public void sendSignSms(CardBin bin, String mobileNo, 
			final Callback2<ResponseBean> callback, String cardExpireYear,String cardExpireMonth) throws Exception {
		// Card details come from the CardBin and the certificate number from userInfo, so
		// setUserInfo must have been called first; JSON and encryption errors propagate to the
		// caller.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//service
		params.add(new BasicNameValuePair("service", "quickpaySignSendMsg"));
		//data
		JSONObject dataJsonObject = new JSONObject();
		dataJsonObject.put("cardNo", bin.cardNum);
		dataJsonObject.put("payChannelCode", bin.payChannelCode);
		dataJsonObject.put("rcsCode", bin.bankRescId); // 支付银行编码
		dataJsonObject.put("payTypeCode", bin.payTypeCode);
		dataJsonObject.put("providerCode", bin.providerCode); // 发卡渠道编码
		dataJsonObject.put("cardType", bin.cardType);
		dataJsonObject.put("cardHolderName",bin.cardHolderName);
		// The certificate type is the user's cached id type mapped through
		// BankCodes.getPayTypeCode, not a field of the card.
		dataJsonObject.put("certType", BankCodes.getPayTypeCode(UserInfoHelper.getIdType2()));
		dataJsonObject.put("certNo", userInfo.certNo);
		dataJsonObject.put("cvv", bin.cvv2);
		dataJsonObject.put("mobileNo", mobileNo);
		dataJsonObject.put("expYear", cardExpireYear);
		dataJsonObject.put("expMonth", cardExpireMonth);
		// 货币类型
		dataJsonObject.put("currency", "CNY");

		//安全加密
		String reqData = dataJsonObject.toString();
		String encryStr = EpaCryptoUtil.encryptLocal(reqData);
		params.add(new BasicNameValuePair("data", encryStr));

		// URLEncodedUtils.format joins the pairs with & and percent-encodes each value in UTF-8,
		// so characters of the encrypted text that are not URL-safe are escaped once.
		String url = new StringBuffer(this.baseUrl).append("quickpayService/quickpayBankCard.do?")
				.append(URLEncodedUtils.format(params, "UTF-8")).toString();
		AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, url, 
				null, createListener(callback), this);
		RequestControllers.getController().addToRequestQueue(request);

		
	}
	
	/**
	 * 用户信息
	 * @param userInfo
	 */
	public void setUserInfo(QuickAuthRequest userInfo) {
		this.userInfo = userInfo;
	}
	
	/**
	 * 校验卡bin
	 * @throws Exception 
	 */
	public void checkCardBin(String cardNo, String bussinessType, final Callback2<ResponseBean> callback, Handler handler) throws Exception {
		this.handler = handler;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//service
		params.add(new BasicNameValuePair("service", "quickpayCheckCardBin"));
		//data
		JSONObject dataJsonObject = new JSONObject();
		dataJsonObject.put("cardNo", cardNo);
		dataJsonObject.put("bussinessType", bussinessType);
		//安全加密
		String reqData = dataJsonObject.toString();
		String encryStr = EpaCryptoUtil.encryptLocal(reqData);
		params.add(new BasicNameValuePair("data", encryStr));

		String url = new StringBuffer(this.baseUrl).append("quickpayService/quickpayBankCard.do?")
				.append(URLEncodedUtils.format(params, "UTF-8")).toString();
		AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, url, 
				null, createListener(callback), this);
		RequestControllers.getController().addToRequestQueue(request);

	}
	
	/**
	 * 提交快捷支付签约信息
	 * @param phoneCode
	 *            短信验证码
	 * @param quickAuthId
	 *            实名通道标识
	 * @param smsSessionId
	 *            短信会话id，为null时不传
	 * @param isSdkV2 
	 * @param callback
	 *            提交回调
	 * @throws Exception 
	 */
	public void submitQuickPaySign(String phoneCode,
			String quickAuthId, String smsSessionId, boolean isSdkV2,String authSourceNo,String tunnelData, Callback2<ResponseBean> callback, String bussinessType, boolean isOCR) throws Exception {
		// A null or empty authSourceNo falls back to "53", the same default RealNameAuthActivity
		// uses for its source.
		if (TextUtils.isEmpty(authSourceNo)) {
			authSourceNo = "53";// 默认来源
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//service
		params.add(new BasicNameValuePair("service", "quickpaySignSubmit"));
		//data
		JSONObject dataJsonObject = new JSONObject();
		// smsSessionId is sent only when it is not null, while tunnelData below is skipped when
		// null or empty.
		if (smsSessionId != null) {
			dataJsonObject.put("smsSessionId", smsSessionId);
		}
		dataJsonObject.put("phoneCode", phoneCode);
		dataJsonObject.put("quickAuthId", quickAuthId);
		dataJsonObject.put("isRealAuth", "0");
		dataJsonObject.put("deviceId", DeviceUtil.getDeviceIdOrAndroidId(AppContext.getContext()));
		dataJsonObject.put("platFormCode", "02");
		dataJsonObject.put("terminal", "13");
		dataJsonObject.put("bussinessType", bussinessType);
		dataJsonObject.put("authSourceNo",authSourceNo);
		dataJsonObject.put("terminalNo", "45");
		if (!TextUtils.isEmpty(tunnelData)) {
			dataJsonObject.put("tunnelData", tunnelData);//透传字段
		}
		
		// The device and environment fields are read from DeviceUtil or AppStatsHelper at call
		// time; isOCR is sent as the string "1" or "0".
		dataJsonObject.put("DeviceSysVersion", DeviceUtil.getOsVersion());
		dataJsonObject.put("city", AppStatsHelper.getCity());
		dataJsonObject.put("devAlias", DeviceUtil.getSafeModel());
		dataJsonObject.put("imei", AppStatsHelper.getImsi());
		dataJsonObject.put("isOCR", isOCR ? "1":"0");
		dataJsonObject.put("isRoot", AppStatsHelper.isRooted());
		dataJsonObject.put("mobNum",AppStatsHelper.getPhoneNumber());
		dataJsonObject.put("province",AppStatsHelper.getProvince());
		dataJsonObject.put("ssid",AppStatsHelper.getWifiSsid());
		dataJsonObject.put("wmac",DeviceUtil.getWifiBssid());
		//安全加密
		String reqData = dataJsonObject.toString();
		String encryStr = EpaCryptoUtil.encryptLocal(reqData);
		// The encrypted value is percent-encoded here and again by URLEncodedUtils.format below,
		// so a '+' in it reaches the URL as %252B; sendSignSms and checkCardBin encode it only
		// once.
		params.add(new BasicNameValuePair("data", URLEncoder.encode(encryStr, "UTF-8")));
		
		String url = new StringBuffer(this.baseUrl).append("quickpayService/quickpayBankCard.do?").append(URLEncodedUtils.format(params, "UTF-8")).toString();
		AuthRetryJsonRequest request = new AuthRetryJsonRequest(Request.Method.GET, url, 
				null, createListener(callback), this);
		RequestControllers.getController().addToRequestQueue(request);

	}
	
	/**
	 * Every response first dismisses the shared progress dialog. A null response shows a network
	 * toast, and code "5015" sends empty message -1 to the stored handler instead of calling back.
	 * Anything else goes to the callback if one was given.
	 */
	private Response.Listener<ResponseBean> createListener(final Callback2<ResponseBean> callback) {
		return new Response.Listener<ResponseBean> (){

			@Override
			public void onResponse(
					ResponseBean response) {
				ProgressDialogManager.getInstance().dismiss();
				if (response == null) {
					ToastHelper.showAppToast("您的网络不可用，请检查下您的网络状况吧！");
				} else {
					if ("5015".equals(response.getResponseCode())) {
						handler.sendEmptyMessage(-1);
					} else {
						if(callback != null) {
							callback.onResult(response);
						}
					}
				}
			}

		};
	}
}
