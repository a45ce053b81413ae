/*
 * Turns a response string into an AppModulesObject. It reads code and msg from the outer JSON,
 * then hands ModuleParser either the nested page object or, when page is missing, the whole
 * string. Finally it stamps code and msg onto the result.
 */
package com.zalnera.android.data.model.category;

import android.text.TextUtils;

import com.zalnera.android.data.parser.ModuleParser;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class AppModulesParser {

	public static AppModulesObject parse(String str) {
		AppModulesObject obj = null;
		// Null or empty input skips parsing and returns null.
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject jsonObject = new JSONObject(str);
				int code = jsonObject.optInt("code");
				String message = jsonObject.optString("msg");
				JSONObject pageObj = jsonObject.optJSONObject("page");
				if (pageObj == null) {
					// 兼容处理
					obj = ModuleParser.parseAppModules(str);
				} else {
					// When a page object is present, any code other than 200 returns null without
					// parsing it.
					if (code != 200) {
						return obj;
					}
					obj = ModuleParser.parseAppModules(pageObj.toString());
				}
				if (obj != null) {
					obj.setErrorCode(code);
					obj.setMessage(message);
				}
			} catch (Exception e) {
				LogUtils.error(e.getMessage());
			}
		}
		return obj;
	}
}
