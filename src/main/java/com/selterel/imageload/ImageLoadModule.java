package com.selterel.imageload;

import com.selterel.imageload.loader.ImageLoaderConfig;
import com.selterel.tga.core.ApplicationLogic;
import com.selterel.tga.core.EventReporter;

public class ImageLoadModule extends ApplicationLogic {

    /**
     * Sets up the image loader before its provider is registered, so actions are not reached
     * without configuration.
     */
    @Override
    public void onStart() {
        super.onStart();
        ImageLoaderConfig.init(application);
        EventReporter.getInstance().registerModule("imageload_provider", new ImageLoadServices());
    }
}
