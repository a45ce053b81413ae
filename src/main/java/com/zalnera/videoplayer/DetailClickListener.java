/*
 * On click, calls clickToDetail on the video view's pause-ad controller, and does nothing when
 * that controller is null.
 */
package com.zalnera.videoplayer;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {
    final PPTVVideoView videoView;
    DetailClickListener(PPTVVideoView videoView) {
            this.videoView = videoView;
    }
    @Override
    public final void onClick(View v) {
            if (videoView.adPauseController != null)
                    videoView.adPauseController.clickToDetail();
    }
}
