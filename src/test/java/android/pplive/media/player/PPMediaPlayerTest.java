package android.pplive.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.pplive.media.MeetSDK;
import android.slkmedia.mediaplayer.NativeCoreTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners run on the Robolectric main looper, so events are recorded only when the looper is
 * idled.
 */
@RunWith(NativeCoreTestRunner.class)
public class PPMediaPlayerTest {
    @Test
    public void playsAndSeeksThroughTheNativeCore() throws Exception {
        final List<String> events = new ArrayList<>();
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnVideoSizeChangedListener((mp, w, h) -> events.add(w + "x" + h));
        player.setOnSeekCompleteListener(mp -> events.add("seek"));

        player.setDataSource("http://127.0.0.1/vod.mp4");
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        // The size change is reported before prepared.
        assertEquals("[1280x720, prepared]", events.toString());
        // Milliseconds, so 60 s.
        assertEquals(60000, player.getDuration());

        player.start();
        assertTrue(player.isPlaying());
        player.seekTo(20000);
        // Until the seek completes the position is the target.
        assertEquals(20000, player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 comes after the size and prepared events.
        assertEquals("seek", events.get(2));
        player.pause();
        assertFalse(player.isPlaying());
        player.release();
    }

    @Test
    public void emptyAddressIsAnErrorThatEndsThePlay() throws Exception {
        final List<String> events = new ArrayList<>();
        MediaPlayer player = new MediaPlayer();
        // Returning false from onError lets the player go on to onCompletion, as the platform
        // MediaPlayer does.
        player.setOnErrorListener((mp, what, extra) -> false);
        player.setOnCompletionListener(mp -> events.add("completion"));
        player.setDataSource("");
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        // Only completion is recorded, because the error listener adds no event.
        assertEquals("[completion]", events.toString());
        player.release();
    }

    @Test
    public void meetSdkReadsMediaInfo() throws Exception {
        assertEquals(0, MeetSDK.getPlayerStatus());
        File file = File.createTempFile("clip", ".mp4");
        MediaInfo info = MeetSDK.getMediaDetailInfo(file);
        assertEquals(720, info.getHeight());
        // The title comes from the file name, which createTempFile starts with "clip".
        assertTrue(info.getTitle().startsWith("clip"));
        // A file that doesn't exist gives null, not an exception.
        assertNull(MeetSDK.getMediaDetailInfo(new File(file.getPath() + ".gone")));
    }
}
