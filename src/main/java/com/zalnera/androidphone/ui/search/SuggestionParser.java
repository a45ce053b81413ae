/*
 * Concatenates suggestion strings from a JSON response with no separator: for each element of the
 * top-level array it takes only the first entry of that element's nested array. Any parse error is
 * printed and the text gathered so far is returned.
 */
package com.zalnera.androidphone.ui.search;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SuggestionParser {

	public static String parseKeywords(String json) {
		StringBuffer keywords = new StringBuffer();
		try {
			JSONTokener jsonParser = new JSONTokener(json);
			JSONObject jsonObj = new JSONObject(jsonParser);
			JSONArray arrayJson = jsonObj.getJSONArray("");
			for (int i = 0; i < arrayJson.length(); i++) {
				JSONObject youkus = arrayJson.getJSONObject(i);
				JSONArray names = youkus.getJSONArray("");
				for (int j = 0; j < 1; j++) {
					JSONObject name = names.getJSONObject(j);
					String suggest = name.getString("");
					keywords.append(suggest);
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return keywords.toString();
	}
}
