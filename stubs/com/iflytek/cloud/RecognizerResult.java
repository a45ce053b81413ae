// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry): the members the voice search calls. It has no recognition engine: initialisation and startListening report that with an error code, so the voice search shows its error path.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
