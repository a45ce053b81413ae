/*
 * Prepares a local file without setting any size listener and checks that the view still records
 * the video size, 1280x720. It polls under the view's lock for up to 5 s.
 */
package android.slkmedia.mediaplayerwidget;

import static org.junit.Assert.assertEquals;

import android.slkmedia.mediaplayer.MediaPlayer;
import android.slkmedia.mediaplayer.NativeCoreTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(NativeCoreTestRunner.class)
public class GLVideoViewTest {

    @Test
    public void videoSizeIsKeptWithoutAListener() throws Exception {
        GLVideoView view = new GLVideoView(RuntimeEnvironment.getApplication());
        view.initialize();
        view.setDataSource("/sdcard/clip.mp4", MediaPlayer.LOCAL_FILE);
        view.prepareAsync();
        String size = "";
        // The sleep sits in the loop's update step; on timeout size stays "0x0", which the
        // assertion then reports.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            view.lock.lock();
            size = view.videoWidth + "x" + view.videoHeight;
            view.lock.unlock();
            if (!size.equals("0x0")) {
                break;
            }
        }
        assertEquals("1280x720", size);
        view.release();
    }
}
