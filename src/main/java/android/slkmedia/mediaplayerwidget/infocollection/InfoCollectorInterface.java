package android.slkmedia.mediaplayerwidget.infocollection;

import android.slkmedia.mediaplayerwidget.VideoViewInterface;

/**
 * Collects what a video view reports while it plays, for the playback trace.
 */
public interface InfoCollectorInterface {
    void onInfo(VideoViewInterface view, int what, int extra);

    /**
     * Called when a seek on the view has completed.
     */
    void OnSeekComplete(VideoViewInterface view);
}
