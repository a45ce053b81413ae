/*
 * Runnable that hands its stored URL to JsBridgeDispatcher.dispatchCall on whichever thread
 * executes it.
 */
package com.mivaro.sastatistics.h5parse;

/**
 * 分发一次JS桥接调用的任务
 */
final class UrlCallTask implements Runnable {

    final JSBridgeWebChromeClient bridge;
    final String url;

    UrlCallTask(JSBridgeWebChromeClient bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public final void run() {
        JsBridgeDispatcher.dispatchCall(url);
    }
}
