/*
 * Asks the server for WeChat pre-pay data for an existing order and maps the "wxprepareinfo" block
 * of the JSON reply into a WexinPrePurchaseInfo. getPrePurchaseInfo copies username, orderid and a
 * URL-decoded token into a new Bundle, posts it, and passes the body to parseWexinPrePurchase.
 */
package com.zalnera.android.data.buy;

import android.os.Bundle;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付接口
 *
 */
public class WexinPrePayApi {

	/**
	 * 微信预支付接口
	 */
	public static WexinPrePurchaseInfo getPrePurchaseInfo(Bundle params) {
		WexinPrePurchaseInfo wprepurchaseInfo;
		try {
			Bundle bundel = new Bundle();
			bundel.putString("username", params.getString("username"));
			bundel.putString("orderid", params.getString("orderid"));
			// The one-argument decode uses the platform default charset.
			bundel.putString("token", URLDecoder.decode(params.getString("token")));
			BaseLocalModel model = HttpUtils.httpPost("https://api.vip.ixraren.com/wxpay/preparePay", bundel);
			// A null model makes getData throw, which the catch turns into a null result.
			wprepurchaseInfo = parseWexinPrePurchase(model.getData());
		} catch (Exception e) {
			wprepurchaseInfo = null;
			LogUtils.error("" + e);
		}
		return wprepurchaseInfo;
	}
	
	/**
	 * 解析预支付的数据
	 */
	private static WexinPrePurchaseInfo parseWexinPrePurchase(String xmlString) {
		// Null on any parse failure; a reply without "wxprepareinfo" gives an object holding only
		// errorCode and message.
		WexinPrePurchaseInfo object = new WexinPrePurchaseInfo();
		try {
			JSONObject jobject = new JSONObject(xmlString);
			object.setErrorCode(jobject.optString("errorCode"));
			object.setMessage(jobject.optString("message"));
			if (jobject.has("wxprepareinfo")) {
				JSONObject infoJson = jobject.getJSONObject("wxprepareinfo");
				fillPrePayInfo(object, infoJson);
			}
		} catch (Exception e) {
			object = null;
            e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * 填充预支付信息
	 */
	public static void fillPrePayInfo(WexinPrePurchaseInfo object, JSONObject infoJson) throws JSONException {
		// All seven keys are required; a missing one throws JSONException, and the parser's catch
		// turns that into null.
		object.setAppid(infoJson.getString("appid"));
		object.setNoncestr(infoJson.getString("noncestr"));
		object.setPackages(infoJson.getString("packages"));
		object.setPartnerid(infoJson.getString("partnerid"));
		object.setPrepayid(infoJson.getString("prepayid"));
		object.setSign(infoJson.getString("sign"));
		object.setTimestamp(infoJson.getString("timestamp"));
	}
}
