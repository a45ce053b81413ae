/*
 * Reports playback progress once a second. Message 1 sends the position and duration in whole
 * seconds to the player listener, sets the player buffer time for the current URL, and reschedules
 * itself. The loop therefore continues until message 1 is removed elsewhere.
 */
package com.zalnera.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.zalnera.sdk.MediaSDK;

final class ProgressHandler extends Handler {
    
    final PPTVVideoView videoView;
    
    ProgressHandler(PPTVVideoView videoView) {
            this.videoView = videoView;
    }

    @Override
    public final void handleMessage(Message message) {
            switch (message.what) {
            case 1:
                    // Integer division truncates, so 65432 ms is reported as 65.
                    int cur = videoView.getCurrentPosition() / 1000;
                    int dur = videoView.getDuration() / 1000;
    
                    if (videoView.playerListener != null) {
                            videoView.playerListener.onProgressUpdate(cur, dur);
                    }
    
                    // Clearing pending 1 messages keeps a single loop running, even if message 1
                    // was also sent from elsewhere.
                    removeMessages(1);
                    
                    Message msg = videoView.progressHandler.obtainMessage(1);
                    //当缓冲时(701)，缓冲时间设为0
					if(videoView.playState != 701){
						MediaSDK.setPlayerBufferTime(videoView.videoViewManager.player_url, videoView.videoViewManager.s_player_buffer_time);
					}else{
						MediaSDK.setPlayerBufferTime(videoView.videoViewManager.player_url, 0);
					}
                    sendMessageDelayed(msg, 1000L);
                    break;
            }
    }
}
