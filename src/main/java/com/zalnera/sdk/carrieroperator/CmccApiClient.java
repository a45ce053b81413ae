package com.zalnera.sdk.carrieroperator;

import android.content.Context;

import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;

/**
 * Client of China Mobile's number and order service. The carrier's sign-in/billing service is not
 * reached: this stand-in answers "not ordered" - no number, free play not allowed.
 */
public class CmccApiClient {

    /** The last answer came from the local cache rather than the service. */
    public static boolean useLocalCache;

    /**
     * Always clears the stored number and turns free play off, so later CmccPreferences reads see
     * a user without an order. useLocalCache is reset to false.
     */
    public static void fetchNumber(Context context) {
        CarrierLog.logInfo("cmcc number: not ordered");
        useLocalCache = false;
        CmccPreferences.setNumber(context, null);
        CmccPreferences.setPlayAllowed(context, false);
    }
}
