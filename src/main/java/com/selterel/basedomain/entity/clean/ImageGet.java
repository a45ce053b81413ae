/*
 * Contract that supplies an image source string and Fresco resize options.
 */
package com.selterel.basedomain.entity.clean;

import com.facebook.imagepipeline.common.ResizeOptions;

public interface ImageGet {
    String getImage();
    ResizeOptions getResizeOption();
}
