// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): the members the voice search calls. It has no recognition engine: initialisation and startListening report that with an error code, so the voice search shows its error path.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
