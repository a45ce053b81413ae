package com.zalnera.imageloader;

/**
 * Listener for ImageLoader.loadBitmap; failures are ignored unless overridden.
 */
public abstract class BitmapLoadListener implements ImageLoadListener {
    @Override
    public void onLoadingFail(String imageUri) {
    }
}
