/*
 * Sends a SearchRequest, serialized by its toString, as a JSON POST and turns the reply into a
 * SearchResult. A reply with errorCode 0 is parsed from its "result" object. Any other code, a
 * network failure or bad JSON yields null after logging.
 */
package com.zalnera.android.data.search;

import com.zalnera.android.data.search.request.SearchRequest;
import com.zalnera.android.data.search.model.SearchResult;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchClient {
	
	private SearchRequest request;

	public SearchClient(SearchRequest request) {
		this.request = request;
		// fillFields runs once here, changing the caller's request before execute serializes it.
		request.fillFields();
	}
	
	private SearchResult parseResponse(String file) {
		SearchResult result = null;
		
		try {
			JSONObject object = new JSONObject(file);
			// getInt throws when "errorCode" is missing or not numeric, and the catch turns that
			// into a null result.
			int errorCode = object.getInt("errorCode");
			if (errorCode == 0) {
				result = SearchResult.parse(object.optJSONObject("result"));
			} else {
				LogUtils.error("search request message : " + object.getString("msg"));
			}
			
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}

	public SearchResult execute() {
		Response response = null;
		SearchResult result = null;
		try {
			String url = "http://so.api.videoservice.example/uniSearch.api";
			String json = request.toString();
			LogUtils.verbose(json);
			
			response = new OkHttpWrapperClient.Builder().url(url)
				.cookie(false).enableCache(false).redirectSupport(false)
				.postString(json, "application/json; charset=UTF-8").build().execute();
			result = parseResponse(response.body().string());
		} catch (Exception e) {
			LogUtils.error(e.toString());
		}  finally {
			OkHttpUtils.close(response);
		}
		
		return result;
	}
}
