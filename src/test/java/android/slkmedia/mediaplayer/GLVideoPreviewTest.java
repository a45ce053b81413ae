package android.slkmedia.mediaplayer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(NativeCoreTestRunner.class)
public class GLVideoPreviewTest {
    /**
     * prepareAsync reports later through the listener, so callbacks go into a blocking queue that
     * the test polls with a timeout.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /**
     * Only prepared and error are recorded, so each poll sees one of those two and nothing else.
     */
    private GLVideoPreview newPreview() {
        GLVideoPreview preview = new GLVideoPreview(RuntimeEnvironment.getApplication());
        preview.initialize();
        preview.setListener(new VideoViewListener() {
            public void onPrepared() {
                events.add("prepared");
            }

            public void onError(int what, int extra) {
                events.add("error " + what);
            }

            public void onInfo(int what, int extra) {
            }

            public void onCompletion() {
            }

            public void onVideoSizeChanged(int width, int height) {
            }

            public void onBufferingUpdate(int percent) {
            }

            public void OnSeekComplete() {
            }
        });
        return preview;
    }

    private static MediaSource source(long start, long end, float speed) {
        MediaSource s = new MediaSource();
        s.url = "/sdcard/part.mp4";
        s.startPos = start;
        s.endPos = end;
        s.speed = speed;
        return s;
    }

    @Test
    public void sourcesMakeOneTimeline() throws Exception {
        GLVideoPreview preview = newPreview();
        // 4000 ms at double speed take 2000 ms, then 2000 ms at normal speed.
        preview.setMultiDataSource(new MediaSource[]{source(0, 4000, 2f), source(1000, 3000, 1f)}, 0);
        assertEquals(4000, preview.getDuration());
        preview.prepareAsync();
        // poll gives null after 5 s, so a callback that never comes fails the assertion instead of
        // hanging the test.
        assertEquals("prepared", events.poll(5, TimeUnit.SECONDS));
        preview.release();
    }

    @Test
    public void noSourceIsAnError() throws Exception {
        GLVideoPreview preview = newPreview();
        // An empty source array is accepted here and only surfaces later, as an error callback
        // from prepareAsync.
        preview.setMultiDataSource(new MediaSource[0], 0);
        preview.prepareAsync();
        assertEquals("error " + MediaPlayer.ERROR_SOURCE_URL_INVALID, events.poll(5, TimeUnit.SECONDS));
        preview.release();
    }
}
