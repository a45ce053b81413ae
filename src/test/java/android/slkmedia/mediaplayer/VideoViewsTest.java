package android.slkmedia.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(NativeCoreTestRunner.class)
public class VideoViewsTest {
    /**
     * The view reports asynchronously, so events are queued and polled with a timeout.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    /**
     * Buffering updates are not recorded; they would add entries into the sequence the tests
     * assert.
     */
    private final VideoViewListener listener = new VideoViewListener() {
        public void onPrepared() {
            events.add("prepared");
        }

        public void onError(int what, int extra) {
            events.add("error " + what);
        }

        public void onInfo(int what, int extra) {
            events.add("info " + what);
        }

        public void onCompletion() {
            events.add("completion");
        }

        public void onVideoSizeChanged(int width, int height) {
            events.add(width + "x" + height);
        }

        public void onBufferingUpdate(int percent) {
        }

        public void OnSeekComplete() {
            events.add("seek");
        }
    };

    private SLKVideoView newView() {
        // setup() takes the activity through to resumed, so the view is attached to a live window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SLKVideoView view = new SLKVideoView(activity);
        // A fixed 640 by 360 size gives the view nonzero dimensions once it is laid out.
        activity.setContentView(view, new FrameLayout.LayoutParams(640, 360));
        return view;
    }

    @Test
    public void surfaceViewPlays() throws Exception {
        SLKVideoView view = newView();
        view.initialize(new MediaPlayer.MediaPlayerOptions(), SLKVideoView.SURFACEVIEW_CONTAINER);
        view.setListener(listener);
        view.setDataSource("http://127.0.0.1/live.flv", MediaPlayer.LIVE_LOW_DELAY);
        view.prepareAsync();
        assertEquals("1280x720", events.poll(5, TimeUnit.SECONDS));
        assertEquals("prepared", events.poll(5, TimeUnit.SECONDS));
        view.start();
        // Rendering start is reported after start, not after prepared.
        assertEquals("info " + MediaPlayer.INFO_VIDEO_RENDERING_START, events.poll(5, TimeUnit.SECONDS));
        assertTrue(view.isPlaying());
        view.release();
        // release removes every child the view added to itself.
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void textureViewPlaysThroughTheRenderer() throws Exception {
        SLKVideoView view = newView();
        view.initialize(new MediaPlayer.MediaPlayerOptions());
        view.setListener(listener);
        view.setDataSource("/sdcard/clip.mp4", MediaPlayer.LOCAL_FILE);
        // With a start position of 5000 ms, the position already reads 5000 right after prepared,
        // before any start.
        view.prepareAsyncWithStartPos(5000);
        assertEquals("1280x720", events.poll(5, TimeUnit.SECONDS));
        assertEquals("prepared", events.poll(5, TimeUnit.SECONDS));
        assertEquals(5000, view.getCurrentPosition());
        view.seekTo(10000);
        assertEquals("seek", events.poll(5, TimeUnit.SECONDS));
        view.release();
    }
}
