// Stand-in for the Meizu push SDK, which no registry serves: only the members this program calls.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
