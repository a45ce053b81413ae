package android.slkmedia.mediaplayer;

/**
 * One source of a multi-source play: the url and the stretch from startPos to endPos (ms) that is
 * played, at speed and volume.
 */
public class MediaSource {
    public String url = null;
    /**
     * SystemMediaPlayer uses only the first source's url and startPos.
     */
    public long startPos = 0;
    public long endPos = 0;
    public float speed = 1.0f;
    public float volume = 1.0f;
}
