/*
 * Stores carrier state in the private SharedPreferences file "unicom" and turns two stored JSON
 * strings into model objects: the wap url result, parsed by parseWapUrl into
 * ChinaUnicomGetNumberResult, and the parse content, parsed by parseParseContent into AuthInfo2.
 * getParseContent keeps the parsed AuthInfo2 in a static cache, filled on first read and emptied
 * by saveParseContent or clearCachedContent. The wap url result is read and parsed again on every
 * call. Most getters pull one field out of one of these two results, and many answer only when the
 * parse content holds exactly one product and its flag is false. buildRequestParams and
 * buildReportParams combine those getters into string maps, while the preference reads and writes
 * catch Exception, log it and mostly remove the key involved.
 */
package com.zalnera.sdk.carrieroperator.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.helper.CarrierTextHelper;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2.ButtonInfo;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2.ExtraInfo;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2.ProductInfo;
import com.zalnera.sdk.carrieroperator.model.AuthInfo2.ServiceItem;
import com.zalnera.sdk.carrieroperator.model.ChinaUnicomGetNumberResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnicomUtils {
	/**
	 * The last AuthInfo2 parsed from stored text. While it is non-null, getParseContent returns it
	 * without touching preferences. getParseContent and loadParseContentFromFile set it, and
	 * saveParseContent and clearCachedContent reset it to null.
	 */
	private static AuthInfo2 cachedContent;

	/**
	 * Preference key names used by the flag and channel url setters and getters below, all inside
	 * the "unicom" file.
	 */
	private static String sportBtnShowKey = "is_sport_btn_show";
	private static String boughtPlayKey = "is_bought_play";
	private static String unboughtPlayKey = "is_unbought_play";
	private static String unicomShowUrlKey = "unicom_show_url";
	private static String changshiActivitedKey = "is_changshi_activited";

	/**
	 * Set to true by saveWapUrl after each save, whether or not the write succeeded.
	 */
	private static boolean wapUrlChanged = true;

	/**
	 * Returns the play info portalId only under the single-product guard: content present, items
	 * non-null, flag (from "chooseflowpackage") false, exactly one item, and that item has play
	 * info. For example, two products give null even when both carry play info.
	 */
	public static String getPortalId(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && !ci.flag && ci.items.size() == 1
				&& ci.items.get(0).playInfo != null) {
			ProductInfo playInfo = ci.items.get(0).playInfo;
			str = playInfo.portalId;
		}
		return str;
	}

	/**
	 * Same single-product guard as getPortalId, returning spKey, which was read from the "spkey"
	 * JSON field and is sent as "enkey" by buildRequestParams.
	 */
	public static String getEnKey(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && !ci.flag && ci.items.size() == 1
				&& ci.items.get(0).playInfo != null) {
			ProductInfo playInfo = ci.items.get(0).playInfo;
			str = playInfo.spKey;
		}
		return str;
	}

	/**
	 * Every key is always put, even when its getter returns null, because HashMap accepts null
	 * values. The parse content comes from the cache after its first load, but userip and preview
	 * each read and parse the stored wap url again, so the map reflects preferences as they stand
	 * during this call.
	 */
	public static Map<String, String> buildRequestParams(Context context) {
		Map<String, String> paramsMap = new HashMap<>();

		String productLb = getUnicomLb(context);
		paramsMap.put("if5x", productLb);

		String productphonenumber = getUnicomNumber(context);
		paramsMap.put("telephoneNumber", productphonenumber);

		String useip = getUserHost(context);
		paramsMap.put("userip", useip);

		String spid = getPlaySpid(context);
		paramsMap.put("spid", spid);

		String pid = getPid(context);
		paramsMap.put("pid", pid);

		String previewFlag = getPreviewFlag(context);
		paramsMap.put("preview", previewFlag);
		String portalid = getPortalId(context);
		paramsMap.put("portalid", portalid);
		String enkey = getEnKey(context);
		paramsMap.put("enkey", enkey);
		return paramsMap;
	}

	/**
	 * Example: a stored number, order 2 and wap from 3 give r1 = channel, r2 = number, r3 "1" and
	 * r4 "2". With no number, r1 is "0" and r2 is absent. r6 is added only when getSpid is
	 * non-empty and canOrderUnicom passes, so it also depends on network state.
	 */
	public static Map<String, String> buildReportParams(Context context) {
		Map<String, String> paramsMap = new HashMap<>();
		String telNumber = UnicomUtils.getUnicomNumber(context);
		if (TextUtils.isEmpty(telNumber)) {
			paramsMap.put("r1", "0");
		} else {
			String r1 = getMobChannel(context);
			paramsMap.put("r1", r1);
			paramsMap.put("r2", telNumber);
		}

		String spid = UnicomUtils.getSpid(context);
		if (!TextUtils.isEmpty(spid) && UnicomUtils.canOrderUnicom(context)) {
			paramsMap.put("r6", spid);
		}
		// getUnicomOrder is read twice, and each call goes to preferences. Any value other than 1
		// or 2, including -1 for never set, gives r3 and r4 "0".
		if (getUnicomOrder(context) == 1 || getUnicomOrder(context) == 2) {
			paramsMap.put("r3", "1");
			paramsMap.put("r4", getWapFrom(context) == 1 ? "1" : "2");
		} else {
			paramsMap.put("r3", "0");
			paramsMap.put("r4", "0");
		}
		return paramsMap;
	}

	/**
	 * save the wap url result<br>
	 * the wap url changed flag is set to true afterwards<br>
	 */
	public static void saveWapUrl(Context context, String wapurl) {
		// commit writes synchronously. On failure the key is removed so that later reads find
		// nothing rather than the previous result.
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("unicom_wapurl_key", wapurl);
			editor.commit();
		} catch (Exception e) {
			CarrierLog.logException("save wap url error:" + e, e);
			removeKey(context, "unicom_wapurl_key");
		}
		wapUrlChanged = true;
	}

	/**
	 * save parse content.<br>
	 */
	public static void saveParseContent(Context context, String parseurl) {
		// The cache is dropped before the write so that the next getParseContent parses the new
		// text, and it is dropped even if the write then fails.
		cachedContent = null;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("unicom_parsecontent_key", parseurl);
			editor.commit();
		} catch (Exception e) {
			CarrierLog.logException("saveParsecontent backup error:" + e, e);
			removeKey(context, "unicom_parsecontent_key");
		}
	}

	@SuppressLint("CommitPrefEdits")
	private static void removeKey(@NonNull Context context, @NonNull String key) {
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.remove(key);
			editor.commit();
		} catch (Exception e) {
			CarrierLog.logException("getUnicomNumber" + e, e);
		}
	}

	/**
	 * parse the stored wap url result<br>
	 */
	public static ChinaUnicomGetNumberResult getWapUrlInfo(Context context) {
		// No caching: every call reads the string and parses it again. The result is null when
		// nothing is stored or the text is empty, and also when the JSON is bad, because
		// parseWapUrl catches that itself. This catch covers preference errors such as a
		// ClassCastException when the key holds a non-string value.
		ChinaUnicomGetNumberResult wapUrlResult = null;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			String unicomWapUrl = sp.getString("unicom_wapurl_key", null);
			wapUrlResult = UnicomUtils.parseWapUrl(unicomWapUrl);
		} catch (Exception e) {
			CarrierLog.logException("getWapurl error:", e);
			removeKey(context, "unicom_wapurl_key");
		}
		return wapUrlResult;
	}

	/**
	 * get ParseContent info<br/>
	 */
	public static AuthInfo2 getParseContent(Context context) {
		// Lookup order is cache, then the preference string, then the file fallback. If the stored
		// string fails to parse, parseParseContent returns null and the cache stays empty, so the
		// next call tries to parse it again.
		AuthInfo2 mParseContent = null;
		if (cachedContent != null) {
			mParseContent = cachedContent;
		} else {
			try {
				SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
				String unicomParseContent = sp.getString("unicom_parsecontent_key", null);
				if (TextUtils.isEmpty(unicomParseContent)) {
					mParseContent = loadParseContentFromFile(context);
				} else {
					cachedContent = parseParseContent(unicomParseContent);
					mParseContent = cachedContent;
				}
			} catch (Exception e) {
				CarrierLog.logException("getParsecontent error:", e);
				removeKey(context, "unicom_parsecontent_key");
			}
		}
		return mParseContent;
	}

	/**
	 * Used only when the preference string is empty. It does anything only when
	 * CarrierTextHelper.getAppType returns 17, and otherwise returns null. Any exception is logged
	 * and gives null.
	 */
	private static AuthInfo2 loadParseContentFromFile(Context context) {
		AuthInfo2 authInfo = null;
		try {
			if(CarrierTextHelper.getAppType(context)==17){
				CarrierLog.logError("SharedPreferences has not String");
				FileInputStream in = null;
				ByteArrayOutputStream bos = null;
				String targetURL = "unicom_parsecontent.txt";
				boolean isExist = false;
				String[] fileNames = context.fileList();

				// When fileList is null or empty, the name check is skipped and the open is tried
				// anyway. A missing file then throws FileNotFoundException, which the outer catch
				// turns into a null result.
				if(fileNames != null && fileNames.length > 0){

					for (String fileName : fileNames) {
						// A match on any name containing "unicom_parsecontent" is enough to pass
						// this check, but only the exact name "unicom_parsecontent.txt" is opened
						// below.
						if(!TextUtils.isEmpty(fileName) && fileName.contains("unicom_parsecontent")){
							isExist = true;
							break;
						}
					}

					if(!isExist){
						CarrierLog.logError("has not file unicom_parsecontent,show all file:"+ Arrays.deepToString(fileNames));
						return authInfo;
					}

				}

				in = context.openFileInput(targetURL);
				bos = new ByteArrayOutputStream();
				// Reads one byte per call until read returns -1 at end of stream. bos.toString
				// then decodes the bytes with the platform default charset.
				for (int c = 0; (c = in.read()) != -1; ) {
					bos.write(c);
				}
				String unicomParseContent = bos.toString();
				if (in != null) {
					in.close();
				}
				if (bos != null) {
					bos.close();
				}
				// The file result fills the same cache as the preference path, so later calls skip
				// the file.
				cachedContent = parseParseContent(unicomParseContent);
				authInfo = cachedContent;
			}
		} catch (Exception e) {
			CarrierLog.logError(" getParsecontent error:" + e);
		}
		return authInfo;
	}

	/**
	 * Returns null for null or empty text and for JSON that fails to parse. Mapping: count from
	 * "action", token from "mobile", flag from "chooseflowpackage", status from "mobMethod",
	 * message from "playspid". Without a "data" key, the result has only count set, with name and
	 * items left unset.
	 */
	public static AuthInfo2 parseParseContent(String content) {
		AuthInfo2 authInfo = null;
		if (!TextUtils.isEmpty(content)) {
			AuthInfo2 mParseContent = new AuthInfo2();
			try {
				JSONObject response = new JSONObject(content);
				mParseContent.count = response.optInt("action");
				if (response.has("data")) {
					// optJSONObject returns null when "data" is not an object, so the next line
					// throws a NullPointerException, which the catch turns into a null result.
					JSONObject dt = response.optJSONObject("data");
					mParseContent.token = dt.optString("mobile");
					mParseContent.flag = dt.optBoolean("chooseflowpackage");
					mParseContent.status = dt.optInt("mobMethod");
					mParseContent.message = dt.optString("playspid");
					// Without "products", items stays null, and then every items-based getter
					// returns its default.
					if (dt.has("products")) {
						JSONArray products = dt.optJSONArray("products");
						List<ServiceItem> items = new ArrayList<>();
						// getJSONObject throws on any entry that is not an object, so one
						// malformed product discards the whole result rather than only that entry.
						for (int i = 0; i < products.length(); i++) {
							ServiceItem item = new ServiceItem();
							JSONObject productJSONObject = products.getJSONObject(i);
							// optString with a null default leaves missing keys null. pkg uses the
							// one-argument form, so a missing "pkg" becomes "".
							item.description = productJSONObject.optString("description", null);
							item.desSimple = productJSONObject.optString("dessimple", null);
							item.type = productJSONObject.optInt("type");
							item.order = productJSONObject.optInt("order");
							item.pkg = productJSONObject.optString("pkg");
							item.tipsText = productJSONObject.optString("tipstext", null);
							item.entranceIsOpen = productJSONObject.optBoolean("entranceisopen");

							// Orders 0 and 2 are only logged, and the item is still kept.
							if (item.order == 0) {
								CarrierLog.logError("unicom parseContentResponse order is 0");
							} else if (item.order == 2) {
								CarrierLog.logError("unicom parseContentResponse order is 2");
							}
							// getJSONObject throws when "orderinfo" is present but is not an
							// object, which again fails the whole parse.
							if (productJSONObject.has("orderinfo")) {
								JSONObject info = productJSONObject.getJSONObject("orderinfo");
								item.orderInfo = new ButtonInfo();
								item.orderInfo.url = info.optString("url", null);
								item.orderInfo.successUrl = info.optString("successurl", null);
								item.orderInfo.submitUrl = info.optString("submiturl", null);
								item.orderInfo.cancelUrl = info.optString("cancelurl", null);
							}
							if (productJSONObject.has("cancelinfo")) {
								JSONObject info = productJSONObject.getJSONObject("cancelinfo");
								item.cancelInfo = new ExtraInfo();
								item.cancelInfo.url = info.optString("url", null);
								item.cancelInfo.successUrl = info.optString("successurl", null);
								item.cancelInfo.submitUrl = info.optString("submiturl", null);
								item.cancelInfo.cancelUrl = info.optString("cancelurl", null);
							}
							if (productJSONObject.has("playinfo")) {
								JSONObject info = productJSONObject.getJSONObject("playinfo");
								item.playInfo = new ProductInfo();
								item.playInfo.userHost = info.optString("userhost", null);
								item.playInfo.spid = info.optString("spid", null);
								item.playInfo.pid = info.optString("pid", null);
								item.playInfo.portalId = info.optString("portalid", null);
								item.playInfo.spKey = info.optString("spkey", null);
								item.playInfo.unicomLb = info.optString("unicomlb", null);
							}
							items.add(item);
						}
						mParseContent.items = items;
					} else {
						CarrierLog.logError("unicom products is null");
					}
					// name keeps the raw JSON text only when "data" was present.
					mParseContent.name = content;
					authInfo = mParseContent;
				} else {
					authInfo = mParseContent;
				}
			} catch (Exception e) {
				CarrierLog.logException(
						"get products parseContentResponse Exception error: " + e, e);
			}
		}
		return authInfo;
	}

	public static void clearCachedContent() {
		cachedContent = null;
	}

	/**
	 * Returns null for empty input and for any parse failure, so callers never get a partly filled
	 * object. Field defaults on missing keys: result, step, from and extra (from "netmob") are 0,
	 * flag (from "subcribe") is 1, and userHost is null.
	 */
	public static ChinaUnicomGetNumberResult parseWapUrl(String content) {
		ChinaUnicomGetNumberResult wapurlresult = null;
		if (!TextUtils.isEmpty(content)) {
			wapurlresult = new ChinaUnicomGetNumberResult();
			wapurlresult.resultText = content;
			try {
				JSONObject json = new JSONObject(content);
				wapurlresult.result = json.optInt("result");
				wapurlresult.step = json.optInt("step");
				wapurlresult.from = json.optInt("from");
				wapurlresult.flag = json.optInt("subcribe", 1);
				wapurlresult.userHost = json.optString("userhost", null);
				wapurlresult.extra = json.optInt("netmob");

				// A code of 403 is only logged and does not change the returned result.
				int code = json.optInt("code");
				if (code == 403) {
					CarrierLog.logError("unicom:ip is out of range");
				}

				if (json.has("data")) {
					JSONObject dataObject = json.getJSONObject("data");
					wapurlresult.data = new ChinaUnicomGetNumberResult.DataInfo();
					wapurlresult.data.url = dataObject.optString("url", null);
					wapurlresult.data.urlV3 = dataObject.optString("urlV3", null);
					if (dataObject.has("getparameter")) {
						JSONObject parameter = dataObject.getJSONObject("getparameter");
						// Each key of "getparameter" is copied with putString. getString throws
						// when a value is null, which fails the whole parse.
						Iterator<?> l = parameter.keys();
						while (l.hasNext()) {
							String key = (String) l.next();
							wapurlresult.data.getParameter.putString(key,
									parameter.getString(key));
						}
					}
					if (dataObject.has("postparameter")) {
						JSONObject parameter = dataObject.getJSONObject("postparameter");
						Iterator<?> l = parameter.keys();
						while (l.hasNext()) {
							String key = (String) l.next();
							wapurlresult.data.postParameter.putString(key,
									parameter.getString(key));
						}
					}
					wapurlresult.data.parseUrlV3 = dataObject.optString("parseurlV3", null);
					wapurlresult.data.parseUrlV4 = dataObject.optString("parseurlV4", null);
				}

				if (json.has("backinfo")) {
					JSONObject backObject = json.getJSONObject("backinfo");
					wapurlresult.backInfo = new ChinaUnicomGetNumberResult.BackInfo();
					wapurlresult.backInfo.url = backObject.optString("url", null);
					wapurlresult.backInfo.cancelUrl = backObject.optString("cancelurl", null);
					wapurlresult.backInfo.submitUrl = backObject.optString("submiturl", null);
				}

				// The "free" object feeds stepInfo. A missing "open" becomes 0 and a missing "ip"
				// becomes "".
				if (json.has("free")) {
					JSONObject backObject = json.getJSONObject("free");
					int open = backObject.optInt("open");
					String ip = backObject.optString("ip");
					wapurlresult.stepInfo = new ChinaUnicomGetNumberResult.StepInfo();
					wapurlresult.stepInfo.open = open;
					wapurlresult.stepInfo.ip = ip;
				}

			} catch (Exception e) {
				CarrierLog.logException("parse unicom getNumberAddress error: " + e, e);
				// Discards whatever was filled before the failure.
				wapurlresult = null;
			}
		}
		return wapurlresult;
	}

	/**
	 * set unicom order<br/>
	 * only 0, 1 and 2 are stored<br/>
	 * 
	 * @param order
	 *            the order flag to store
	 */

	public static void setUnicomOrder(Context context, int order) {
		// Other values return without writing, so the stored order stays unchanged. If the write
		// fails, the key is removed and getUnicomOrder then returns -1.
		if (order == 0 || order == 1 || order == 2) {
			try {
				SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putInt("order", order);
				editor.commit();
			} catch (Exception e) {
				CarrierLog.logException("setUnicomOrder error:" + e, e);
				removeKey(context, "order");
			}
		}
	}

	/**
	 * get unicom order flag
	 */
	public static int getUnicomOrder(Context context) {
		// -1 means never set or unreadable. Callers count only 1 and 2 as a valid order.
		int order = -1;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			order = sp.getInt("order", -1);
		} catch (Exception e) {
			CarrierLog.logException("getUnicomOrder error:" + e, e);
			removeKey(context, "order");
		}
		return order;
	}

	/**
	 * save the mob and its channel
	 */
	public static void saveNumberAndChannel(Context context, String num, String moudle) {
		// Both values are written in one commit. On failure only "mob" is removed, which makes
		// hasMobileAndValidOrder false and makes buildReportParams send r1 "0".
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString("mob", num);
			editor.putString("mob_channel", moudle);
			editor.commit();
		} catch (Exception e) {
			CarrierLog.logException("setUnicomNumberChannel error:" + e, e);
			removeKey(context, "mob");
		}
	}

	/**
	 * get unicom number
	 */
	public static String getUnicomNumber(@NonNull Context context) {
		// Null when no number was saved or the read failed.
		String unicomNumber = null;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			unicomNumber = sp.getString("mob", null);
		} catch (Exception e) {
			CarrierLog.logException("getUnicomNumber" + e, e);
			removeKey(context, "mob");
		}
		return unicomNumber;
	}

	/**
	 * get unicom mob channel
	 */
	private static String getMobChannel(Context context) {
		// Read only by buildReportParams, where it becomes r1 whenever a number is stored.
		String mobchannel = null;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			mobchannel = sp.getString("mob_channel", null);
		} catch (Exception e) {
			CarrierLog.logException("", e);
			removeKey(context, "mob_channel");
		}
		return mobchannel;
	}

	/**
	 * extra holds the "netmob" field. The result is 0 when no wap url result is stored or it fails
	 * to parse.
	 */
	public static int getNetMob(Context context) {
		int netmob = 0;
		ChinaUnicomGetNumberResult wapUrlResult = getWapUrlInfo(context);

		if (wapUrlResult != null) {
			netmob = wapUrlResult.extra;
		}
		return netmob;
	}

	/**
	 * 0 when no wap url result is available. buildReportParams compares this value with 1.
	 */
	public static int getWapFrom(Context context) {
		int wapUrlFrom = 0;
		ChinaUnicomGetNumberResult wapUrlResult = getWapUrlInfo(context);
		if (wapUrlResult != null) {
			wapUrlFrom = wapUrlResult.from;
		}
		return wapUrlFrom;
	}

	/**
	 * checks the network state first, then whether a number and a valid order are stored
	 */
	public static boolean canOrderUnicom(Context context) {
		// The network check comes first, so with no network the result is false whatever is
		// stored.
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			return false;
		}
		boolean can = hasMobileAndValidOrder(context);
		return can;
	}

	/**
	 * get ctn exist and order status
	 */
	public static boolean hasMobileAndValidOrder(Context context) {
		// True only for a non-empty number together with order 1 or 2. For example, a stored
		// number with order 0, or with order -1 because it was never set, gives false.
		boolean has = true;
		if (TextUtils.isEmpty(getUnicomNumber(context))) { // 先获取mob，如果没有则没有联通手机号
			has = false;
		} else {
			int order = getUnicomOrder(context);
			if (order != 1 && order != 2) {
				has = false;
			}
		}
		return has;
	}

	/**
	 * Save the unicom channel url
	 */
	public static void setUnicomChannelUrl(Context context, String value) {
		// On a failed write the key is removed, so getUnicomChannelUrl returns null.
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putString(unicomShowUrlKey, value);
			editor.commit();
		} catch (Exception e) {
			CarrierLog.logException("setUnicomChannelUrl error:" + e, e);
			removeKey(context, unicomShowUrlKey);
		}
	}

	/**
	 * get the unicom channel url
	 */
	public static String getUnicomChannelUrl(Context context) {
		// Null when unset or unreadable.
		String value = null;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			value = sp.getString(unicomShowUrlKey, null);
		} catch (Exception e) {
			CarrierLog.logException("getUnicomChannelUrl error" + e, e);
			removeKey(context, unicomShowUrlKey);
		}
		return value;
	}

	/**
	 * Save value whether show sport button
	 */
	public static void setSportBtnShow(Context context, boolean value) {
		// A failed write removes the key, so isSportBtnShow falls back to false.
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean(sportBtnShowKey, value);
			editor.commit();
		} catch (Exception e) {
			CarrierLog.logException("setIsSportBtnShow error:" + e, e);
			removeKey(context, sportBtnShowKey);
		}
	}

	/**
	 * check show sport button value, default false
	 */
	public static boolean isSportBtnShow(@NonNull Context context) {
		// false both when the key is missing and when the read fails.
		boolean has = false;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			has = sp.getBoolean(sportBtnShowKey, false);
		} catch (Exception e) {
			CarrierLog.logException("isSportBtnShow" + e, e);
			removeKey(context, sportBtnShowKey);
		}
		return has;
	}

	/**
	 * Save value whether writing bought value
	 */
	public static void setIsBoughtPlay(Context context, boolean value) {
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean(boughtPlayKey, value);
			editor.commit();
		} catch (Exception e) {
			CarrierLog.logException("setIsBoughtPlay error:" + e, e);
			removeKey(context, boughtPlayKey);
		}
	}

	/**
	 * check writing bought value, default false
	 */
	public static boolean isBoughtPlay(@NonNull Context context) {
		// A missing key gives false, but a read that throws gives true after the key is removed.
		boolean has;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			has = sp.getBoolean(boughtPlayKey, false);
		} catch (Exception e) {
			CarrierLog.logException("getIsBoughtPlay" + e, e);
			removeKey(context, boughtPlayKey);
			has = true;
		}

		return has;
	}

	/**
	 * Save value whether writing unbought value
	 */
	public static void setIsUnboughtPlay(Context context, boolean value) {
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			editor.putBoolean(unboughtPlayKey, value);
			editor.commit();
		} catch (Exception e) {
			CarrierLog.logException("setIsUnboughtPlay error:" + e, e);
			removeKey(context, unboughtPlayKey);
		}
	}

	/**
	 * check writing unbought value, default true
	 */
	public static boolean isUnboughtPlay(@NonNull Context context) {
		// true both when the key is missing and when the read fails.
		boolean has = true;
		try {
			SharedPreferences sp = context.getSharedPreferences("unicom", Context.MODE_PRIVATE);
			has = sp.getBoolean(unboughtPlayKey, true);
		} catch (Exception e) {
			CarrierLog.logException("getIsUnboughtPlay" + e, e);
			removeKey(context, unboughtPlayKey);
		}

		return has;
	}

	/**
	 * Returns message, read from "playspid", whenever items is non-null. Unlike getSpid, it does
	 * not check the product count or flag. buildRequestParams sends it as "spid".
	 */
	private static String getPlaySpid(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null) {
			str = ci.message;
		}
		return str;
	}

	/**
	 * Compares getSpid, the single-product play info spid, not getPlaySpid. A null or empty spid
	 * gives false.
	 */
	public static boolean is1116Channel(Context mContext) {
		boolean is1116 = false;
		String spid = getSpid(mContext);
		if (!TextUtils.isEmpty(spid) && spid.equals("1116")) {
			is1116 = true;
		}
		return is1116;
	}

	/**
	 * Same test as is1116Channel against "1156".
	 */
	public static boolean is1156Channel(Context mContext) {
		boolean is1156 = false;
		String spid = getSpid(mContext);
		if (!TextUtils.isEmpty(spid) && spid.equals("1156")) {
			is1156 = true;
		}
		return is1156;
	}

	/**
	 * Same test as is1116Channel against "21137".
	 */
	public static boolean is21137Channel(Context mContext) {
		boolean is21137 = false;
		String spid = getSpid(mContext);
		if (!TextUtils.isEmpty(spid) && spid.equals("21137")) {
			is21137 = true;
		}
		return is21137;
	}

	/**
	 * status came from the "mobMethod" field. It is 0 when no parse content exists or the field
	 * was missing.
	 */
	public static int getMobMethod(Context context) {
		int mobMethod = 0;
		AuthInfo2 pc = UnicomUtils.getParseContent(context);
		if (pc != null) {
			mobMethod = pc.status;
		}
		return mobMethod;
	}

	/**
	 * Stops at the first item whose type is 91 and skips null items. It works for any number of
	 * products and ignores flag.
	 */
	public static boolean has91Product(Context context) {
		boolean is = false;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null) {
			for (int i = 0; i < ci.items.size(); i++) {
				ServiceItem item = ci.items.get(i);
				if (item != null && item.type == 91) {
					is = true;
					break;
				}
			}
		}
		return is;
	}

	/**
	 * True when any item has type 91, 92 or 93.
	 */
	public static boolean hasSpecialProduct(Context context) {
		boolean has = false;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null) {
			for (int i = 0; i < ci.items.size(); i++) {
				ServiceItem item = ci.items.get(i);
				if (item != null && (item.type == 91 || item.type == 92 || item.type == 93)) {
					has = true;
					break;
				}
			}
		}
		return has;
	}

	/**
	 * Returns the type of the first item in list order that is 91, 92 or 93, with no priority
	 * among them. For example, types [5, 93, 91] give 93. With no such item the result is 0.
	 */
	public static int getProductType(Context context) {
		int type = 0;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null) {
			for (int i = 0; i < ci.items.size(); i++) {
				ServiceItem item = ci.items.get(i);
				if (item != null) {
					if (item.type == 91) {
						type = 91;
						break;
					} else if (item.type == 92) {
						type = 92;
						break;
					} else if (item.type == 93) {
						type = 93;
						break;
					}
				}
			}
		}
		return type;
	}

	/**
	 * Returns the cached item itself, so changes made to it are seen by later getParseContent
	 * callers until the cache is cleared.
	 */
	public static ServiceItem get91Product(Context context) {
		ServiceItem item = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null) {
			for (int i = 0; i < ci.items.size(); i++) {
				ServiceItem candidate = ci.items.get(i);
				if (candidate != null && candidate.type == 91) {
					item = candidate;
					break;
				}
			}
		}
		return item;
	}

	/**
	 * Uses the first item whatever the count or flag. The result is "" when that product had no
	 * "pkg".
	 */
	public static String getProductPkg(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && ci.items.size() > 0) {
			ServiceItem item = ci.items.get(0);
			str = item.pkg;
		}
		return str;
	}

	/**
	 * Same single-product guard as getPortalId, applied to cancel info instead of play info.
	 */
	public static String getCancelUrl(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && !ci.flag && ci.items.size() == 1
				&& ci.items.get(0).cancelInfo != null) {
			ExtraInfo cancelInfo = ci.items.get(0).cancelInfo;
			str = cancelInfo.url;
		}
		return str;
	}

	/**
	 * Taken from the wap url "backinfo" block, which is read and parsed again on each call. Null
	 * when that block was absent.
	 */
	public static String getBackUrl(Context context) {
		String str = null;
		ChinaUnicomGetNumberResult pr = getWapUrlInfo(context);
		if (pr != null && pr.backInfo != null) {
			str = pr.backInfo.url;
		}
		return str;
	}
	
	/**
	 * Same source as getBackUrl, returning the back info cancel url.
	 */
	public static String getBackCancelUrl(Context context) {
		String cancelUrl = null;
		ChinaUnicomGetNumberResult pr = getWapUrlInfo(context);
        if (pr != null && pr.backInfo != null) {
        	cancelUrl = pr.backInfo.cancelUrl;
        }
        return cancelUrl;
    }
	
	/**
	 * Same source as getBackUrl, returning the back info submit url.
	 */
	public static String getBackSubmitUrl(Context context) {
		String submitUrl = null;
		ChinaUnicomGetNumberResult pr = getWapUrlInfo(context);
        if (pr != null && pr.backInfo != null) {
        	submitUrl = pr.backInfo.submitUrl;
        }
        return submitUrl;
    }

	/**
	 * parseUrlV4 is chosen only when getAppType is 18 and V4 is non-empty. Otherwise the result is
	 * V3, even if V3 is null. For example, type 18 with an empty V4 returns V3.
	 */
	public static String getParseUrl(Context context) {
		String parseurl = null;
		ChinaUnicomGetNumberResult pr = getWapUrlInfo(context);
		if (pr != null && pr.data != null) {
			if (CarrierTextHelper.getAppType(context) == 18 && !TextUtils.isEmpty(pr.data.parseUrlV4)) {
				parseurl = pr.data.parseUrlV4;
			} else {
				parseurl = pr.data.parseUrlV3;
			}
		}
		return parseurl;
	}

	/**
	 * Single-product guard as in getCancelUrl, returning the cancel submit url.
	 */
	public static String getCancelSubmitUrl(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && !ci.flag && ci.items.size() == 1
				&& ci.items.get(0).cancelInfo != null) {
			ExtraInfo cancelInfo = ci.items.get(0).cancelInfo;
			str = cancelInfo.submitUrl;
		}
		return str;
	}

	/**
	 * Single-product guard as in getCancelUrl, returning the cancel info's own cancel url.
	 */
	public static String getCancelInfoCancelUrl(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && !ci.flag && ci.items.size() == 1
				&& ci.items.get(0).cancelInfo != null) {
			ExtraInfo cancelInfo = ci.items.get(0).cancelInfo;
			str = cancelInfo.cancelUrl;
		}
		return str;
	}

	/**
	 * Single-product guard, returning the play info spid. The channel checks and r6 in
	 * buildReportParams depend on it.
	 */
	public static String getSpid(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && !ci.flag && ci.items.size() == 1
				&& ci.items.get(0).playInfo != null) {
			ProductInfo playInfo = ci.items.get(0).playInfo;
			str = playInfo.spid;
		}
		return str;
	}

	/**
	 * Single-product guard. buildRequestParams sends this value as "if5x".
	 */
	public static String getUnicomLb(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && !ci.flag && ci.items.size() == 1
				&& ci.items.get(0).playInfo != null) {
			ProductInfo playInfo = ci.items.get(0).playInfo;
			str = playInfo.unicomLb;
		}
		return str;
	}

	/**
	 * Returns userHost from the wap url result, not the play info userHost of the parse content.
	 */
	public static String getUserHost(Context context) {
		String str = null;
		ChinaUnicomGetNumberResult pr = getWapUrlInfo(context);
		if (pr != null) {
			str = pr.userHost;
		}
		return str;
	}

	/**
	 * Single-product guard, returning the play info pid sent as "pid".
	 */
	public static String getPid(Context context) {
		String str = null;
		AuthInfo2 ci = UnicomUtils.getParseContent(context);
		if (ci != null && ci.items != null && !ci.flag && ci.items.size() == 1
				&& ci.items.get(0).playInfo != null) {
			ProductInfo playInfo = ci.items.get(0).playInfo;
			str = playInfo.pid;
		}
		return str;
	}

	public static String getPreviewFlag(Context context) {
		// the preview flag is always "0", whatever the wap from value is
		if (getWapFrom(context) == 99) {
		}
		return "0";
	}

}
