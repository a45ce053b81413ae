package com.zalnera.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.slkmedia.mediaplayer.NativeCoreTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NativeCoreTestRunner.class)
public class BaseVideoViewTest {

    @Test
    public void aVideoResumedAfterAPauseStartsAgainWhenItsSurfaceComesBack() {
        BaseVideoView view = new BaseVideoView(RuntimeEnvironment.getApplication());
        view.surfaceCreated(view.getHolder());
        view.setVideoURI(Uri.parse("http://127.0.0.1/vod.mp4"));
        view.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
        view.pause();
        view.start();

        // the app goes to the background and comes back: the video is opened again
        view.surfaceDestroyed(view.getHolder());
        view.surfaceCreated(view.getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
    }
}
