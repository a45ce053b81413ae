/*
 * Module start-up that initialises the image loader configuration with the module context, then
 * registers an ImageLoadServices provider under imageload_provider.
 */
package com.selterel.imageload;

import com.selterel.imageload.loader.ImageLoaderConfig;
import com.selterel.tga.core.BaseModule;
import com.selterel.tga.core.EventReporter;

public class ImageLoadModule extends BaseModule {

    @Override
    public void init() {
        super.init();
        ImageLoaderConfig.init(context);
        EventReporter.getInstance().registerProvider("imageload_provider", new ImageLoadServices());
    }
}
