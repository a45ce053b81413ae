package com.zalnera.imageloader;

/**
 * An ImageLoadListener that only needs onLoadingComplete; failures are ignored unless overridden.
 */
public abstract class ImageLoadCallback implements ImageLoadListener {
    @Override
    public void onLoadingFail(String imageUri) {
    }
}
