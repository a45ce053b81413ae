package com.mivaro.live.lag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mivaro.live.view.LowSpeedHintView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LowSpeedHintTest {

    private static void seconds(int n) {
        // Advances the main looper's clock by n ticks of VideoLagManager.TICK_MS and runs
        // everything that falls due.
        ShadowLooper.idleMainLooper(n * VideoLagManager.TICK_MS, TimeUnit.MILLISECONDS);
    }

    @Test
    public void aStallOfThreeSecondsShowsTheHintAndPlayingHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LowSpeedHintView hint = new LowSpeedHintView(activity);
        // Listeners are registered on the class, so the finally block unregisters and ends the
        // stall to keep later tests from inheriting them.
        VideoLagManager.addListener(hint.getVideoLagListener());
        try {
            assertEquals(View.GONE, hint.getVisibility());

            VideoLagManager.onBufferStart();
            // Runs the work the buffer start posted, so counting begins before the clock moves.
            ShadowLooper.idleMainLooper();
            seconds(1);
            assertEquals("a short stall shows nothing", View.GONE, hint.getVisibility());
            seconds(1);
            assertEquals(View.VISIBLE, hint.getVisibility());

            VideoLagManager.onBufferEnd();
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, hint.getVisibility());

            // A new stall counts from zero again.
            VideoLagManager.onBufferStart();
            ShadowLooper.idleMainLooper();
            seconds(1);
            assertEquals(View.GONE, hint.getVisibility());

            // Once the player no longer wants the hint, a stall does not bring it back.
            hint.getVideoLagListener().changeStatus(2);
            // Three ticks is longer than the stall that showed the hint above, so staying hidden
            // comes from the status, not the timing.
            seconds(3);
            assertEquals(View.GONE, hint.getVisibility());
        } finally {
            VideoLagManager.unregisterListener(hint.getVideoLagListener());
            VideoLagManager.onBufferEnd();
        }
    }
}
