/*
 * Fetches one page of apps in a category and maps the reply to an AppList. fetchList encodes the
 * category id, start offset and page size through AppListRequest and posts them. parseList then
 * reads the page header and builds each entry with AppDetail.parseSimpleDetail.
 */
package com.zalnera.android.data.appchina.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.model.AppDetail;
import com.zalnera.android.data.appchina.model.AppList;
import com.zalnera.android.data.appchina.request.AppListRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListApi {
	/**
	 * Returns null on an empty body or any parse error. "nextIndexStart" is never read here, so
	 * lists from this path keep it at 0.
	 */
	private AppList parseList(String json) {
		AppList ret = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jObj = new JSONObject(json);
				AppList appList = new AppList();
				appList.setId(jObj.getInt("id"));
				appList.setName(jObj.getString("name"));
				appList.setTotal(jObj.getInt("total"));
				
				JSONArray arrApps = jObj.getJSONArray("list");
				ArrayList<AppDetail> listApps = parseDetails(arrApps);
				appList.setList(listApps);
				appList.setListSize(jObj.getInt("listSize"));
				ret = appList;
			} catch (Exception e) {
				LogUtils.error("Parse Appchina App list error!");
			}
		}
		return ret;
	}
	
	/**
	 * Entries carry only summary fields, so description, snapshotUrls and the other fields
	 * parseSimpleDetail does not set keep their defaults.
	 */
	private ArrayList<AppDetail> parseDetails(JSONArray arr) throws JSONException {
		ArrayList<AppDetail> list = new ArrayList<AppDetail>();
		int size = arr.length();
		for (int i = 0; i < size; i++) {
			list.add(AppDetail.parseSimpleDetail(arr.getJSONObject(i)));
		}
		return list;
	}
	
	public AppList fetchList(int id, int start, int size) {
		AppList ret = null;
		Bundle params = new Bundle();
		params.putString("api", "market.ThirdParty");
		AppListRequest request = new AppListRequest(id, start, size);
		params.putString("param", request.buildPayload());
		ret = parseList(HttpUtils.httpPost("http://www.appchina.com/market/api", params).getData());
		return ret;
	}
}
