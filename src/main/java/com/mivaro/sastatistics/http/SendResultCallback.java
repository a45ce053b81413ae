package com.mivaro.sastatistics.http;

/**
 * 立即发送的自定义事件的结果
 */
public interface SendResultCallback {
    void sendResultCallback(boolean success, String tag);
}
