package com.mivaro.mobile.epa.primaryrealname.util;

import org.json.JSONObject;

/**
 * JSON look-ups that never throw.
 */
public class JsonUtil {
    /** The value under the key as text; "" when the object or key is missing. */
    public static String getString(JSONObject json, String key) {
        // An explicit JSON null also gives "", where optString alone would return the text "null".
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }
}
