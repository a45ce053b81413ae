/*
 * Reports a share action as an HTTP GET query string. createShareData starts from buildBaseData,
 * which fills the device UUID, the username when logged in, the platform code, app version and
 * package name, then adds cid, dest, content and url. sendShareAsync sends the result on a new
 * thread. Empty fields go out as empty values, and all failures are swallowed.
 */
package com.zalnera.android.data.dac;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

import java.net.URLEncoder;

/**
 * 分享统计上报
 * **/
public class ShareDac {
	private Context context;
	
	public ShareDac(Context context) {
		this.context = context;
	}
	
	/**
	 * 各终端平台的码
	 * @return
	 */
	public static String getPlatformCode() {
		// Same mapping as RecommendDac.getPlatformCode. Platforms not listed give "unknown".
		String platformCode = "unknown";
		switch (DataCommon.platform) {
		case ANDROID_PHONE:
		case ANDROID3:
		case IPHONE3:
			platformCode = "aph";
			break;
		case ANDROID_PAD:
			platformCode = "apd";
			break;
		case ANDROID_TV:
		case ANDROID_TV3:
		case HONEY:
		case SILVERLIGHT:
			platformCode = "atv";
			break;
		case PPBOX:
			platformCode = "box";
			break;
		}
		
		return platformCode;
	}
	
	/**
	 * 
	 * @param cid
	 * @param dest
	 * @param content
	 * @param url
	 * @return
	 */
	public ShareEventData createShareData(String cid, String dest, String content, String url) {
		// The base fields come first, so the four values set here are the only per-share data.
		ShareEventData shareEventData = buildBaseData();
		shareEventData.cid = cid;
		shareEventData.dest = dest;
		shareEventData.content = content;
		shareEventData.url = url;
		return shareEventData;
	}
	
	private void sendShareRequest(ShareEventData data) {
		try {
			if (data != null) {
				StringBuilder sb = new StringBuilder("http://share.data.example/1.html?");
				// 固定值share，用来标识分享统计数据
				sb.append("_t=" + (TextUtils.isEmpty(data.type) ? "" : URLEncoder.encode(data.type, "UTF-8")) + "&");
				sb.append("uid=" + (TextUtils.isEmpty(data.uid) ? "" : URLEncoder.encode(data.uid, "UTF-8")) + "&");
				sb.append("username=" + (TextUtils.isEmpty(data.username) ? "" : URLEncoder.encode(data.username, "UTF-8")) + "&");
				sb.append("appplt=" + (TextUtils.isEmpty(data.appPlt) ? "" : URLEncoder.encode(data.appPlt, "UTF-8")) + "&");
				sb.append("appver=" + (TextUtils.isEmpty(data.appVer) ? "" : URLEncoder.encode(data.appVer, "UTF-8")) + "&");
				sb.append("appid=" + (TextUtils.isEmpty(data.appId) ? "" : URLEncoder.encode(data.appId, "UTF-8")) + "&");
				sb.append("cid=" + (TextUtils.isEmpty(data.cid) ? "" : URLEncoder.encode(data.cid, "UTF-8")) + "&");
				sb.append("dest=" + (TextUtils.isEmpty(data.dest) ? "" : URLEncoder.encode(data.dest, "UTF-8")) + "&");
				sb.append("content=" + (TextUtils.isEmpty(data.content) ? "" : URLEncoder.encode(data.content, "UTF-8")) + "&");
				sb.append("url=" + (TextUtils.isEmpty(data.url) ? "" : URLEncoder.encode(data.url, "UTF-8")) + "&");
				sb.append("ztname=" + (TextUtils.isEmpty(data.ztName) ? "" : URLEncoder.encode(data.ztName, "UTF-8")) + "&");
				sb.append("zturl=" + (TextUtils.isEmpty(data.ztUrl) ? "" : URLEncoder.encode(data.ztUrl, "UTF-8")) + "&");
				
				// Every parameter ends with "&", so the trailing one is removed.
				sb.deleteCharAt(sb.length() - 1);
				
				// Blocking GET that logs only the response data. Encoding or network exceptions
				// reach the empty catch and are dropped.
				LogUtils.info("share dac response code->" + HttpUtils.httpGet(sb.toString(), null).getData());
			}
		} catch (Exception e) {
			// do nothing
		}
	}
	
	private ShareEventData buildBaseData() {
		ShareEventData data = new ShareEventData();
		// uid is the stored device UUID, not the account name, even for logged-in users.
		data.uid = UUIDDatabaseHelper.getInstance(context).getUUID();

		// When logged out, username stays null and is sent as an empty value.
		if (AccountPreferences.getLogin(context)) {
			data.username = AccountPreferences.getUsername(context);
		}
		data.appPlt = getPlatformCode();
		data.appVer = PackageUtils.getVersionName(context);
		data.appId = context.getPackageName();
		return data;
	}
	
	/**
	 * 异步发送分享
	 * @param data 分享数据
	 * **/
	public void sendShareAsync(final ShareEventData data) {
		// A new thread per share, with no result returned to the caller.
		new Thread() {
			@Override
			public void run() {
				sendShareRequest(data);
			}
		}.start();
	}
	
	public static class ShareEventData {
		/**
		 * type is never changed inside this class, so every report carries _t=share.
		 */
		private String type = "share"; // share 当作是一个标识，来统计share的数据
		private String uid, username, appPlt, appVer, appId, cid, dest, content, url, ztName, ztUrl;
	}
	
}
