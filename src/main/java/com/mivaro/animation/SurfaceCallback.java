/*
 * Receives the surface's events on the UI thread: requests with a reply listener, completion,
 * errors, clicks and stats.
 */
package com.mivaro.animation;

public interface SurfaceCallback {

    interface ResultListener {
        void onResult(String error, String animName);
    }

    void onRequest(Arg arg, ResultListener resultListener);

    void onComplete(Arg arg);

    void onError(Arg arg, int errorCode);

    void onStats(String fps, String nodeCount, String textureCount);

    void onClick(Arg arg);
}
