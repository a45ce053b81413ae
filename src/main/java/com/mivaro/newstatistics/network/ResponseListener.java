package com.mivaro.newstatistics.network;

/**
 * Receives the outcome of uploadStatistic. Both methods get back the payload that was sent.
 */
public interface ResponseListener {
    void onResponseError(String sendMsg);

    void onResponseSuccess(String stateCode, String sendMsg);
}
