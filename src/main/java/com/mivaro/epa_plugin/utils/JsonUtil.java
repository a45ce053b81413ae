/*
 * Small JSON helpers: a null-tolerant string getter and a builder for one quoted key-value pair.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Returns "" for a null object, an empty name, an absent key or a JSON null. Numbers and
	 * booleans come back as their text.
	 */
	public static String getJsonString(JSONObject jsonObject, String name) {
		String result = "";
		try {
			if (jsonObject == null)
				return result;
			if(TextUtils.isEmpty(name))
				return result;
			
			if(jsonObject.isNull(name))
				return result;
			
			result = jsonObject.getString(name);
			
		} catch (JSONException e) {
		}
		return result;
	}
	
	public static StringBuilder toJsonPair(String value, String keyName){
		 StringBuilder pair = new StringBuilder();
		 
		 pair.append("\"" + keyName + "\":\"" + value + "\"");
		 
		 return pair;
	}
}
