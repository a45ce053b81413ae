/*
 * Runs MediaPlayer under NativeCoreTestRunner, turning every listener callback into a string on a
 * blocking queue that the tests read in order. Each test gets a new player with prepared, seek,
 * error and size listeners attached, and it is released afterwards. The tests cover a full live
 * playback cycle, an empty URL, release from inside a callback, and start before prepare.
 */
package android.slkmedia.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(NativeCoreTestRunner.class)
public class MediaPlayerTest {
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private MediaPlayer player;

    @Before
    public void setUp() {
        player = new MediaPlayer(null, null);
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnSeekCompleteListener(mp -> events.add("seek"));
        player.setOnErrorListener((mp, what, extra) -> events.add("error " + what));
        player.setOnVideoSizeChangedListener((mp, w, h) -> events.add("size " + w + "x" + h));
    }

    @After
    public void tearDown() {
        player.release();
    }

    private String next() throws InterruptedException {
        // poll returns null after five seconds, so a missing event fails the assertEquals
        // comparing it instead of hanging the test.
        return events.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void playsThroughTheNativeCore() throws Exception {
        player.setDataSource("http://127.0.0.1/live.flv", MediaPlayer.LIVE_LOW_DELAY);
        player.prepareAsync();
        // Order matters here: the size callback is expected before prepared, and the width read
        // afterwards must agree with it.
        assertEquals("size 1280x720", next());
        assertEquals("prepared", next());
        assertEquals(1280, player.getVideoWidth());

        player.start();
        assertTrue(player.isPlaying());
        player.seekTo(30000);
        assertEquals("seek", next());
        assertTrue(player.getCurrentPosition() >= 30000);
        player.pause();
        assertFalse(player.isPlaying());
        player.stop(false);
        assertEquals(0, player.getDuration());
    }

    @Test
    public void emptySourceReportsInvalidUrl() throws Exception {
        player.setDataSource("", MediaPlayer.VOD_HIGH_CACHE);
        player.prepareAsync();
        assertEquals("error " + MediaPlayer.ERROR_SOURCE_URL_INVALID, next());
        // ERROR accepts a new source without a reset.
        player.setDataSource("/sdcard/a.mp4", MediaPlayer.LOCAL_FILE);
    }

    @Test
    public void releaseFromAListenerReturns() throws Exception {
        // A second player is used so the release inside its own callback stays apart from the
        // shared player that tearDown releases.
        MediaPlayer other = new MediaPlayer(null, null);
        other.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            events.add("released");
            return true;
        });
        other.setDataSource("", MediaPlayer.VOD_HIGH_CACHE);
        other.prepareAsync();
        // Getting this event proves that release called inside the error callback returned, since
        // "released" is added only after it.
        assertEquals("released", next());
    }

    @Test(expected = IllegalStateException.class)
    public void startBeforePrepareIsRefused() {
        player.start();
    }
}
