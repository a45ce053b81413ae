/*
 * Holds the reply of an account-upgrade check as public fields, filled from JSON text by the
 * static parser; callers get null back when the text can't be parsed, so they must check before
 * use. Keys missing from the JSON come back as empty strings rather than null, and the force flag
 * defaults to false. The scene value is never set by the parser and changes only through its
 * setter.
 */
package com.zalnera.android.data.model.accountupgrade;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class AccountUpgrade extends BaseModel {
    public static final String ERROR_CODE_TOKEN_FAILED = "4";
    public String alertContent;
    public String alertURL;
    public String deviceId;
    public String errorCode;
    public String ip;
    public String message;
    public String status;
    public boolean force;
    public String ppid;
    public String snId;
    private String scene;

    /**
     * Builds a new instance from str; any exception, such as one from null or non-object text, is
     * logged and yields null.
     */
    public static AccountUpgrade parseToAccountUpgrade(String str) {
        AccountUpgrade info = null;
        try {
            JSONObject root = new JSONObject(str);
            info = new AccountUpgrade();
            info.errorCode = root.optString("errorCode");
            info.message = root.optString("message");
            info.status = root.optString("status");
            info.ip = root.optString("");
            info.deviceId = root.optString("deviceId");
            info.alertURL = root.optString("alertURL");
            info.alertContent = root.optString("alertContent");
            info.ppid = root.optString("");
            info.snId = root.optString("");
            info.force = root.optBoolean("force", false);
        } catch (Exception e) {
            LogUtils.error("janedoe get account upgrade error: " + e, e);
            // Forces a null result even when the object was already created before the failure.
            info = null;
        }
        return info;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        return "AccountUpgrade{" +
                "alertContent='" + alertContent + '\'' +
                ", alertURL='" + alertURL + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", errorCode='" + errorCode + "" +
                ip + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", force=" + force +
                '}';
    }
}
