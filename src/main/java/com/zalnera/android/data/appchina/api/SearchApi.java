/*
 * Runs a keyword search against the market API and maps the reply to an AppList. search builds the
 * payload with SearchRequest and posts it. parseSearchResult then reads the header, the result
 * entries through AppDetail.parseSimpleDetail, and the paging cursor.
 */
package com.zalnera.android.data.appchina.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.appchina.model.AppDetail;
import com.zalnera.android.data.appchina.model.AppList;
import com.zalnera.android.data.appchina.request.SearchRequest;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi {
	
	/**
	 * Follows the same null-on-failure rule as the category list parse, but "nextIndexStart" is
	 * also required. A reply lacking that key yields null rather than a list with 0.
	 */
	private AppList parseSearchResult(String json) {
		AppList ret = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jObj = new JSONObject(json);
				AppList result = new AppList();
				result.setId(jObj.getInt("id"));
				result.setName(jObj.getString("name"));
				result.setTotal(jObj.getInt("total"));
				JSONArray app_arr = jObj.getJSONArray("list");
				ArrayList<AppDetail> list = parseDetails(app_arr);
				result.setList(list);
				result.setNextIndexStart(jObj.getInt("nextIndexStart"));
				result.setListSize(jObj.getInt("listSize"));
				ret = result;
			} catch (Exception e) {
				LogUtils.error("Parse Appchina search result error!");
			}
		}
		return ret;
	}
	
	private ArrayList<AppDetail> parseDetails(JSONArray arr) throws JSONException {
		ArrayList<AppDetail> list = new ArrayList<AppDetail>();
		int size = arr.length();
		for (int i = 0; i < size; i++) {
			list.add(AppDetail.parseSimpleDetail(arr.getJSONObject(i)));
		}
		return list;
	}
	
	/**
	 * indexStart and size go into the payload unchanged, with no range check here.
	 */
	public AppList search(String query, int indexStart, int size) {
		AppList ret = null;
		Bundle params = new Bundle();
		params.putString("api", "market.ThirdParty");
		SearchRequest request = new SearchRequest(query, indexStart, size);
		params.putString("param", request.buildPayload());
		ret = parseSearchResult(HttpUtils.httpPost("http://www.appchina.com/market/api", params).getData());
		return ret;
	}
}
