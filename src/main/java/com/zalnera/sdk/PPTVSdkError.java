package com.zalnera.sdk;

import com.zalnera.videoplayer.bean.ErrorSourceEnum;

/**
 * An error of the SDK: its code, message and the part it came from.
 */
public class PPTVSdkError {

    public int errorCode;
    public String errorMessage;
    public ErrorSourceEnum errorSource;

    /**
     * Values are stored as given, nulls included. The public fields can be reassigned later, so
     * the getters may not return these values.
     */
    public PPTVSdkError(int errorCode, String errorMessage, ErrorSourceEnum errorSource) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorSource = errorSource;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ErrorSourceEnum getErrorSource() {
        return errorSource;
    }
}
