/*
 * Fetches the full record of one app from the market API and turns the JSON reply into an
 * AppDetail. fetchDetail builds the payload with AppDetailRequest and posts it as form parameters.
 * It then hands the reply text to parseDetail, which reads every field and passes the screenshot
 * array to parseSnapshotUrls. Any failure on the parse path yields null rather than a partly
 * filled object.
 */
package com.zalnera.android.data.appchina.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.model.AppDetail;
import com.zalnera.android.data.appchina.request.AppDetailRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailApi {
	/**
	 * Returns null for an empty or null body and for any exception. Each getX throws on a missing
	 * or mistyped key, so one bad field discards the whole record instead of leaving it at a
	 * default.
	 */
	private AppDetail parseDetail(String json) {
		AppDetail ret = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jObj = new JSONObject(json);
				AppDetail detail = new AppDetail();
				detail.setId(jObj.getLong("id"));
				detail.setName(jObj.getString("name"));
				detail.setLastUpdate(jObj.getString("lastUpdate"));
				detail.setSize(jObj.getLong("size"));
				detail.setVersionCode(jObj.getInt("versionCode"));
				detail.setVersionName(jObj.getString("versionName"));
				detail.setSdkVersion(jObj.getInt("sdkVersion"));
				detail.setPackageName(jObj.getString("packageName"));
				detail.setRating(jObj.getDouble("rating"));
				detail.setRatingCount(jObj.getInt("ratingCount"));
				detail.setDownloadMin(jObj.getInt("downloadMin"));
				detail.setDownloadMax(jObj.getInt("downloadMax"));
				detail.setIconUrl(jObj.getString("iconUrl"));
				detail.setApkUrl(jObj.getString("apkUrl"));
				detail.setCategoryId(jObj.getInt("categoryId"));
				detail.setDescription(jObj.getString("description"));
				detail.setSnapshotSize(jObj.getInt("snapshotSize"));
				JSONArray snapArr = jObj.getJSONArray("snapshotUrls");
				ArrayList<String> snapList = parseSnapshotUrls(snapArr);
				detail.setSnapshotUrls(snapList);
				detail.setMinSdkVersion(jObj.getInt("minSdkVersion"));
				ret = detail;
			} catch (Exception e) {
				LogUtils.error("Parse Appchina App Detail error!");
			}
		}
		return ret;
	}
	
	/**
	 * Each array element must be an object with a "url" string. An empty array gives an empty
	 * list, and a malformed element throws up to the catch in parseDetail.
	 */
	private ArrayList<String> parseSnapshotUrls(JSONArray arr) throws JSONException {
		ArrayList<String> list = new ArrayList<String>();
		String tmp = null;
		int size = arr.length();
		for (int i = 0; i < size; i++) {
			tmp = arr.getJSONObject(i).getString("url");
			list.add(tmp);
		}
		return list;
	}
	
	/**
	 * Sends two form parameters: a fixed "api" name and the JSON payload under "param". Returns
	 * null whenever parseDetail rejects the reply.
	 */
	public AppDetail fetchDetail(long id) {
		AppDetail ret = null;
		Bundle params = new Bundle();
		params.putString("api", "market.ThirdParty");
		AppDetailRequest request = new AppDetailRequest(id);
		params.putString("param", request.buildPayload());
		ret = parseDetail(HttpUtils.httpPost("http://www.appchina.com/market/api", params).getData());
		return ret;
	}
}
