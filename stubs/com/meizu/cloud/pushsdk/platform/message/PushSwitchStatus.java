// Stand-in for the Meizu push SDK, which no registry serves: only the members this program calls.
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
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

    private boolean switchNotificationMessage;
    private boolean switchThroughMessage;

    public boolean isSwitchNotificationMessage() {
        return switchNotificationMessage;
    }

    public void setSwitchNotificationMessage(boolean switchNotificationMessage) {
        this.switchNotificationMessage = switchNotificationMessage;
    }

    public boolean isSwitchThroughMessage() {
        return switchThroughMessage;
    }

    public void setSwitchThroughMessage(boolean switchThroughMessage) {
        this.switchThroughMessage = switchThroughMessage;
    }
}
