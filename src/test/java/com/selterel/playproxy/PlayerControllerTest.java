package com.selterel.playproxy;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selterel.playproxy.data.PlayerConfig;
import com.selterel.playproxy.data.PlayerError;
import com.selterel.playproxy.data.PlayerExtras;
import com.selterel.playproxy.data.PlayerSource;
import com.selterel.playproxy.impl.DefaultPlayerProxy;
import com.selterel.playproxy.retry.RetryController;
import com.selterel.playproxy.state.PlayStateHolder;

import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The factory is given proxy classes, not instances, so FailingProxy records into static state,
 * and tearDown clears it after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControllerTest {
    static final List<String> calls = new ArrayList<>();

    /**
     * Shared by every FailingProxy. Its retries count is never reset, so a run gets one retry in
     * all.
     */
    static final OneRetry retry = new OneRetry();

    /** Proxy that records what the controller asks of it and fails every play. */
    public static class FailingProxy extends DefaultPlayerProxy {
        @Override
        public void start(PlayerSource source) {
            calls.add("start");
            // The error is raised inside start, so the whole retry chain has finished before
            // controller.start returns. The call list can be checked right after.
            listener.onError(new PlayerError(1, 0));
        }

        @Override
        public void reload() {
            calls.add("reload");
            // Reload goes through start again. A retried play therefore records "reload" then
            // "start".
            start(new PlayerSource());
        }

        @Override
        public RetryController getController() {
            return retry;
        }

        @Override
        public void stop() {
            calls.add("stop");
        }
    }

    /** Allows one retry. */
    static class OneRetry implements RetryController {
        Listener listener;
        int retries = 0;

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void setExtras(PlayerExtras extras) {
        }

        public void onStart() {
        }

        public boolean canStart() {
            return true;
        }

        public void onPrepared() {
        }

        public boolean canRetry() {
            // True only before the first retry: the first error is retried and the second is
            // passed on.
            return retries == 0;
        }

        public void retry() {
            retries++;
            // Calls the controller back at once. The expected call list shows it answers with
            // reload.
            listener.onRetry();
        }

        public void cancelRetry() {
        }

        public void onRelease() {
        }
    }

    @After
    public void tearDown() {
        // The factory is a process-wide instance, so the default proxy is put back for later
        // tests.
        PlayerProxyFactory.getInstance().setProxyClass(DefaultPlayerProxy.class);
        calls.clear();
    }

    @Test
    public void playsThroughTheDefaultEngine() {
        Context context = RuntimeEnvironment.getApplication();
        // another test of the run may have left its own proxy in the shared factory
        PlayerProxyFactory.getInstance().setProxyClass(DefaultPlayerProxy.class);
        FrameLayout container = new FrameLayout(context);
        View overlay = new View(context);
        PlayerController controller = new PlayerController(context);
        // The container and overlay are bound before start; start adds the player's one view to
        // that container.
        controller.bindConfig(new PlayerConfig.PlayerConfigBuilder().setContainer(container).setView(overlay).build());
        controller.start(new PlayerSource().setUrl("/sdcard/clip.mp4"));
        // Checked without running the looper, so this is the state start itself leaves.
        assertEquals(PlayStateHolder.STATE_PREPARING, controller.getPlayState().getState());
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        controller.stop();
        assertEquals(PlayStateHolder.STATE_STOPPED, controller.getPlayState().getState());
        controller.release();
    }

    @Test
    public void errorIsRetriedOnceThenReported() {
        PlayerProxyFactory.getInstance().setProxyClass(FailingProxy.class);
        final List<PlayerError> errors = new ArrayList<>();
        PlayerController controller = new PlayerController(RuntimeEnvironment.getApplication());
        controller.setCallback(new PlayerEventAdapter() {
            @Override
            public void onError(PlayerError error) {
                errors.add(error);
            }
        });
        controller.bindConfig(new PlayerConfig.PlayerConfigBuilder()
                .setContainer(new FrameLayout(RuntimeEnvironment.getApplication())).build());
        controller.start(new PlayerSource().setUrl("rtmp://127.0.0.1/live"));
        // One play, one reload, one more play: the second error is not retried.
        assertEquals("[start, reload, start]", calls.toString());
        assertEquals(1, errors.size());
        // The error reported after the spent retry ends in COMPLETE, and the callback sees it
        // once.
        assertEquals(PlayStateHolder.STATE_COMPLETE, controller.getPlayState().getState());
    }
}
