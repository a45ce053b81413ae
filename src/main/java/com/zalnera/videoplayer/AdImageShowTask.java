package com.zalnera.videoplayer;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows an image ad's bitmap in the ad image view (on the UI thread).
 */
final class AdImageShowTask implements Runnable {

    final PPTVADView adView;
    private final Bitmap bitmap;

    AdImageShowTask(PPTVADView adView, Bitmap bitmap) {
        this.adView = adView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // Skipped when the image view is null. Run it on the UI thread, since it changes views.
        if (adView.adImageView != null) {
            adView.adImageView.setImageBitmap(bitmap);
            adView.adImageView.setVisibility(View.VISIBLE);
        }
    }
}
