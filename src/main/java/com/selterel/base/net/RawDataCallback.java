/*
 * Receives a request's raw response body text, or the exception on failure.
 */
package com.selterel.base.net;

public interface RawDataCallback extends ComCallback {
    void onGetRawData(String data);

    void onGetRawDataFail(Exception e);
}
