package com.selterel.playproxy_self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.playproxy.player.base.PlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IjkPlayerTest {
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback becomes one string so the order can be checked as a single list; sizes are
     * written as "WxH".
     */
    private final PlayerListener listener = new PlayerListener() {
        public void onPrepared(Bundle bundle) {
            events.add("prepared");
        }

        public void onCompletion() {
            events.add("completion");
        }

        public void onError(PlayerError error) {
            events.add("error");
        }

        public void onVideoSizeChanged(int w, int h) {
            events.add(w + "x" + h);
        }

        public void onInfo(int what, Object object) {
            events.add("info " + what);
        }
    };

    @Test
    public void playsInItsContainer() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        IjkPlayer player = new IjkPlayer(RuntimeEnvironment.getApplication());
        player.setListener(listener);
        player.attach(new PlayerConfig.PlayerConfigBuilder().setContainer(container).build());
        assertEquals(1, container.getChildCount());

        player.setSource(new PlayerSource().setUrl("rtmp://127.0.0.1/live/1").setPosition(0));
        // The callbacks arrive only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Two info events, the video size, then prepared, in that order.
        assertEquals("[info 10004, 1280x720, info 3, prepared]", events.toString());
        assertTrue(player.isPlaying());

        // A video with a duration is only paused by stopOrPause, and resume plays it on.
        player.stopOrPause();
        assertFalse(player.isPlaying());
        // Resume also takes effect through the looper, so it is idled before the check.
        player.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        player.release();
        // Release takes the player's view out of its container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void newPlayerOpensOnlyWhenIdle() {
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        NewIjkPlayer player = new NewIjkPlayer(RuntimeEnvironment.getApplication());
        player.setListener(listener);
        player.attach(new PlayerConfig.PlayerConfigBuilder().setContainer(container).build());
        PlayerExtras extras = new PlayerExtras();
        extras.putInt("is_isloopback", 1);
        // Options are set before the first source.
        player.setOptions(extras);
        player.setSource(new PlayerSource().setUrl("rtmp://127.0.0.1/live/1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        // Busy until the playing source has stopped: the second source is not opened.
        player.setSource(new PlayerSource().setUrl("rtmp://127.0.0.1/live/2"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one "prepared": the second source was not opened while the first played.
        assertEquals(1, events.stream().filter("prepared"::equals).count());
        // After stop the player is idle, so the same second source now opens and "prepared"
        // reaches 2.
        player.stop();
        player.setSource(new PlayerSource().setUrl("rtmp://127.0.0.1/live/2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.stream().filter("prepared"::equals).count());
    }
}
