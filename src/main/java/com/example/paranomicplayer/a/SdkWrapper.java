/*
 * Owns one HeadTracker built from the application context of the given Context; resume starts it,
 * pause pauses it, and getSdk exposes it.
 */
package com.example.paranomicplayer.a;

import android.content.Context;

import com.antvr.antvr_sdk.HeadTracker;

public class SdkWrapper {
    private HeadTracker sdk;

    public SdkWrapper(Context context) {
        sdk = new HeadTracker(context.getApplicationContext());
    }

    public void resume() {
        sdk.start();
    }

    public void pause() {
        sdk.pause();
    }

    public HeadTracker getSdk() {
        return sdk;
    }

}
