/*
 * Callback with one argument-free method, signalled when the awaited work completes.
 */
package com.zalnera.androidphone.sport.ui.live.callback;

public interface LiveTaskCallback {
    void onComplete();
}
