package android.slkmedia.mediaplayer;

/**
 * Events of a video view, without the player: errors and infos carry the MediaPlayer codes.
 */
public interface VideoViewListener {
    void onPrepared();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onCompletion();

    void onVideoSizeChanged(int width, int height);

    void onBufferingUpdate(int percent);

    /**
     * Spelled with a capital O; an implementer must keep this exact name for the method to match.
     */
    void OnSeekComplete();

    /** The view's surface is ready, at this size. */
    default void onSurfaceCreate(int width, int height) {
    }

    /**
     * Empty by default, so listeners override only the surface events they need.
     */
    default void onSurfaceChanged(int width, int height) {
    }
}
