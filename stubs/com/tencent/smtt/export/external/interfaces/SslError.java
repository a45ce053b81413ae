// Stand-in for the Tencent X5 browser kernel's SSL error, which no registry serves.
package com.tencent.smtt.export.external.interfaces;

public class SslError {

    private final String url;
    private final int primaryError;

    public SslError(String url, int primaryError) {
        this.url = url;
        this.primaryError = primaryError;
    }

    public String getUrl() {
        return url;
    }

    public int getPrimaryError() {
        return primaryError;
    }
}
