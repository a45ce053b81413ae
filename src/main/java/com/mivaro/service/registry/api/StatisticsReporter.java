package com.mivaro.service.registry.api;

import android.content.Context;

/**
 * The host's statistics, for modules that report through it.
 */
public interface StatisticsReporter {

    void report(Context context, String event, String value);
}
