package com.example.paranomicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Surface;

import com.example.paranomicplayer.b.PlayerRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VRSurfaceViewTest {
    @Test
    public void startsThePlayerOnItsSurfaceAndTogglesTheGyro() {
        final List<String> calls = new ArrayList<>();
        VRSurfaceView view = new VRSurfaceView(RuntimeEnvironment.getApplication());
        view.setPlayerRenderer(new PlayerRenderer() {
            public void attachRenderSurface(Surface playerSurface) {
                calls.add(playerSurface != null ? "attach" : "attach null");
            }

            public void detachRenderSuface() {
                calls.add("detach");
            }

            public void startRenderPlayer() {
                calls.add("start");
            }

            public void stopRenderPlayer() {
                calls.add("stop");
            }
        });
        // The GL callbacks are called by hand with null GL objects, so this relies on the view not
        // using them.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 1920, 1080);
        // Once the surface has a size, the player has been attached to a non-null surface and then
        // started, in that order.
        assertEquals("[attach, start]", calls.toString());

        // The gyro is on by default.
        assertTrue(view.isOpenGyro());
        view.setOpenGyro(false);
        assertFalse(view.isOpenGyro());
        view.setDoubleScreen(true);
        assertTrue(view.isDoubleScreen());
        // One frame drawn with the gyro off and double screen on must not throw.
        view.onDrawFrame(null);
    }
}
