package com.mivaro.mobile.epa.primaryrealname.bankcard;

import org.json.JSONObject;

/**
 * Response of a status change (user info set): return code and message.
 */
public class StatusResult extends ResultParser {
    /**
     * Holds only the parent's code and message; nothing else is read.
     */
    public StatusResult(JSONObject json) {
        super(json);
    }
}
