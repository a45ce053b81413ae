package com.zalnera.androidphone.p2p;

import android.content.Context;

import com.mivaro.service.registry.api.SupportChecker;
import com.zalnera.androidphone.ui.videoplayer.StreamSDKManager;

/**
 * Starts the app's streaming engine (the stream SDK) for the sports player, which asks for it
 * through the service registry before it plays.
 */
public class P2pEngineStarter implements SupportChecker {

    @Override
    public boolean isAvailable(Context context) {
        // A null context means not available and the SDK is not configured.
        if (context == null) {
            return false;
        }
        // Configured with the application context, so the SDK holds no reference to the asking
        // activity.
        StreamSDKManager.getInstance().configSdk(context.getApplicationContext());
        return true;
    }
}
