/*
 * Sends purchase and order requests to the payment back ends and turns their JSON replies into
 * purchase, pre-pay or order-info objects. An int type picks both the endpoint in postPurchase and
 * the parser in parseResponse: 1, 4 and 10 give PayCenterPurchaseInfo, 2 and 5 to 9 give
 * UpurchaseInfo, and 3 gives WexinPurchaseInfo. postAndParse is the shared path: it posts through
 * HttpUtils and passes the body to parseResponse. The UnionPay tn and order-info lookups post and
 * parse on their own. Failures are logged and usually give null, but parseUpPayOrderInfo and
 * parseWexinOrderInfo return partly filled objects instead.
 */
package com.zalnera.android.data.buy;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.ThreeDESUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买接口处理
 *
 */
public class PurchaseApi {

	/**
	 * 点播支宝支付订单的信息
	 */
	public static PayCenterPurchaseInfo parseAlipaySimpleOrder(String string, int type) {
		// Null comes back on a parse exception and also when errcode is "0" but the reply has no
		// "paycontent" key.
		PayCenterPurchaseInfo purchaseinfo = null;
		try {
			JSONObject object = new JSONObject(string);
			purchaseinfo = new PayCenterPurchaseInfo();
			purchaseinfo.type = type;
			purchaseinfo.errcode = object.optString("errorcode");
			purchaseinfo.msg = object.optString("message");
			// optString gives "" for a missing key, so a reply without "errorcode" counts as a
			// failure, and the object keeps only type, errcode and msg.
			if (!"0".equals(purchaseinfo.errcode)) {//失败
				return purchaseinfo;
			}
			purchaseinfo.orderId = object.optString("orderid");
			if (object.has("paycontent")) {
				purchaseinfo.paycontent = object.getString("paycontent");
				return purchaseinfo;
			}
		} catch (Exception e) {
			LogUtils.error("get Alipay Simple Movie Order " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * 点播微信支付订单的信息
	 */
	public static WexinPrePurchaseInfo parseWexinPrePurchase(String string) {
		WexinPrePurchaseInfo purchaseinfo;
		try {
			JSONObject object = new JSONObject(string);
			purchaseinfo = new WexinPrePurchaseInfo();
			purchaseinfo.setErrorCode(object.optString("errorcode"));
			purchaseinfo.setMessage(object.optString("message"));
			// On any other code the object carries only errorCode and message.
			if ("0".equals(purchaseinfo.getErrorCode())) {
				purchaseinfo.orderId = object.optString("orderid");
				// "paycontent" holds JSON as text; if it is missing, optString gives "" and
				// parsing "" throws JSONException, so the whole result becomes null.
				String contentStr = object.optString("paycontent");
				JSONObject contentJson = new JSONObject(contentStr);
				purchaseinfo.setAppid(contentJson.optString("appId"));
				purchaseinfo.setPartnerid(contentJson.optString("partnerId"));
				purchaseinfo.setPrepayid(contentJson.optString("prepayId"));
				purchaseinfo.setTimestamp(contentJson.optString("timeStamp"));
				purchaseinfo.setNoncestr(contentJson.optString("nonceStr"));
				purchaseinfo.setPackages(contentJson.optString("pkg"));
				purchaseinfo.setSign(contentJson.optString("paySign"));
			}
		} catch (JSONException e) {
			purchaseinfo = null;
			LogUtils.error("parse wechat single movie order error");
		}
		
		return purchaseinfo;
	}

	/**
	 * 购买提交
	 */
	public static Object submitPurchase(Bundle params) {
		// The Bundle must carry the int "type" and the fields that postPurchase signs.
		return postPurchase(params);
	}

	/**
	 * 适用于后台创建平台订单接口
	 */
	public static Object createPbOrder(Bundle params, int type) {
		Object object = null;
		try {
			// This writes payWay "15" into the caller's own Bundle, so the caller sees the change.
			if (type == 1) {
				params.putString("payWay", "15");
			}
			LogUtils.debug("Pb 购买参数:" + "params:" + ":" + params);
			// This sets a process-wide system property, so it stays false for any later connection
			// code that reads http.keepAlive.
			System.setProperty("http.keepAlive", "false");
			object = postAndParse("http://api.pb.ixraren.com/order/create", params, type);
		} catch (Exception e) {
			LogUtils.error("buy Pb error " + e.getMessage());
		}
		return object;
	}

	/**
	 * 解析请求的数据
	 */
	private static Object parseResponse(String response, int type, String name) {
		// A null or empty response gives null, and so does a type outside the three groups below.
		Object object = null;
		if (!TextUtils.isEmpty(response)) {
			LogUtils.info("responseString:" + response);
			if (type == 1
					|| type == 4
					|| type == 10) {
				object = parseAlipayVipOrder(response, type);
			}else if (type == 2
					|| type == 5
					|| type == 6
					|| type == 7
					|| type == 8 
					|| type == 9) {
				object = parseUpPayOrderInfo(response, type, name);
			} else if (type == 3) {
				object = parseWexinOrderInfo(response);
			}
		}
		return object;
	}
	
	/**
	 * 请求发送并解析
	 */
	private static Object postAndParse(String url, Bundle params, int type) throws Exception {
		// HttpUtils.httpPost may throw, and the exception passes to the caller's catch block; a
		// null model gives null without parsing.
		BaseLocalModel model = HttpUtils.httpPost(url, params);
		if (model == null) {
			return null;
		}
		return parseResponse(model.getData(), type, "");
	}
	
	/**
	 * 获取银联支付流水单号
	 */
	public static String getUnionPayTn(String orderId, String username, String token, String payway) {
        // tn stays null unless the reply parses and its errorCode is "0".
        String tn = null;
        Response response = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("orderid", orderId);
            bundle.putString("format", "json");
            bundle.putString("username", username);
            bundle.putString("token", URLDecoder.decode(token, "UTF-8"));

            String url = "https://api.vip.ixraren.com/unionpay/purchase";
            // Caching is off and connect, write and read each time out after 10000 ms; the Bundle
            // is sent as a form-encoded query string.
            response = new OkHttpWrapperClient.Builder()
            		.url(url)
            		.enableCache(false)
            		.connectTimeout(10000)
            		.writeTimeout(10000)
            		.readTimeout(10000)
            		.postString(HttpUtils.generateQuery(bundle), "application/x-www-form-urlencoded")
            		.build()
            		.execute();
            if (response != null && response.body() != null) {
                String str = response.body().string();
                LogUtils.error("获取银联流水张账号 tn: " + str);
                JSONObject jsonObject = new JSONObject(str);
                // getString throws if "errorCode" or "tn" is missing, and the catch then leaves tn
                // null.
                if ("0".equals(jsonObject.getString("errorCode"))) {
                    tn = jsonObject.getString("tn");
                }
            }
        } catch (Exception e) {
            LogUtils.error("get UpPay Order Tn error " + e.getMessage());
        } finally {
            // This runs on success and on failure; response is still null here if execute threw.
            OkHttpUtils.close(response);
        }
        return tn;
	}

	/**
	 * Copies twelve required keys from the confirm JSON, doing nothing if either argument is null;
	 * getString throws on the first missing key, so the fields set before it stay filled. The
	 * signature key is read as "singNature".
	 */
	public static void fillWexinPurchaseInfo(WexinPurchaseInfo purchaseinfo, JSONObject object) throws JSONException {
		if (null != object && null != purchaseinfo) {
			purchaseinfo.setAppId(object.getString("appId"));
			purchaseinfo.setMhtCharset(object.getString("mhtCharset"));
			purchaseinfo.setMhtCurrencyType(object.getString("mhtCurrencyType"));
			purchaseinfo.setMhtOrderAmt(object.getString("mhtOrderAmt"));
			purchaseinfo.setMhtOrderDetail(object.getString("mhtOrderDetail"));
			purchaseinfo.setMhtOrderName(object.getString("mhtOrderName"));
			purchaseinfo.setMhtOrderNo(object.getString("mhtOrderNo"));
			purchaseinfo.setMhtOrderStartTime(object.getString("mhtOrderStartTime"));
			purchaseinfo.setMhtOrderType(object.getString("mhtOrderType"));
			purchaseinfo.setNotifyUrl(object.getString("notifyUrl"));
			purchaseinfo.setSingnature(object.getString("singNature"));
			purchaseinfo.setPayChannelType(object.getString("payChannelType"));
		}
	}

	/**
	 * 获取点播订单的信息
	 */
	public static OrderInfo getDipOrderInfo(String orderId) {
		// errorCode, message, contentID, createTime, orderID, payAmount and payStatus are read
		// with getString or getInt, so a missing one throws and the method returns null; the other
		// fields are optional.
		OrderInfo orderInfo;
		try {
			Bundle params = new Bundle();
			params.putString("orderid", orderId);
			params.putString("format", "json");
			// If httpPost returns null, getData throws, and the catch below turns that into a null
			// result.
			String response = HttpUtils.httpPost("http://api.ddp.vip.ixraren.com/order/info?", params).getData();
			JSONObject jsonObject = new JSONObject(response);
			orderInfo = new OrderInfo();
			orderInfo.setErrorCode(jsonObject.getString("errorCode"));
			orderInfo.setMessage(jsonObject.getString("message"));
			if (jsonObject.has("order")) {
				JSONObject orderJsonobject = jsonObject.getJSONObject("order");
				// The order's contentID becomes the id, and payStatus becomes the status.
				orderInfo.setId(orderJsonobject.getInt("contentID"));
				orderInfo.setCreateTime(orderJsonobject.getString("createTime"));
				orderInfo.setFromChannel(orderJsonobject.optString("fromChannel"));
				orderInfo.setiP(orderJsonobject.optString("iP"));
				orderInfo.setOrderID(orderJsonobject.getString("orderID"));
				orderInfo.setPayAmount(orderJsonobject.getInt("payAmount"));
				orderInfo.setStatus(orderJsonobject.getInt("payStatus"));
				orderInfo.setPayTypeCode(orderJsonobject.optString("payTypeCode"));
				orderInfo.setUserName(orderJsonobject.optString("userName"));
				orderInfo.setPayUserName(orderJsonobject.optString("payUserName"));
				orderInfo.setValidTime(orderJsonobject.optString("validTime"));
			}
			return orderInfo;
		} catch (Exception e) {
			orderInfo = null;
			LogUtils.error("get Dip Order Info error " + e.getMessage());
		}
		return orderInfo;
	}
	
	/**
	 * 获取会员订单的信息
	 */
	public static OrderInfo getOrderInfo(String orderId, String vipSource, String token, String username) {
		// Every field is read with opt methods, so missing keys become "" or 0. Null comes only
		// from a failed request or a body that is not JSON.
		OrderInfo orderInfo = null;
		try {
			Bundle params = new Bundle();
			params.putString("orderid", orderId);
			params.putString("format", "json");
			params.putString("username", username);
			params.putString("token", URLDecoder.decode(token, "UTF-8"));
			String response = HttpUtils.httpPost("https://api.vip.ixraren.com/order/info", params).getData();
			JSONObject jsonObject = new JSONObject(response);
			orderInfo = new OrderInfo();
			orderInfo.setErrorCode(jsonObject.optString("errorCode"));
			orderInfo.setMessage(jsonObject.optString("message"));
			if (jsonObject.has("order")) {
				JSONObject orderJsonobject = jsonObject.getJSONObject("order");
				orderInfo.setBankId(orderJsonobject.optString("bankId"));
				orderInfo.setCreateTime(orderJsonobject.optString("createTime"));
				orderInfo.setFromChannel(orderJsonobject.optString("fromChannel"));
				orderInfo.setiP(orderJsonobject.optString("ip"));
				orderInfo.setId(orderJsonobject.optInt("id"));
				// Both spellings of the order id key are accepted, and "orderId" wins when both
				// are present.
				if (orderJsonobject.has("orderId")) {
					orderInfo.setOrderID(orderJsonobject.optString("orderId"));
				} else if (orderJsonobject.has("orderID")) {
					orderInfo.setOrderID(orderJsonobject.optString("orderID"));
				}
				orderInfo.setpID(orderJsonobject.optString("pID"));
				orderInfo.setPayAmount(orderJsonobject.optInt("payAmount"));
				orderInfo.setPayOrderId(orderJsonobject.optString("payOrderId"));
				orderInfo.setPayResult(orderJsonobject.optString("payResult"));
				orderInfo.setPayTypeCode(orderJsonobject.optString("payTypeCode"));
				orderInfo.setPayUserName(orderJsonobject.optString("payUserName"));
				orderInfo.setPriceCode(orderJsonobject.optString("priceCode"));
				orderInfo.setStatus(orderJsonobject.optInt("status"));
				orderInfo.setUserName(orderJsonobject.optString("userName"));
				orderInfo.playerId = orderJsonobject.optString("playerId");
				orderInfo.matchId = orderJsonobject.optString("matchId");
			}
		} catch (Exception e) {
			orderInfo = null;
			LogUtils.error("get Order Info error " + e.getMessage());
		}
		return orderInfo;
	}

	/**
	 * 支付宝支付订单的信息
	 */
	private static PayCenterPurchaseInfo parseAlipayVipOrder(String string, int type) {
		// Unlike parseAlipaySimpleOrder, a successful reply with no pay content makes getString
		// throw, so the result is null.
		PayCenterPurchaseInfo purchaseinfo = null;
		try {
			JSONObject object = new JSONObject(string);
			purchaseinfo = new PayCenterPurchaseInfo();
			purchaseinfo.type = type;
			// Each key is looked up in two spellings. "errorcode", "orderId" and "payContent" are
			// checked first, and the other spelling is used if the first is absent.
			if (object.has("errorcode")) {
				purchaseinfo.errcode = object.optString("errorcode");
			} else {
				purchaseinfo.errcode = object.optString("errorCode");
			}
			purchaseinfo.msg = object.optString("message");
			if (!"0".equals(purchaseinfo.errcode)) {//失败
				return purchaseinfo;
			}
			if (object.has("orderId")) {
				purchaseinfo.orderId = object.optString("orderId");
			} else {
				purchaseinfo.orderId = object.optString("orderid");
			}
			if (object.has("payContent")) {
				purchaseinfo.paycontent = object.getString("payContent");
			} else {
				purchaseinfo.paycontent = object.getString("paycontent");
			}
		} catch (Exception e) {
			purchaseinfo = null;
			LogUtils.error("get Alipay Vip Order error " + e.getMessage());
		}
		return purchaseinfo;
	}

	/**
	 * 支付平台订单的信息
	 */
	private static UpurchaseInfo parseUpPayOrderInfo(String string, int type, String orderId) {
		// The object is built before the try, so a parse failure still returns it, holding type
		// and any fields set before the failure.
		UpurchaseInfo purchaseinfo = new UpurchaseInfo();
		purchaseinfo.setType(type);
		try {
			JSONObject object = new JSONObject(string);
			purchaseinfo.setMsg(object.optString("message"));
			purchaseinfo.setErrcode(object.optString("errorCode"));
			if (object.has("order")) {
				JSONObject orderobject = object.getJSONObject("order");
				// getString throws when "orderID" is missing, so payAmount is then left unset.
				purchaseinfo.setOrderID(orderobject.getString("orderID"));
				purchaseinfo.setPayAmount(orderobject.optString("payAmount"));
			}
		} catch (Exception e) {
			LogUtils.error("get UpPay Order Info " + e.getMessage());
		}
		return purchaseinfo;
	}

	/**
	 * 提交
	 */
	private static Object postPurchase(Bundle params) {
		try {
			// getInt gives 0 when "type" is absent, and 0 matches no branch below, so the request
			// is signed but not sent and null is returned; type is removed so it is not posted.
			int type = params.getInt("type");
			params.remove("type");
			// The username is URL-encoded first and then 3DES-encoded; the result is posted as
			// "ustr" and also feeds the signature.
			String username = ThreeDESUtil.Encode(URLEncoder.encode(params.getString("username"), "UTF-8"),
					"YOUR_DES_IV", "YOUR_DES_KEY");
			params.putString("ustr", username);
			// Milliseconds since the epoch as decimal text; the same value is posted and signed.
			String time = System.currentTimeMillis() + "";
			params.putString("time", time);
			// The signature is the MD5 of ustr, deviceid, months, time and the secret joined in
			// that order. A missing deviceid or months joins as the text "null".
			String sign = MD5.MD5_32(username + params.getString("deviceid") + params.getString("months") + time
					+ "YOUR_SIGN_SECRET");
			params.putString("sign", sign);
			LogUtils.error("PurchaseHandler:" + "params:" + ":" + params);
			// The type groups match those in parseResponse, so each endpoint's reply reaches its
			// own parser.
			if (type == 1 || type == 4
					|| type == 10) {
				return postAndParse("https://api.vip.ixraren.com/paycenter/pay", params, type);
			} else if (type == 2 || type == 5
					|| type == 6 || type == 7
					|| type == 8
					|| type == 9) {
				return postAndParse("https://api.vip.ixraren.com/order/create", params, type);
			} else if (type == 3) {
				return postAndParse("https://api.vip.ixraren.com/nowpay/createorder", params, type);
			}
		} catch (Exception e) {
			LogUtils.error("post error " + e.getMessage());
		}
		return null;
	}

	/**
	 * 微信支付
	 */
	private static WexinPurchaseInfo parseWexinOrderInfo(String string) {
		// Never returns null; on a parse failure the object keeps whatever fields were set before
		// it.
		WexinPurchaseInfo purchaseinfo = new WexinPurchaseInfo();
		try {
			JSONObject bJsonObject = new JSONObject(string);
			purchaseinfo.setErrorCode(bJsonObject.optString("errorCode"));
			purchaseinfo.setMessage(bJsonObject.optString("message"));
			if (bJsonObject.has("order")) {
				JSONObject orderJsonobject = bJsonObject.getJSONObject("order");
				// Here "orderID" is checked before "orderId", the reverse of getOrderInfo.
				if (orderJsonobject.has("orderID")) {
					purchaseinfo.setOrderID(orderJsonobject.optString("orderID"));
				} else if (orderJsonobject.has("orderId")) {
					purchaseinfo.setOrderID(orderJsonobject.optString("orderId"));
				}
			}
			// A JSON null is read back by getString as the text "null", and the equals test
			// screens it out.
			if (bJsonObject.has("orderconfirm") && bJsonObject.getString("orderconfirm") != null
					&& !bJsonObject.getString("orderconfirm").equals("null")) {
				// A missing key inside the confirm block throws, so payChoice below is then never
				// set.
				fillWexinPurchaseInfo(purchaseinfo, bJsonObject.getJSONObject("orderconfirm"));
			}
			purchaseinfo.setPayChoice(bJsonObject.optString("payChoice"));
		} catch (Exception e) {
			LogUtils.error("get Wexin Order Info error " + e.getMessage());
		}
		return purchaseinfo;
	}

}
