/*
 * Holds a face-pay server reply: the top-level success, errorCode and errorMessage, plus status
 * and isLock read from the nested respMsg object. Fields are filled by setProperties, which the
 * ResponseBean constructor runs, and any key absent from the JSON leaves its field null.
 */
package com.mivaro.epa_plugin.facepay;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

public class FacePayResponse extends ResponseBean {


    private Boolean success;
    private String  errorCode;
    private String  errorMessage;
    private String  status;

    /**
     * Set while the superclass constructor parses the response, so it has no initializer (one
     * would run after the parse and reset it). getLock reads a missing value as false.
     */
    private Boolean isLock;
    private JSONObject respMsg;

    public FacePayResponse(JSONObject jo) {
        super(jo);
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getLock() {
        return Boolean.TRUE.equals(isLock);
    }

    @Override
    public void setProperties(JSONObject jo) throws JSONException {
        // Each key is checked with has first, so a missing key leaves the field null instead of
        // throwing; a key present with the wrong type still throws JSONException from the typed
        // getter.
        if (jo.has("success")) {
            success = jo.getBoolean("success");
        }
        if (jo.has("errorCode")) {
            errorCode = jo.getString("errorCode");
        }
        if (jo.has("errorMessage")) {
            errorMessage = jo.getString("errorMessage");
        }
        // status and isLock are read only when respMsg is present, and respMsg must be a JSON
        // object or getJSONObject throws.
        if (jo.has("respMsg")) {
            respMsg = jo.getJSONObject("respMsg");
            if (respMsg.has("status")) {
                status = respMsg.getString("status");
            }
            if (respMsg.has("isLock")) {
                isLock = respMsg.getBoolean("isLock");
            }
        }
    }
}
