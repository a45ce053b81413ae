package com.zalnera.imageloader;

import android.graphics.Bitmap;

/**
 * An ImageLoadListener with empty callbacks.
 */
public class SimpleImageLoadingListener implements ImageLoadListener {
    @Override
    public void onLoadingComplete(String imageUri, Bitmap bitmap) {
    }

    @Override
    public void onLoadingFail(String imageUri) {
    }
}
