/*
 * On message 1, reloads the video view of its PPTVView through setUrl, using the existing mRefer
 * URL and false; every other message only reaches the base Handler.
 */
package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Message;

final class ViewMessageHandler extends Handler {
    final PPTVView playerView;

    ViewMessageHandler(PPTVView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void handleMessage(android.os.Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                playerView.videoView.setUrl(playerView.videoView.mVideoData.mRefer, false);
                break;
        }
    }
}
