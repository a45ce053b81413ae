package com.zalnera.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalnera.videoplayer.utils.LogUtils;
import com.zalnera.videoplayer.utils.NetworkUtils;

/**
 * Retries a play that failed: a player error is posted as message 1 (arg1 0, arg2 what, obj
 * extra); when the network is back the video is replayed, else it is tried again later.
 * errorCode and errorExtra count the retries of PlayerErrorMessageHandler.
 */
final class PlayerErrorHandler {

    final PPTVVideoView videoView;
    final Context context;
    final Handler messageHandler;
    int errorCode;
    int errorExtra;

    PlayerErrorHandler(PPTVVideoView videoView, Context context) {
        this.videoView = videoView;
        this.context = context;
        this.messageHandler = new PlayerErrorMessageHandler(this);
    }

    /** Posts a player error for handling. */
    void onError(int what, int extra) {
        // The error is sent, not handled here, so the handling runs on the message handler's
        // looper.
        Message msg = messageHandler.obtainMessage(1, 0, what, Integer.valueOf(extra));
        messageHandler.sendMessage(msg);
    }

    /**
     * A network error while the network is up is retried at once; other errors are left to the
     * player's listener.
     *
     * @return true when the error was handled here
     */
    boolean tryHandleError(int what, Integer extra) {
        LogUtils.error("player error what=" + what + ", extra=" + extra);
        // Only a network error with the network up is retried here. Anything else returns false.
        if (what == PPTVADView.ERROR_NETWORK && NetworkUtils.isNetworkAvailable(context)) {
            checkNetworkRetry();
            return true;
        }
        return false;
    }

    /** Replays when the network is up, else checks again in 2 s. */
    void checkNetworkRetry() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // The counters reset before the replay, so a new failure counts from zero.
            errorCode = 0;
            errorExtra = 0;
            videoView.replay();
        } else {
            // Message 3 is sent 2000 ms later; release removes it if it has not run yet.
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(3), 2000);
        }
    }

    void release() {
        // Removes every pending message, so no retry replays after release.
        messageHandler.removeCallbacksAndMessages(null);
    }
}
