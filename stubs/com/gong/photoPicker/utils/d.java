// Stand-in for the photo picker library (com.gong.photoPicker), which no registry serves: only the members this program calls.
package com.gong.photoPicker.utils;

import android.content.Context;
import android.os.Bundle;

/** The camera-capture helper: keeps the path of the photo being taken across a restart. */
public final class d {
    private static final String KEY_PHOTO_PATH = "mCurrentPhotoPath";
    private String currentPhotoPath;

    public d(Context context) {
    }

    /** onSaveInstanceState */
    public void a(Bundle outState) {
        if (outState != null && currentPhotoPath != null) {
            outState.putString(KEY_PHOTO_PATH, currentPhotoPath);
        }
    }

    /** onRestoreInstanceState */
    public void b(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PHOTO_PATH)) {
            currentPhotoPath = savedInstanceState.getString(KEY_PHOTO_PATH);
        }
    }
}
