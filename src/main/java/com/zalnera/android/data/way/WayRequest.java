/*
 * Talks to the way service in two calls. fetchWayConfig sends the device code, and the username
 * when logged in, encrypted with a random key index. It decrypts the reply with that same index
 * and parses it into a WayConfig, recording the local elapsed clock beside the server time.
 * postWayData reads stored WayPostData records and the latest stored WayConfig, serializes the
 * records through buildPostJson, then encrypts, signs and sends them through post. Both calls sign
 * with MD5 over their encrypted fields plus WAY_SALT and return null on failure.
 */
package com.zalnera.android.data.way;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.ThreeDESUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WayRequest {

	/**
	 * Appended last to the md5 input of both requests.
	 */
	private final static String WAY_SALT = "WAY_SIGN_SALT_PLACEHOLDER";
	
	/**
	 * Returns null when the reply is empty, does not decrypt to text, or lacks a required field
	 * such as iscool, time, daytype, nightbeg, nightend or dctime, because getInt and getLong
	 * throw and the catch clears way.
	 */
	public static WayConfig fetchWayConfig(Context context, String devicecode, String devicetype) {
		WayConfig way = null;
		String username = "";
		if (AccountPreferences.getLogin(context)) {
			username = AccountPreferences.getUsername(context);
		}
		try {
			Bundle params = new Bundle();
			String ustr = "", dstr = "";
			Random rand = new Random();
			// Key index in 1..10; it encrypts the request fields, is sent as index, and is reused
			// to decrypt the reply.
			int key = rand.nextInt(10) + 1;
			// When not logged in, ustr stays empty and is not sent, but it still adds an empty
			// string to the md5 input.
			if (!TextUtils.isEmpty(username)) {
				ustr = URLEncoder.encode(username, "UTF-8");
				ustr = ThreeDESUtil.Encode(ustr, key);
				params.putString("ustr", ustr);
			}
			LogUtils.error("ustr:" + ustr);
			if (TextUtils.isEmpty(devicecode)) {
				devicecode = UUIDDatabaseHelper.getInstance(context).getUUID();
			}
			LogUtils.error("devicecode:" + devicecode);
			dstr = URLEncoder.encode(devicecode, "UTF-8");
			dstr = ThreeDESUtil.Encode(dstr, key);
			params.putString("dstr", dstr);
			// The signature covers the encrypted values, so it must come after both Encode calls.
			String md5 = MD5.MD5_32(ustr + dstr + WAY_SALT);
			params.putString("md5", md5);
			params.putString("index", key + "");
			String av = getAppVersion(context);
			if (!"".equals(av)) {
				params.putString("av", av);
			}
			String sv = Build.VERSION.SDK;
			if (!"".equals(sv)) {
				params.putString("sv", sv);
			}
			params.putString("appplt", "aph");
			params.putString("appver", av);
			params.putString("appid", context.getPackageName());
	    	String response = HttpUtils.httpGets("http://way.video.example/get/" + devicetype, params).getData();
	    	if (!TextUtils.isEmpty(response)) {
				String decryptdata = ThreeDESUtil.Decode(response, key);
				LogUtils.error("response:" + decryptdata);
				if (!TextUtils.isEmpty(decryptdata)) {
					JSONObject jo = new JSONObject(decryptdata);
					way = new WayConfig();
					way.username = username;
					way.isCool = jo.getInt("iscool");
					if (jo.has("areacode")) {
						way.areaCode = jo.getString("areacode");
					} else {
						way.areaCode = "";
					}
					if (jo.has("localcode")) {
						way.localCode = jo.getString("localcode");
					} else {
						way.localCode = "";
					}
					way.serverTime = jo.getLong("time");
					// Captured when the reply is parsed so postWayData can estimate the current
					// server time as serverTime plus elapsed local time; elapsedRealtime is not
					// moved by wall-clock changes.
					way.localTimeBase = SystemClock.elapsedRealtime();
					way.dayType = jo.getInt("daytype");
					way.nightBegin = jo.getInt("nightbeg");
					way.nightEnd = jo.getInt("nightend");

					way.dcTime = jo.getLong("dctime");
					
					// Without usertype the field keeps its default of -1 and the cloud control
					// override is skipped.
					if (jo.has("usertype")) {
						way.userType = jo.getInt("usertype");
						
						// a cloud control value of 10 or 11 overrides the server's user type
						int cloudControl = ConfigUtil.getCloudControl(context);
						if (cloudControl == 10
								|| cloudControl == 11) {
							way.userType = cloudControl;
						}
					}

				}
	    	}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			// Drops a partly filled config, so callers get either a fully parsed one or null.
			way = null;
		}
		return way;
	}
	
	/**
	 * Returns the installed versionName, or an empty string if the package lookup throws.
	 */
	private static String getAppVersion(Context context) {
		String appVersion = "";
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersion; 
	}

	/**
	 * Builds one JSON array with one object per record; returns null if JSON building throws, and
	 * "[]" for an empty list.
	 */
	private static String buildPostJson(Context context, ArrayList<WayPostData> list, String deviceCode) {
		String data = null;
		try {
			JSONArray ja = new JSONArray();
			String devicecode = deviceCode;
			for (WayPostData post : list) {
				JSONObject jo = new JSONObject();
				// Once a non-empty UUID has been found for the first record, later records reuse
				// it without another lookup.
				if (TextUtils.isEmpty(devicecode)) {
					devicecode = UUIDDatabaseHelper.getInstance(context).getUUID();
				}
				jo.put("devicecode", devicecode);
				if (!TextUtils.isEmpty(post.username)) {
					jo.put("username", post.username);
				}
				if (post.mtime > 0) {
					jo.put("mtime", post.mtime);
				}
				if (post.dtime > 0) {
					jo.put("dtime", post.dtime);
				}
				if (post.ctime > 0) {
					jo.put("ctime", post.ctime);
				}
				if (post.stime > 0) {
					jo.put("stime", post.stime);
				}
				if (post.matime > 0) {
					jo.put("matime", post.matime);
				}
				if (post.datime > 0) {
					jo.put("datime", post.datime);
				}
				if (post.catime > 0) {
					jo.put("catime", post.catime);
				}
				if (post.satime > 0) {
					jo.put("satime", post.satime);
				}
				if (post.mvv > 0) {
					jo.put("mvv", post.mvv);
				}
				if (post.dvv > 0) {
					jo.put("dvv", post.dvv);
				}
				if (post.cvv > 0) {
					jo.put("cvv", post.cvv);
				}
				if (post.svv > 0) {
					jo.put("svv", post.svv);
				}
				if (post.nightvv > 0) {
					jo.put("nightvv", post.nightvv);
				}
				if (post.holidayvv > 0) {
					jo.put("holidayvv", post.holidayvv);
				}
				if (post.sharenum > 0) {
					jo.put("sharenum", post.sharenum);
				}
				if (post.feedbacknum > 0) {
					jo.put("feedbacknum", post.feedbacknum);
				}
				if (post.maxlivetime > 0) {
					jo.put("maxlivetime", post.maxlivetime);
				}
				if (post.livebacknum > 0) {
					jo.put("livebacknum", post.livebacknum);
				}
				if (post.seeknum > 0) {
					jo.put("seeknum", post.seeknum);
				}
				ja.put(jo);
			}
			data = ja.toString();
		} catch (JSONException e) {
			LogUtils.error(e.toString(), e);
		}
		return data;
	}

	/**
	 * Returns the body text only for HTTP 200; any other status or any exception gives null.
	 */
	private static String post(String url, Map<String, String> map) {
		Response response = null;
		try {
			OkHttpWrapperClient.Builder builder = new OkHttpWrapperClient.Builder();
			response = builder.url(url).connectTimeout(10000).readTimeout(
					10000).writeTimeout(10000).retryNum(2).redirectSupport(false).postForm(map).build().execute();
			if (response != null) {
				if (response.code() == 200) {
					// The body is read here, before the finally block passes the response to
					// OkHttpUtils.close.
					String respone = response.body().string();
					LogUtils.debug("response:" + respone);
					return respone;
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString());
		} finally {
			OkHttpUtils.close(response);
		}
		return null;
	}
	
	/**
	 * Returns the reply text, or null when no config is stored, there are no records,
	 * serialization fails or the post fails; stored records are only read, never removed.
	 */
	public static String postWayData(Context context, String deviceCode, String devicetype) {
		String result = null;
		ArrayList<WayPostData> list = WayDataManager.getInstance(context).getWayPosts();
		WayConfig wayget = WayDataManager.getInstance(context).queryLatestWayGet();
		if (wayget == null) {
			LogUtils.error("wayGet==null");
		} else if (list == null || list.isEmpty()) {
			LogUtils.error("list == null || list.isEmpty()");
		} else {
			String data = buildPostJson(context, list, deviceCode);
			if (TextUtils.isEmpty(data)) {
				LogUtils.error("TextUtils.isEmpty(data)");
			} else {
				LogUtils.error(data);
				try {
					Map<String, String> params = new HashMap<String, String>();
					Random rand = new Random();
					int key = rand.nextInt(10) + 1;
					// Same key-index scheme as fetchWayConfig: a fresh index in 1..10 encrypts the
					// JSON and is sent as index.
					data = ThreeDESUtil.Encode(data, key);
					params.put("data", data);
					// server time advanced by the time elapsed since it was fetched
					String time = (wayget.serverTime + SystemClock.elapsedRealtime() - wayget.localTimeBase) + "";
					// For example, serverTime 1000000, localTimeBase 5000 and a current
					// elapsedRealtime of 65000 give time 1060000.
					params.put("time", time);
					// Signed over the encrypted payload and the exact time string that is sent.
					String md5 = MD5.MD5_32(data + time + WAY_SALT);
					params.put("md5", md5);
					params.put("index", key + "");
					String av = getAppVersion(context);
					if (!"".equals(av)) {
						params.put("av", av);
					}
					String sv = Build.VERSION.SDK;
					if (!"".equals(sv)) {
						params.put("sv", sv);
					}
					// Unlike fetchWayConfig, this request sends no appplt, appver or appid fields.
					result = post("http://way.video.example/post/" + devicetype, params);
				} catch (Exception e) {
					LogUtils.error(e.toString());
				}
			}
		}
		return result;
	}
}
