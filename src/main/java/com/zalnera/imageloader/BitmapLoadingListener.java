package com.zalnera.imageloader;

/**
 * Listener for BitmapLoader.loadBitmap; failures are ignored unless overridden.
 */
public abstract class BitmapLoadingListener implements ImageLoadListener {
    @Override
    public void onLoadingFail(String imageUri) {
    }
}
