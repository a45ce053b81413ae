package com.mivaro.mobile.epa.primaryrealname.bankcard;

import org.json.JSONObject;

/**
 * Response of the simple password registration: return code, message and the data text.
 */
public class SimplepwdResult extends ResultParser {
    public String data;

    public SimplepwdResult(JSONObject json) {
        super(json);
        if (json != null) {
            // "" when the key is missing; null only for a null body.
            data = json.optString("data");
        }
    }
}
