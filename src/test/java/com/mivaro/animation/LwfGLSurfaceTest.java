/*
 * Robolectric tests that drive LwfGLSurface through its load path and check what its
 * SurfaceCallback receives. setUp builds a real activity, attaches the surface and installs a
 * callback that appends "request", "complete:<key>" or "error:<code>" to the shared events list,
 * keeping the latest ResultListener in lastRequest. Each test writes a four-byte file into the
 * temporary folder and loads it with loadLwf. It then reaches the LWF object through the private
 * lwfEntries list, fires events on it, and idles the main looper so queued work has run before the
 * assertions.
 */
package com.mivaro.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;

import com.funzio.pure2D.lwf.LWF;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LwfGLSurfaceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LwfGLSurface surface;
    /**
     * The callback records events in arrival order, and assertions compare the whole list's
     * toString, so a single extra or reordered callback fails a test.
     */
    private final List<String> events = new ArrayList<>();
    private Arg arg;
    /**
     * Stays null until a tap is accepted and onRequest runs; the timeout test calls onResult on it
     * directly.
     */
    private SurfaceCallback.ResultListener lastRequest;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        surface = new LwfGLSurface(activity);
        activity.setContentView(surface);
        surface.setSurfaceCallback(new SurfaceCallback() {
            @Override
            public void onRequest(Arg a, ResultListener resultListener) {
                events.add("request");
                lastRequest = resultListener;
            }

            @Override
            public void onComplete(Arg a) {
                events.add("complete:" + a.getKey());
            }

            @Override
            public void onError(Arg a, int errorCode) {
                events.add("error:" + errorCode);
            }

            @Override
            public void onStats(String fps, String nodeCount, String textureCount) {
            }

            @Override
            public void onClick(Arg a) {
            }
        });
        arg = new Arg();
        // The key set here is the one onComplete reports, which is why the completion test expects
        // "complete:gift-1".
        arg.setKey("gift-1");
    }

    private LwfConfigs config(String file) {
        // Every config carries the shared arg, so changes made to arg before loadLwf, such as
        // setType(2), reach the surface.
        return new LwfConfigs().setAssetName(file).setAssetPath(folder.getRoot().getPath() + "/").setArg(arg);
    }

    private String lwfFile() throws Exception {
        // TemporaryFolder.newFile throws if the name already exists, so each test can call lwfFile
        // only once.
        File file = folder.newFile("gift.lwf");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{'L', 'W', 'F', 0});
        out.close();
        return file.getPath();
    }

    @SuppressWarnings("unchecked")
    private List<Pair<LWF, LwfConfigs>> entries() throws Exception {
        // The entries are read through reflection, so renaming the private field breaks every test
        // here even though the behaviour is unchanged.
        Field field = LwfGLSurface.class.getDeclaredField("lwfEntries");
        field.setAccessible(true);
        return (List<Pair<LWF, LwfConfigs>>) field.get(surface);
    }

    @Test
    public void loadedAnimationPlaysUntilItsCompleteEvent() throws Exception {
        surface.loadLwf(config(lwfFile()), false);
        assertEquals(1, entries().size());
        LWF lwf = entries().get(0).first;
        assertTrue(lwf.isPlaying());

        lwf.fireEvent("complete");
        // The completion assertions run only after queued main-looper work has been processed, so
        // the entry removal and the callback have both happened.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, entries().size());
        assertEquals("[complete:gift-1]", events.toString());
    }

    @Test
    public void missingAssetReportsErrorTwo() {
        // The asset name points at a file that was never created, and the only event expected is
        // error code 2, with no completion.
        surface.loadLwf(config(folder.getRoot().getPath() + "/none.lwf"), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error:2]", events.toString());
    }

    @Test
    public void rightSiteAlignsTheScaledMovieWithTheScreenEdge() throws Exception {
        HorizontalSite site = new HorizontalSite();
        site.gravity = HorizontalSite.Gravity.right;
        site.offset = 0;
        surface.loadLwf(config(lwfFile()).setPrimaryHorizontal(site), false);

        LWF lwf = entries().get(0).first;
        int screenWidth = surface.getResources().getDisplayMetrics().widthPixels;
        // With right gravity and offset 0, the movie's right edge must meet the screen width
        // within 0.01. For example, a size of 200 at scale 1.5 on a 480-pixel screen needs x =
        // 180.
        assertEquals(screenWidth, lwf.getPosition().x + lwf.getSize().x * lwf.getScale().x, 0.01f);
    }

    @Test
    public void openBoxTapAfterStopAsksForTheResult() throws Exception {
        // Type 2 on the shared arg selects the open-box flow that both remaining tests exercise.
        arg.setType(2);
        surface.loadLwf(config(lwfFile()), false);
        LWF lwf = entries().get(0).first;

        lwf.fireEvent("open_click");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("taps before stop are ignored", 0, events.size());

        lwf.fireEvent("stop");
        lwf.fireEvent("open_click");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[request]", events.toString());
        // The accepted tap both asks the callback for the result and moves the movie to the
        // "shake" label.
        assertEquals("shake", lwf.getLabel());
    }

    @Test
    public void openBoxResultCancelsTheTenSecondTimeout() throws Exception {
        arg.setType(2);
        surface.loadLwf(config(lwfFile()), false);
        LWF lwf = entries().get(0).first;
        lwf.fireEvent("stop");
        lwf.fireEvent("open_click");
        shadowOf(Looper.getMainLooper()).idle();

        // The result arrives before the ten-second mark. Idling 11 seconds then proves that the
        // timeout was cancelled: the entry stays and no error or completion is added.
        lastRequest.onResult("prize", "open_prize");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(1, entries().size());
        assertEquals("[request]", events.toString());
    }
}
