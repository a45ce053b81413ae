/*
 * Turns JSON text into plain Java maps and lists for the peer-record path. getJsonType classifies
 * a value by its first character only. parseJsonArray walks an array and hands each element,
 * re-serialized to text, to parseJsonObject. parseJsonObject flattens one object into a HashMap:
 * array values become String arrays, the "h" value becomes a calendar, and other values are kept
 * as the org.json library returns them.
 */
package com.mivaro.statistics.p2p;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

	public enum JsonType {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	};

	/**
	 * 判断Json类型：JsonType.JSON_TYPE_OBJECT or JsonType.JSON_TYPE_ARRAY or JsonType.JSON_TYPE_ERROR，
	 * 注意不作严格Json格式的校验
	 * @param val
	 * @return JsonType
	 */
	public static JsonType getJsonType(Object val) {
		// Only the first character of toString() is checked, so an empty string or text with
		// leading whitespace stays JSON_TYPE_ERROR, while "{abc" still counts as an object. A null
		// val throws NullPointerException at toString().
		JsonType jsonType = JsonType.JSON_TYPE_ERROR;
		String tmp = val.toString();
		if (tmp != null && !tmp.equals("")) {
			tmp = tmp.substring(0, 1);
			if ('{' == tmp.toCharArray()[0]) {
				jsonType = JsonType.JSON_TYPE_OBJECT;
			} else if ('[' == tmp.toCharArray()[0]) {
				jsonType = JsonType.JSON_TYPE_ARRAY;
			}
		}
		return jsonType;
	}

	public static List<Map<String, Object>> parseJsonArray(String jsonString) throws JSONException {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (null != jsonString) {
			// A null string gives an empty list. Any element that is not an object makes
			// getJSONObject throw JSONException, which ends the whole parse.
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				list.add(parseJsonObject(array.getJSONObject(i).toString()));
			}
		}
		return list;
	}

	/**
	 * Array values become String[]; the value under key "h" is read as epoch millis into a calendar.
	 */
	public static Map<String, Object> parseJsonObject(String jsonString) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		if (null != jsonString) {
			JSONObject jsonObject = new JSONObject(jsonString);
			for (@SuppressWarnings("unchecked")
			Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
				String key = iterator.next();
				Object val = jsonObject.get(key);
				// A nested object is not expanded: it falls to the default branch and is stored as
				// the library's own object value.
				switch (JsonUtils.getJsonType(val)) {
				case JSON_TYPE_ARRAY:
					JSONArray jsonArray = jsonObject.getJSONArray(key);
					int length = jsonArray.length();
					String[] strings = new String[length];
					for (int j=0; j<length; ++j) {
						// Every element is stored as its String.valueOf text, so [1,"a",true]
						// yields {"1","a","true"}.
						strings[j] = String.valueOf(jsonArray.opt(j));
					}
					map.put(key, strings);
					break;
				default:
					if ("h".equals(key)) {
						GregorianCalendar calendar = new GregorianCalendar();
						// The value must be whole epoch milliseconds: {"h":1000} gives a calendar
						// one second after the epoch, in the default time zone. A non-numeric
						// value throws NumberFormatException, which is not a JSONException.
						calendar.setTime(new Date(Long.parseLong(String.valueOf(val))));
						map.put(key, calendar);
					} else {
						map.put(key, val);
					}
					break;
				}
			}
		}
		return map;
	}

}
