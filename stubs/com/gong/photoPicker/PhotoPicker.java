// Stand-in for the photo picker library (com.gong.photoPicker), which no registry serves: only the members this program calls.
package com.gong.photoPicker;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The picker's builder (PhotoPicker.builder()). This stand-in has no picker screen: start opens
 * nothing, so no picture comes back and the screen keeps its text-only comment.
 */
public final class PhotoPicker {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The settings are only stored, and nothing in this stub reads them, whereas the real
         * builder passes them on to the picker screen it starts.
         */
        private int photoCount;
        private boolean showCamera;
        private boolean showGif;
        private boolean previewEnabled;
        private ArrayList<String> selected = new ArrayList<>();

        public Builder setPhotoCount(int count) {
            photoCount = count;
            return this;
        }

        public Builder setShowCamera(boolean show) {
            showCamera = show;
            return this;
        }

        public Builder setSelected(ArrayList<String> paths) {
            selected = paths;
            return this;
        }

        public Builder setShowGif(boolean show) {
            showGif = show;
            return this;
        }

        public Builder setPreviewEnabled(boolean enabled) {
            previewEnabled = enabled;
            return this;
        }

        /** No picker screen in this stand-in. */
        public void start(Activity activity, int requestCode) {
        }
    }
}
