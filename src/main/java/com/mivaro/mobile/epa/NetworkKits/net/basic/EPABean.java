package com.mivaro.mobile.epa.NetworkKits.net.basic;

import org.json.JSONObject;

/**
 * A response of the EPA server: the JSON body with its success flag and error code.
 */
public class EPABean extends NetworkBean {
    private String isSuccess;
    private String errorCode;

    public EPABean(JSONObject json) {
        super(json);
        // A null body leaves both fields null. The base class still keeps the raw JSON.
        if (json != null) {
            // Absent keys stay null rather than "", so null means the server sent no value.
            isSuccess = json.optString("isSuccess", null);
            errorCode = json.optString("errorCode", null);
        }
    }

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
