package com.mivaro.live2.bridge;

import android.webkit.JavascriptInterface;

/**
 * What the match's web player page tells the app (it sees this object as "livejsfunction"):
 * that the page loaded or failed. The calls come on the web view's script thread.
 */
public class H5JsBridge {

    public interface H5Callback {
        void onPageError();

        void onPageLoaded();
    }

    private H5Callback callback;

    public void setCallback(H5Callback callback) {
        this.callback = callback;
    }

    /**
     * Without this annotation, the page's script cannot call the method.
     */
    @JavascriptInterface
    public void onPageLoaded() {
        if (callback != null) {
            // Still on the script thread; a callback that touches views must move to the main
            // thread itself.
            callback.onPageLoaded();
        }
    }

    @JavascriptInterface
    public void onPageError() {
        if (callback != null) {
            callback.onPageError();
        }
    }
}
