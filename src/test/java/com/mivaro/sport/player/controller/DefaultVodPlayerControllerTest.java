/*
 * Checks that DefaultVodPlayerController, once attached to a player, turns a user seek given as a
 * fraction of the duration into a seek to that position on the player. The player is an anonymous
 * subclass that records seek positions and reports a fixed duration of 90000.
 */
package com.mivaro.sport.player.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mivaro.sport.player.base.SNVideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultVodPlayerControllerTest {

    @Test
    public void aSeekWithTheDefaultListenerSeeksThePlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> seeks = new ArrayList<>();
        // Overriding seek records each call instead of seeking, and overriding getDuration
        // supplies a known 90000.
        SNVideoPlayerView player = new SNVideoPlayerView(activity) {
            @Override
            public void seek(int seekPos) {
                seeks.add(seekPos);
            }

            @Override
            public long getDuration() {
                return 90000;
            }
        };
        DefaultVodPlayerController controller = new DefaultVodPlayerController(activity);
        // attatchTo comes before the seek so the controller has a player to send the seek to.
        controller.attatchTo(player);

        // 0.5 of 90000 is 45000, the single position expected.
        controller.seekToByUser(0.5f, true);

        // Comparing the list's string checks both that exactly one seek happened and what its
        // value was.
        assertEquals("[45000]", seeks.toString());
    }
}
