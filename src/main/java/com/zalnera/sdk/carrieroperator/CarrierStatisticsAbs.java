/*
 * Optional statistics hook handed to CarrierSDK: only log must be implemented; the event methods
 * default to doing nothing.
 */
package com.zalnera.sdk.carrieroperator;

import android.content.Context;

import java.util.Map;

public abstract class CarrierStatisticsAbs {

    public abstract void log(String message, int level);

    public void btnEvent(int userCard) {
    }

    public void dac(Context appContext, String key, Map<String, String> map) {
    }

    public void end(int contust, String errorInfo, int lastResetBitStream) {
    }

    public void start(int lastResetBitStream) {
    }

    public void umeng(Context appContext, String eventId) {
    }
}
