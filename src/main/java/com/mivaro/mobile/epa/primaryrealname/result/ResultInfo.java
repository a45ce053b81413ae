package com.mivaro.mobile.epa.primaryrealname.result;

import org.json.JSONObject;

/**
 * How the server wants a result shown: resultType 1 toast, 2 one-button dialog, 3 two-button
 * dialog, with the text and the action of each button. actionType above 0 means the client should
 * handle it instead of the caller.
 */
public class ResultInfo {
    public int resultType;
    public int actionType;
    public String resultDesc;
    public String okActionText;
    public String okAction;
    public String cancelActionText;
    public String cancelAction;

    /**
     * A null json leaves both types at 0 and every text null. A missing key instead reads as 0 or
     * "", since optInt and optString never return null.
     */
    public ResultInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        resultType = json.optInt("resultType");
        actionType = json.optInt("actionType");
        resultDesc = json.optString("resultDesc");
        okActionText = json.optString("okActionText");
        okAction = json.optString("okAction");
        cancelActionText = json.optString("cancelActionText");
        cancelAction = json.optString("cancelAction");
    }
}
