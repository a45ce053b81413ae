package com.mivaro.live.player;

import android.view.ViewGroup;

import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.manager.SmartVideoPlayerManager;
import com.mivaro.sport.player.view.IVideoLayerView;
import com.mivaro.sport.player.view.VideoNoPrivilegeView;
import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;

/**
 * Plays a match's stream in the page's player container and hands the play's error codes to the
 * page: a play that needs paying shows the player's own pay view, or else the page's.
 */
public class VideoLayerHelper {

    public void attach(ViewGroup container, BaseVideoModel model, PlayErrorHandler handler) {
        // When the player shows its own pay view, a VideoNoPrivilegeView goes to the player.
        // Otherwise the page shows its own on a pay code.
        if (handler != null && handler.isErrorShown()) {
            SmartVideoPlayerManager.getInstance().play(container, model, new ErrorReportLayer(model, handler),
                    new VideoNoPrivilegeView(container.getContext()));
        } else {
            SmartVideoPlayerManager.getInstance().play(container, model, new ErrorReportLayer(model, handler));
        }
    }

    /** Codes of a play that needs paying (as VideoNoPrivilegeView takes them). */
    static boolean isPayRequired(int code) {
        // True for 420, 48300 through 48399, or 58301; for example 48350 is true and 48400 is
        // false.
        return code == 420 || (code >= 48300 && code <= 48399) || code == 58301;
    }

    /** Listens to the player for the play's answer while the play runs. */
    private static class ErrorReportLayer implements IVideoLayerView {
        private final BaseVideoModel model;
        private final PlayErrorHandler handler;
        private final PlayerStatusAdapter listener = new PlayerStatusAdapter() {
            @Override
            public void onPlayInfoErrorCode(PPTVSdkError error, PPTVPlayInfo playInfo) {
                super.onPlayInfoErrorCode(error, playInfo);
                // The parent callback always runs first. Without a handler or an error, nothing is
                // reported.
                if (handler == null || error == null) {
                    return;
                }
                int code = error.errorCode;
                handler.reportPlayError(model.isLive, model.channelId, code, liveStatus(playInfo));
                // Every error is reported. A pay code also opens the page's pay view, unless the
                // player shows its own.
                if (isPayRequired(code) && !handler.isErrorShown()) {
                    handler.showErrorDialog();
                }
            }
        };

        ErrorReportLayer(BaseVideoModel model, PlayErrorHandler handler) {
            this.model = model;
            this.handler = handler;
        }

        private static int liveStatus(PPTVPlayInfo playInfo) {
            // Returns 0 with no play info or before the section starts. A sectionEnd of 0 means no
            // known end, so the status stays 1. With start 100, end 200 and server time 250, it
            // returns 2.
            if (playInfo == null || playInfo.serverTime < playInfo.sectionStart) {
                return 0;
            }
            return playInfo.sectionEnd > 0 && playInfo.serverTime > playInfo.sectionEnd ? 2 : 1;
        }

        @Override
        public void attatchTo(SNVideoPlayerView playerView) {
            // The listener hears the player only between attach and detach.
            playerView.addPlayerCallback(listener);
        }

        @Override
        public void detachFrom(SNVideoPlayerView playerView) {
            playerView.removePlayerCallback(listener);
        }
    }
}
