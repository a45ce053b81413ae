package com.selterel.tga.blur;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

/**
 * Blurs a copy of a bitmap with the image pipeline's iterative box blur (radius 25, 3 passes, as
 * the image loader's blur does).
 */
public class BlurUtils {

    private BlurUtils() {
    }

    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, true);
        NativeBlurFilter.iterativeBoxBlur(copy, 3, 25);
        return copy;
    }
}
