/*
 * Builds the JSON payload for a keyword search, carrying the query along with a start index and a
 * page size.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest {
	private String query;
	private int indexStart;
	private int size;
	
	private final String type = "search";
	
	public SearchRequest(String query, int indexStart, int size) {
		this.query = query;
		this.indexStart = indexStart;
		this.size = size;
	}
	
	public String buildPayload() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("apiVer", "1");
			jObj.put("channel", "api.pptv");
			jObj.put("type", type);
			// Android's JSONObject.put drops the key when the value is null, so a null query is
			// sent without "query".
			jObj.put("query", query);
			jObj.put("indexStart", indexStart);
			jObj.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}
	
}
