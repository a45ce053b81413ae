/*
 * When run, hides the video view's ad view with GONE and then stops it; the ad view holder is read
 * at run time, so it must exist then.
 */
package com.zalnera.videoplayer;

import android.view.View;

final class HideAdRunnable implements Runnable {
    final PPTVVideoView videoView;
    HideAdRunnable(PPTVVideoView videoView1) {
            videoView = videoView1;
    }

    @Override
    public final void run() {
            videoView.adViewHolder.getADView().setVisibility(View.GONE);
            videoView.adViewHolder.getADView().stop();
    }
}
