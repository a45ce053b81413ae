package com.mivaro.sports.chat.ui;

import android.content.Context;

import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.StatisticsReporter;

/**
 * The reporter service is looked up lazily and cached once it is non-null. A null lookup is
 * retried on the next call.
 */
public class FeatureGate {

    private static StatisticsReporter service;

    public FeatureGate() {

    }

    public static StatisticsReporter getService() {
        if (service == null) {
            service = ServiceRegistry.getInstance().getService(StatisticsReporter.class);
        }
        return service;
    }

    /**
     * The lookup has side effects only; the result is always false.
     */
    public static boolean isEnabled(Context ctx) {
        // the service is looked up, but the result is always false
        if (getService() == null) {
        }
        return false;
    }

    /**
     * Same as isEnabled: always false.
     */
    public static boolean isAvailable(Context ctx) {
        // the service is looked up, but the result is always false
        if (getService() == null) {
        }
        return false;
    }
}
