// Stand-in for the Tencent X5 browser kernel's resource error, which no registry serves.
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {

    private final int errorCode;
    private final CharSequence description;

    public WebResourceError(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CharSequence getDescription() {
        return description;
    }
}
