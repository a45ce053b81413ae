package com.zalnera.androidphone.layout.template;

import com.zalnera.androidphone.layout.template.container.TemplateCallback;
import com.zalnera.androidphone.layout.template.container.TemplateListener;

/**
 * The listener of an ad template: the template disposes its listener when its ad closes and asks
 * whether it is ready when the ad's page shows, which this listener hears as onAdClosed and
 * onAdShown.
 */
public interface AdViewListener extends TemplateListener {

    void onAdClosed();

    void onAdShown();

    /**
     * The callback is ignored.
     */
    @Override
    default void setCallback(TemplateCallback callback) {
    }

    /**
     * Always ready. Every call also reports onAdShown, so it fires each time readiness is asked.
     */
    @Override
    default boolean isReady() {
        onAdShown();
        return true;
    }

    @Override
    default void dispose() {
        // Disposing is how the template reports the ad closed.
        onAdClosed();
    }
}
