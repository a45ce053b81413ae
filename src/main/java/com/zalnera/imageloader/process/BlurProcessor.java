package com.zalnera.imageloader.process;

import com.zalnera.imageloader.blur.BlurPostprocessor;

/**
 * The blur postprocessor under the name the detail pages use.
 */
public class BlurProcessor extends BlurPostprocessor {

    public BlurProcessor() {
        super();
    }

    public BlurProcessor(int radius, int iterations) {
        super(radius, iterations);
    }
}
