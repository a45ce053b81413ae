package com.zalnera.sdk;

/**
 * Result of opening a stream through the streaming SDK.
 */
public interface OnStreamingListener {

    /**
     * Called once the stream is open, with its handle, play url and play info.
     */
    void onSuccessed(long handle, String playUrl, String playInfo);

    void onFailed(int error, String bipInfo);
}
