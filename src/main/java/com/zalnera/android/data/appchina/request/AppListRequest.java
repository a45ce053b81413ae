/*
 * Builds the JSON payload for a paged category listing, with type fixed to "appList" and subType
 * to "category".
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListRequest {
	
	private final String type = "appList";
	
	private final String subType = "category";
	
	private int id;
	
	private int start;
	
	private int size;
	
	public AppListRequest(int id, int start, int size) {
		this.id = id;
		this.start = start;
		this.size = size;
	}
	
	public String buildPayload() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("apiVer", "1");
			jObj.put("channel", "api.pptv");
			jObj.put("type", type);
			jObj.put("subType", subType);
			// category ids are sent with bit 0x100000 set
			jObj.put("id", id | 0x100000);
			jObj.put("start", start);
			jObj.put("size", size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObj.toString();
	}
}
