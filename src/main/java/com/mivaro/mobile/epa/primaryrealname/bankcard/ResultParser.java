package com.mivaro.mobile.epa.primaryrealname.bankcard;

import org.json.JSONObject;

/**
 * Return code and message of a response.
 */
public class ResultParser {
    public String responseCode;
    public String responseMsg;

    public ResultParser(JSONObject json) {
        // A null body leaves both fields null, and missing keys give "". Either way, a "0000"
        // check fails.
        if (json != null) {
            responseCode = json.optString("responseCode");
            responseMsg = json.optString("responseMsg");
        }
    }
}
