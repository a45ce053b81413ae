/*
 * Callback pair reporting a finished load with its bitmap, or a failed one, by image URI.
 */
package com.zalnera.imageloader;

import android.graphics.Bitmap;

public interface ImageLoadListener {

    void onLoadingComplete(String imageUri, Bitmap bitmap);

    void onLoadingFail(String imageUri);
}
