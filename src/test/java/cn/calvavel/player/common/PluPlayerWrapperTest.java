/*
 * Runs PluPlayerWrapper over a java.lang.reflect.Proxy backend that records each play address. It
 * checks three things: a resolved source is played and stored, an empty address yields one
 * non-fatal error and no play, and a bare PluPlayerManager creates no player.
 */
package cn.calvavel.player.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.calvavel.player.base.UiListener;
import cn.calvavel.player.source.DataSourceHolder;
import cn.calvavel.player.source.ErrorInfo;
import cn.calvavel.player.source.PlaySource;
import cn.calvavel.player.source.ResolvedSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluPlayerWrapperTest {
    private final List<String> played = new ArrayList<>();
    private final List<ErrorInfo> errors = new ArrayList<>();

    private PluPlayerWrapper newWrapper() {
        PluMediaPlayer backend = (PluMediaPlayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PluMediaPlayer.class}, (proxy, method, args) -> {
                    if (method.getName().equals("play")) {
                        played.add((String) args[0]);
                    }
                    // Proxy results must suit the method's return type, because a null for a
                    // boolean, long or int method would fail on unboxing; those get false, 0L and
                    // 0, and object-returning methods get null.
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) {
                        return false;
                    }
                    if (r == long.class) {
                        return 0L;
                    }
                    return r == int.class ? (Object) 0 : null;
                });
        PluPlayerWrapper wrapper = new PluPlayerWrapper(RuntimeEnvironment.getApplication(), backend);
        wrapper.setOnTvkUiListener(new UiListener() {
            @Override
            public void onError(ErrorInfo error) {
                errors.add(error);
            }
        });
        return wrapper;
    }

    @Test
    public void resolvedSourceReachesTheBackend() {
        PluPlayerWrapper wrapper = newWrapper();
        ResolvedSource source = new ResolvedSource("http://127.0.0.1/live.flv");
        wrapper.start(source);
        assertEquals("[http://127.0.0.1/live.flv]", played.toString());
        // DataSourceHolder is static, so the current source is visible beyond this wrapper.
        assertEquals(source, DataSourceHolder.getCurrent());
        assertEquals(source, wrapper.getCurrentDataSource());
    }

    @Test
    public void emptyAddressIsReportedAsAnError() {
        PluPlayerWrapper wrapper = newWrapper();
        wrapper.start(new PlaySource(""));
        // The error is delivered through the main looper, so the looper is drained before the
        // errors are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, errors.size());
        // The message text must match exactly, the error must be non-fatal, and the backend's play
        // must never be reached.
        assertEquals("视频播放失败(播放地址错误)", errors.get(0).getMessage());
        assertFalse(errors.get(0).isFatal());
        assertEquals(0, played.size());
    }

    @Test
    public void noFactoryGivesNoPlayer() {
        // A manager with nothing configured returns null rather than a player.
        assertNull(new PluPlayerManager().createPluPlayer(RuntimeEnvironment.getApplication()));
    }
}
