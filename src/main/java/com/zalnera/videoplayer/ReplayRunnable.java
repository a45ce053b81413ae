/*
 * When run, calls replay on the stored video view, on whichever thread runs it.
 */
package com.zalnera.videoplayer;

final class ReplayRunnable implements Runnable {
    final PPTVVideoView videoView;
    ReplayRunnable(PPTVVideoView videoView1) {
            videoView = videoView1;
    }

    @Override
    public final void run() {
            videoView.replay();
    }
}
