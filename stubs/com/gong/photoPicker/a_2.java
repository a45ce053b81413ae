// Stand-in for the photo picker library (com.gong.photoPicker), which no registry serves: only the members this program calls.
package com.gong.photoPicker;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The picker's builder (PhotoPicker.builder()). This stand-in has no picker screen: start opens
 * nothing, so no picture comes back and the screen keeps its text-only comment.
 */
public final class a_2 {

    /** builder */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private int photoCount;
        private boolean showCamera;
        private boolean showGif;
        private boolean previewEnabled;
        private ArrayList<String> selected = new ArrayList<>();

        /** setPhotoCount */
        public Builder a(int count) {
            photoCount = count;
            return this;
        }

        /** setShowCamera */
        public Builder b(boolean show) {
            showCamera = show;
            return this;
        }

        /** setSelected */
        public Builder a(ArrayList<String> paths) {
            selected = paths;
            return this;
        }

        /** setShowGif */
        public Builder a(boolean show) {
            showGif = show;
            return this;
        }

        /** setPreviewEnabled */
        public Builder c(boolean enabled) {
            previewEnabled = enabled;
            return this;
        }

        /** start: no picker screen in this stand-in. */
        public void a(Activity activity, int requestCode) {
        }
    }
}
