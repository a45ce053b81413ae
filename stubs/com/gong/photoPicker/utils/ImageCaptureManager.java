// Stand-in for the photo picker library (com.gong.photoPicker), which no registry serves: only the members this program calls.
package com.gong.photoPicker.utils;

import android.content.Context;
import android.os.Bundle;

/** The camera-capture helper: keeps the path of the photo being taken across a restart. */
public final class ImageCaptureManager {
    private static final String KEY_PHOTO_PATH = "mCurrentPhotoPath";
    private String currentPhotoPath;

    /**
     * The context is ignored here and no capture ever sets the path, so only a restored bundle
     * fills it; the real helper keeps the context to take photos.
     */
    public ImageCaptureManager(Context context) {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && currentPhotoPath != null) {
            outState.putString(KEY_PHOTO_PATH, currentPhotoPath);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTO_PATH)) {
            currentPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
    }
}
