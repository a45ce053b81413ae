/*
 * Runs the phone-number lookup over HTTP and stores its outcome through UnicomUtils. autoGetNumber
 * is the entry point. It fetches a lookup descriptor from the billing server and saves it.
 * requestNumber then may fetch the number from the endpoint the descriptor names, and sends that
 * reply, encoded and MD5-signed, to a parse endpoint that returns an AuthInfo2. The result sets
 * the stored order, token and the static useLocalCache flag, and loadLzData fetches channel and
 * playback switches once per class load. createOrder, cancelOrder and cleanUnicomNumber are
 * separate single-request calls made directly by callers.
 */
package com.zalnera.sdk.carrieroperator;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.codec.Md5Util;
import com.zalnera.sdk.carrieroperator.codec.XorBase64Util;
import com.zalnera.sdk.carrieroperator.helper.CarrierTextHelper;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2;
import com.zalnera.sdk.carrieroperator.model.ChinaUnicomGetNumberResult;
import com.zalnera.sdk.carrieroperator.model.UnicomGetNumberResult;
import com.zalnera.sdk.carrieroperator.utils.AppInfo2;
import com.zalnera.sdk.carrieroperator.utils.DeviceUtils;
import com.zalnera.sdk.carrieroperator.utils.HttpClient2;
import com.zalnera.sdk.carrieroperator.utils.HttpClient2.HttpCall;
import com.zalnera.sdk.carrieroperator.utils.HttpClient2.HttpCall.HttpResponse2;
import com.zalnera.sdk.carrieroperator.utils.NetworkUtils2;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomService {
	
	/**
	 * Set to true when the descriptor fetch or the parse step fails, and to false after a
	 * successful parse; only autoGetNumber writes it.
	 */
	public static boolean useLocalCache;
	/**
	 * Latch so loadLzData runs once per class load, and only after an autoGetNumber call that gets
	 * past its early returns.
	 */
	private static boolean lzDataLoaded;
	
	/**
	 * Sends query params in the URL, and uses POST when bodyParams has entries, otherwise GET.
	 * Returns the body with its charset, or null when the body is missing or anything throws.
	 * Every path closes the 1101 start report with a 1102 end code of 200, 400 or 401.
	 */
	private static UnicomGetNumberResult getNumber(Context context, String url,
			Bundle params, Bundle bodyParams) {
		try {
			String paramStr = HttpClient2.encodeParams(params, true);
			// encodeParams gives an empty string when there are no query params, and then no '?'
			// is appended.
			if (!TextUtils.isEmpty(paramStr)) {
				url = url + "?" + paramStr;
			}
			CarrierLog.logError("unicom get number url :" + url+", params: "+bodyParams);
			CarrierLog.reportStart(context,1101);
			HttpCall.HttpResponse2 resp;
			if(bodyParams != null && !bodyParams.isEmpty()){
				resp = HttpClient2.request(context, url, bodyParams, null, "POST",0);
			}else{
				resp = HttpClient2.request(context, url, null, null, "GET",0);
			}
			if (resp == null || resp.data == null) {
				CarrierLog.reportEnd(context,400,"response is null:",1102);
				return null;
			}
			UnicomGetNumberResult getNumberResult = new UnicomGetNumberResult();
			CarrierLog.logDebug("unicom getNumber charset:"+resp.charset);
			getNumberResult.coder = resp.charset;
			getNumberResult.response = resp.data;
			CarrierLog.logError("unicom getNumber result:"+getNumberResult);
			CarrierLog.reportEnd(context,200,"request is success",1102);
			return getNumberResult;
		} catch (Exception ex) {
			CarrierLog.reportEnd(context,401,"exception:"+ex.getMessage(),1102);
			CarrierLog.logException("unicom getNumber Exception url:"+url+",error:"+ex, ex);
			return null;
		}
	}

	/**
	 * Calls the number endpoint only when extra is 1. In any other case content stays empty, and
	 * the parse endpoint is still called with that empty payload. Returns the parsed AuthInfo2
	 * only when its count is 1 and items is non-null, otherwise null.
	 */
	public static AuthInfo2 requestNumber(Context context,ChinaUnicomGetNumberResult getNumberResult) {
		UnicomGetNumberResult res =null;
		if(1==getNumberResult.extra){
			CarrierLog.logError("autoGetNumber----doAutoGetNumber  net取号 , request unicom service begin" );
			res = getNumber(context,getNumberResult.data.url, getNumberResult.data.getParameter,getNumberResult.data.postParameter);
		}
		String content="";
		String coder="utf-8";
		if (null!=res&&!TextUtils.isEmpty(res.response)) {
			try {
				JSONObject json = new JSONObject(res.response);
				String  mob = json.optString("mob", "");
				// The reply is accepted only if mob is non-empty and not the literal text null.
				// For example {"mob":"null"} leaves content empty and coder utf-8, as does a reply
				// that is not JSON.
				if(!TextUtils.isEmpty(mob)&&!mob.equals("null")){
					content=res.response;
					coder=res.coder;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// App type 18 switches to parseUrlV4 when that URL is present; every other case uses
		// parseUrlV3.
		String parseContentUrl=getNumberResult.data.parseUrlV3;
		if(CarrierTextHelper.getAppType(context)==18&&!TextUtils.isEmpty(getNumberResult.data.parseUrlV4)){
			parseContentUrl=getNumberResult.data.parseUrlV4;
		}
		AuthInfo2 parseContentResult = parseContentWithCoder(context, parseContentUrl, content,coder);
		if (parseContentResult == null) {
			CarrierLog.logError("parse content result is null");
			return null;
		} else if (parseContentResult.count == 1) {
			if (parseContentResult.items == null) {
				CarrierLog.logError("parseContentResult.products==null");
			} else {
				return parseContentResult;
			}
		} else {
			CarrierLog.logError("parse content result error: " + parseContentResult.count);
		}
		return null;
	}

	@Nullable
	public static AuthInfo2 parseContent(Context context, String url, String mob) {
		return parseContentWithCoder(context, url, mob, "utf-8");
	}

	/**
	 * Encodes the payload with XorBase64Util and adds it to the common params with coder, ver,
	 * timestamp, signature and freePlatform. It then GETs the parse URL and returns
	 * UnicomUtils.parseParseContent of the body. It returns null when the body is missing or
	 * anything throws, and reports end code 400 or 401 under 1104.
	 */
	public static AuthInfo2 parseContentWithCoder(Context context, String url,
			String mob,String coder) {
		try {
			// The same millisecond value goes out as t and is mixed into the signature, so both
			// must come from this single read or the sign would not match.
			long curTime = System.currentTimeMillis();
			String dataEncode = XorBase64Util.xorEncode(mob, "YOUR_XOR_KEY");
			Bundle params = HttpClient2.commonParams(context);
			// deviceid is read back from the common params so the signature covers the value
			// actually sent. If it is absent, string concatenation puts the text null into the
			// signed string.
			String deviceid=params.getString("deviceid");
			// 签名中的时间戳先做异或混淆
			String sign=Md5Util.md5("YOUR_SIGN_SALT:"+deviceid+":"+dataEncode+":"+(curTime ^ 0x55F696FB));
			params.putString("data", dataEncode);	
			params.putString("coder", coder);
			params.putString("ver", "1");
			params.putString("t",""+curTime);
			params.putString("sign",sign);
			// ppvideo is the default. For app type 18 a second putString on the same key replaces
			// it with sport.
			params.putString("freePlatform", "ppvideo");
			if(CarrierTextHelper.getAppType(context)==18){
				params.putString("freePlatform", "sport");
			}
			CarrierLog.logError("parseContent request parseurl="+url+",mob json＝"+mob+",dataEncode="+dataEncode+",deviceid="+deviceid+",sign="+sign);
			CarrierLog.reportStart(context,1103);
			HttpCall.HttpResponse2 response = HttpClient2.request(context,url,params,null, "GET",0);
			if (null!=response&&response.data != null) {
				CarrierLog.logError("parseContent resp is: " + response.data);
				// Only app type 18 reports a 1104 end code on a returned body. The code is the
				// reply's code field as an integer, 402 when it is empty, or 403 when the body is
				// not JSON. A non-numeric code makes Integer.valueOf throw outside the inner
				// catch, so the outer catch reports 401 and returns null.
				if(CarrierTextHelper.getAppType(context)==18){
					try {
						JSONObject	json=   new JSONObject(response.data);
						String codeStr=json.optString("code");
						CarrierLog.reportEnd(context,TextUtils.isEmpty(codeStr)?402:Integer.valueOf(codeStr),json.optString("msg"),1104);
					}catch (JSONException e) {
						CarrierLog.reportEnd(context,403,"exception:"+e.getMessage(),1104);
					}
				}
				return UnicomUtils.parseParseContent(response.data);
			} else {
				CarrierLog.reportEnd(context,400,"response is null",1104);
				return null;
			}
		} catch (Exception e) {
			CarrierLog.reportEnd(context,401,"exception:"+e.getMessage(),1104);
			CarrierLog.logException("unicom order parseContent Exception error:" + e, e);
			return null;
		}
	}

	/**
	 * Does nothing on a 3G WAP connection. Otherwise the steps run in this order: descriptor fetch
	 * and save, eligibility check, number request and parse, then storing the order, token and
	 * channel, and finally the one-time loadLzData.
	 */
	public static void autoGetNumber(Context context) {
		
		if(NetworkUtils2.is3GWap(context)){//3G WAP 网络不取号
			CarrierLog.logError("autoGetNumber 3GWAP 网络， 不取号 ");
			return;
		}
		
		CarrierLog.logError("autoGetNumber unicom request get number address");
		ChinaUnicomGetNumberResult getNumberResult = getWapUrl(context);
		if(getNumberResult == null){ 
			useLocalCache = true;
			CarrierLog.logError("autoGetNumber get address of wapurl fail，user local cache if has");
			return; 
		}
		
		
		CarrierLog.logError("autoGetNumber saveWapurl-----------getWapUrl end" );
		// The raw descriptor text is saved before the eligibility check, so rejected users also
		// keep the latest descriptor.
		UnicomUtils.saveWapUrl(context, getNumberResult.resultText);

		if (!getNumberResult.canUseNumber()) {
			CarrierLog.logError("autoGetNumber 非联通用户");
			// Wipes any stored number and channel when the descriptor says the number cannot be
			// used.
			UnicomUtils.saveNumberAndChannel(context, null, null);
			return;
		}
		AuthInfo2 authInfo = requestNumber(context, getNumberResult);
		if (authInfo != null) {
			UnicomUtils.saveParseContent(context,authInfo.name);
			// An empty items list stores order 0 and clears the saved parse content. A set flag,
			// null items or more than one item store order 0. Exactly one item with flag false
			// stores that item's order; for example, one item with order 5 stores 5.
			if(authInfo.items !=null && authInfo.items.size() <=0){
				CarrierLog.logError("products is null, set order no and clear json info");
				UnicomUtils.setUnicomOrder(context, 0);
				UnicomUtils.saveParseContent(context, "");
			}
			else if(authInfo.flag || authInfo.items==null || authInfo.items.size()>1 ){
				UnicomUtils.setUnicomOrder(context, 0);
			}else{
				//只有一个order
				UnicomUtils.setUnicomOrder(context, authInfo.items.get(0).order);
			}
			
			// The token is stored with channel 1 on every successful parse, including the
			// empty-items case.
			UnicomUtils.saveNumberAndChannel(context, authInfo.token, "1");
			reportNumberStatus(context);
			useLocalCache = false;
		} else {
			// On parse failure a failure event is reported only when getNetMob is 1, and the
			// caller falls back to the cached number.
			if(1==UnicomUtils.getNetMob(context)){
				CarrierLog.reportUmeng(context, "obtainnummber_unicom_netfail");
			}
			useLocalCache = true;
			CarrierLog.logError("parse失败，use local cache");
		}
		if(lzDataLoaded == false)
		{
			lzDataLoaded = true;
			loadLzData(context);
		}
	}
	
	/**
	 * Applies the reply only when code is exactly the string 0. The channel URL is stored, as an
	 * empty string if absent. The sport button switch is stored only when a switch object exists.
	 * The bought and unbought play flags default to false and true when lzentend or data is
	 * missing. Any other code, an empty body or a malformed data field leaves every stored value
	 * untouched.
	 */
	private static void parseLzData(Context context,HttpCall.HttpResponse2 response)
	{
		String result = response.data;
		if(!TextUtils.isEmpty(result))
		{
			try {
				CarrierLog.logError("getLZData Unicom data:" + result);
				JSONObject json = new JSONObject(result);
				String retCode = json.optString("code");
				if (!TextUtils.isEmpty(retCode) && retCode.equals("0")) 
				{
					String dataBody = json.optString("data");
					if(!TextUtils.isEmpty(dataBody))
					{
						JSONObject datajson = new JSONObject(dataBody);
						String channelUrl = datajson.optString("channelurl","");
						UnicomUtils.setUnicomChannelUrl(context, channelUrl);
						JSONObject switchObj = datajson.optJSONObject("switch");
						if(switchObj != null)
						{
							boolean is_SportBtnShow = switchObj.optBoolean("sport_unicom_switch",false);
							UnicomUtils.setSportBtnShow(context,is_SportBtnShow);
						}
						JSONObject lzEnteringObj = datajson.optJSONObject("lzentend");
						if(lzEnteringObj != null)
						{
							boolean isBoughtPlay = lzEnteringObj.optBoolean("isBoughtPlay",false);
							boolean isUnboughtPlay = lzEnteringObj.optBoolean("isUnboughtPlay",true);
							UnicomUtils.setIsBoughtPlay(context,isBoughtPlay);
							UnicomUtils.setIsUnboughtPlay(context,isUnboughtPlay);
						}
						else
						{
							UnicomUtils.setIsBoughtPlay(context,false);
							UnicomUtils.setIsUnboughtPlay(context,true);
						}
					}
					else
					{
						UnicomUtils.setIsBoughtPlay(context,false);
						UnicomUtils.setIsUnboughtPlay(context,true);
					}
				}
			} catch (JSONException e) {
				CarrierLog.logException("parse parseUnicomIpData error: " + e, e);
			}
		}
	}
	
	/**
	 * The MD5 signature covers mob, id, the fixed callback and channel values and a key,
	 * concatenated in that order. Returns true only when the JSON reply's pay field is 1. A null
	 * response, empty body, bad JSON or exception all give false.
	 */
	public static boolean createOrder(String url,Context context,String mob,String id){
		try {
			String sign= Md5Util.md5(mob+id+"callback"+"channel"+"YOUR_SIGN_KEY");
			Bundle params=  new Bundle();
			params.putString("usermob",mob);
			params.putString("pay",id);
			params.putString("callback", "callback");
			params.putString("channel", "channel");
			params.putString("sign", sign);
			String method="GET";
			HttpResponse2 response=	HttpClient2.request(context, url, params, null, method,0);
			boolean result=false;
			if(null==response){
				return result;
			}else {
				CarrierLog.logError(" createOrder 响应:"+response.data);
				if(!TextUtils.isEmpty(response.data)){
					try {
						JSONObject json=new JSONObject(response.data);
						String status=	json.optString("pay", "");
						
						return "1".equals(status);
					} catch (Exception e) {
						CarrierLog.logException(" createOrder parse result error:"+e, e);
					}
				}
			}
		} catch (Exception e) {
			CarrierLog.logException(" createOrder error:"+e, e);
		}
		return false;
	}
	
	/**
	 * 请求服务器删除当前保存的联通号码
	 * @return 服务器响应内容，无响应或出错时为null
	 */
	public static String cleanUnicomNumber(Context context){
		// A null device id is sent as an empty string. The stored number and the wap source are
		// sent as they are, with action del.
		String deviceId=  DeviceUtils.getDeviceId(context);
		String oldMob=UnicomUtils.getUnicomNumber(context);
		Bundle params=  new Bundle();
		params.putString("deviceid",null==deviceId?"":deviceId);
		params.putString("mob", oldMob);
		params.putString("region", UnicomUtils.getWapFrom(context)+"");
		params.putString("action", "del");
		try {
			CarrierLog.logError("cleanUnicomNumber params:"+params);
			HttpResponse2 response=	HttpClient2.request(context, "http://billing.carrier.example/cusp/api/mobmodify.jsp", params, null, "GET",0);
			if(null!=response){
				CarrierLog.logError("cleanUnicomNumber resp.data:"+response.data);
				return response.data;
			}else {
				CarrierLog.logError("cleanUnicomNumber resp.data:resp is null");
			}
		} catch (Exception e) {
			CarrierLog.logException("cleanUnicomNumber error:"+e, e);
		}
		return null;
	}
	
	/**
	 * Signs the same fields as createOrder; endtime is sent but not signed. Success means the
	 * reply's pay field is 3, and every other outcome gives false.
	 */
	public static boolean cancelOrder(Context context,String mob,String id,String endTime){
		try {
			String sign= Md5Util.md5(mob+id+"callback"+"channel"+"YOUR_SIGN_KEY");
			Bundle params=  new Bundle();
			params.putString("usermob",mob);
			params.putString("pay",id);
			params.putString("callback", "callback");
			params.putString("channel", "channel");
			params.putString("sign", sign);
			params.putString("endtime", endTime);
			String method="GET";
			HttpResponse2 response=	HttpClient2.request(context, "http://billing.carrier.example/cusp/cancleOrder", params, null, method,0);
			boolean result=false;
			if(null==response){
				return result;
			}else {
				CarrierLog.logError(" cancelOrder 响应:"+response.data);
				if(!TextUtils.isEmpty(response.data)){
					try {
						JSONObject json=new JSONObject(response.data);
						String status=	json.optString("pay", "");
						
						return "3".equals(status);
					} catch (Exception e) {
						CarrierLog.logException(" createOrder parse result error:"+e, e);
					}
				}
			}
		} catch (Exception e) {
			CarrierLog.logException(" cancelOrder error:"+e, e);
		}
		return false;
	}
	
	/**
	 * App type 17 sends ppvideo and 18 sends sport; other types send an empty freePlatform. A null
	 * response or any exception leaves the stored switches unchanged.
	 */
	public static void loadLzData(Context context)
	{
		String product = "";
		if(CarrierTextHelper.getAppType(context) == 17)
		{
			//走ppvideo渠道
			product = "ppvideo";
		}
		else if(CarrierTextHelper.getAppType(context) == 18 )
		{
			//走sport渠道
			product = "sport";
		}
		
		Bundle params = new Bundle();
		params.putString("freePlatform", product);
		
		try {
			HttpResponse2 response = HttpClient2.request(context,"http://billing.carrier.example/cusp/vipadd/getChannel/unicom",
					params,null,"POST", 0);
			if(null!=response){
				parseLzData(context, response);
			}
		} catch (Exception e) {
			CarrierLog.logException("unicom get getLZData error: "+e, e);
		}
	}
	
	/**
	 * Reports events based on getNetMob and getMobMethod. When net mob is 1, method 1 reports the
	 * net event, and method 2 reports both the cache and netfail events. When net mob is not 1,
	 * method 2 reports only the cache event.
	 */
	private static void reportNumberStatus(Context context){
		if(1==UnicomUtils.getNetMob(context)){
			if(1==UnicomUtils.getMobMethod(context)){
				CarrierLog.reportUmeng(context, "obtainnummber_unicom_net");
			}else if(2==UnicomUtils.getMobMethod(context)){
				CarrierLog.reportUmeng(context, "obtainnummber_unicom_cache");
				CarrierLog.reportUmeng(context, "obtainnummber_unicom_netfail");
			}
		}else if(2==UnicomUtils.getMobMethod(context)){
			CarrierLog.reportUmeng(context, "obtainnummber_unicom_cache");
		}
	}

	/**
	 * Sends the common params plus the app version as both sv and appver, the OS release, and ver
	 * 1. Returns UnicomUtils.parseWapUrl of the body, or null when there is no response or
	 * anything throws; autoGetNumber then falls back to the local cache.
	 */
	private static ChinaUnicomGetNumberResult getWapUrl(Context context) {
		try {
			Bundle params = HttpClient2.commonParams(context);
			params.putString("sv", AppInfo2.getVersionName(context));
			params.putString("appver", AppInfo2.getVersionName(context));
			params.putString("osv", Build.VERSION.RELEASE);
			params.putString("ver", "1");
			String url = "http://billing.carrier.example/cusp/wap_url.do";
			CarrierLog.logError("autoGetNumber getWapUrl url："+url);
			HttpCall.HttpResponse2 resp = HttpClient2.request(context,url, params,null, "GET",0);
			if (resp == null) {
				CarrierLog.logError("autoGetNumber getWapUrl resp.data == null");
				return null;
			} else {
				CarrierLog.logError("autoGetNumber getWapUrl resp.data:"
						+ resp.data);
				return UnicomUtils.parseWapUrl(resp.data);
			}
		} catch (Exception ex) {
			CarrierLog.logException("autoGetNumber getWapUrl Exception:"
					+ ex, ex);
			return null;
		}
	}

}
