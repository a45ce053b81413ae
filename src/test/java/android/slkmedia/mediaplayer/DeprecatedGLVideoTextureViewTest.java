/*
 * Feeds surface callbacks straight to the view's listener. It checks that the render worker opens
 * when a surface becomes available, closes when that surface is destroyed, and opens again on a
 * fresh surface.
 */
package android.slkmedia.mediaplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NativeCoreTestRunner.class)
public class DeprecatedGLVideoTextureViewTest {

    /** The render thread's opened flag, once it reads {@code expected} or after 5 s. */
    private static boolean opened(DeprecatedGLVideoTextureView view, boolean expected) throws InterruptedException {
        // Polls every 10 ms under the view's lock for up to 5 s and returns the last value read,
        // so a timeout shows up as a failed assertion rather than a hang.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            view.mLock.lock();
            boolean opened = view.isGPUImageWorkerOpened;
            view.mLock.unlock();
            if (opened == expected || System.currentTimeMillis() > end) {
                return opened;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void rendersWhileTheViewHasItsSurface() throws Throwable {
        DeprecatedGLVideoTextureView view = new DeprecatedGLVideoTextureView(RuntimeEnvironment.getApplication());
        view.initialize();
        TextureView.SurfaceTextureListener surfaces = view.getSurfaceTextureListener();
        SurfaceTexture output = new SurfaceTexture(1);
        surfaces.onSurfaceTextureAvailable(output, 640, 360);
        assertTrue(opened(view, true));
        surfaces.onSurfaceTextureDestroyed(output);
        assertFalse(opened(view, false));
        // The reopen uses a new SurfaceTexture instead of the destroyed one.
        surfaces.onSurfaceTextureAvailable(new SurfaceTexture(2), 640, 360);
        assertTrue(opened(view, true));
        view.release();
        view.finalize();
    }
}
