/*
 * Serializes an app-detail request into the JSON string posted under "param": a fixed apiVer,
 * channel and type, plus the app id.
 */
package com.zalnera.android.data.appchina.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDetailRequest {
	private long id;
	
	private final String type = "appDetail";
	
	public AppDetailRequest(long id) {
		this.id = id;
	}
	
	public String buildPayload() {
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("apiVer", "1");
			jObj.put("channel", "api.pptv");
			jObj.put("type", type);
			jObj.put("id", id);
		} catch (JSONException e) {
			// On failure, the keys already added are still returned.
			e.printStackTrace();
		}
		return jObj.toString();
	}
}
