package com.mivaro.mobile.epa.primaryrealname.bankcard;

import com.mivaro.mobile.epa.primaryrealname.result.ResultInfo;

import org.json.JSONObject;

/**
 * Common frame of the real-name responses: code, message and, when the server wants the client
 * to react, a resultInfo.
 */
public class ResponseEnvelope extends ResultParser {
    public ResultInfo resultInfo;

    public ResponseEnvelope(JSONObject json) {
        super(json);
        // resultInfo stays null when the body is null or has no resultInfo object.
        if (json != null && json.optJSONObject("resultInfo") != null) {
            resultInfo = new ResultInfo(json.optJSONObject("resultInfo"));
        }
    }
}
