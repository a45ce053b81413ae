package com.zalnera.videoplayer;

import android.view.View;

/**
 * A click on the image ad opens the ad's detail.
 */
final class AdImageClickListener implements View.OnClickListener {

    final PPTVADView adView;

    AdImageClickListener(PPTVADView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // The listener holds the ad view, so the view stays reachable as long as the listener is
        // registered.
        adView.clickToDetail();
    }
}
