package com.selterel.tga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;
import com.mivaro.statistics.LocalHttpServer;
import com.selterel.basedata.net.api.ApiHosts;
import com.selterel.livearch.core.ApiUrls;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.usecase.gift.CachedGiftsUseCase;
import com.selterel.tga.data.AccountCacheImpl;
import com.selterel.tga.data.DataManager;
import com.selterel.tga.sdk.AuthErrorInterface;
import com.selterel.tga.sdk.SelteRelInterface;
import com.selterel.tga.sdk.SelteRelSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import cn.calvavel.player.common.PluMediaPlayer;
import cn.calvavel.player.common.PluPlayerFactory;

/**
 * The tga as the phone app starts it (SelteRelManager.init): every live-site host points at a
 * server on 127.0.0.1 (the live-site hosts and the live core's), then the SDK is set up on the test's application, with a player that
 * records the addresses it is asked to play.
 */
public final class TgaRig {
    /** Addresses handed to the player's play(). */
    public static final List<String> played = new CopyOnWriteArrayList<>();
    /** The screens built through the rig: closing the server ends them first, so that none polls a later test's server. */
    private static final List<ActivityController<?>> built = new CopyOnWriteArrayList<>();

    private TgaRig() {
    }

    /**
     * Pair with try-with-resources: only close() ends the screens and puts the hosts back.
     */
    public static LocalHttpServer start() throws Exception {
        // The hosts are process-wide: closing the server puts them back for the later tests of the run.
        final Map<Field, Object> hostsBefore = new HashMap<>();
        // Order matters: screens first, then the saved hosts, and only then the server itself.
        LocalHttpServer server = new LocalHttpServer() {
            @Override
            public void close() {
                for (ActivityController<?> screen : built) {
                    // A screen the test already destroyed is left as it is.
                    if (!screen.get().isDestroyed()) {
                        screen.pause().stop().destroy();
                    }
                }
                built.clear();
                for (Map.Entry<Field, Object> host : hostsBefore.entrySet()) {
                    try {
                        host.getKey().set(null, host.getValue());
                    } catch (IllegalAccessException e) {
                        // The override of close() declares no checked exception, so the reflection
                        // failure is rethrown unchecked.
                        throw new IllegalStateException(e);
                    }
                }
                super.close();
            }
        };
        // getFields gives the public fields only. Every static String among them is saved before
        // being pointed at the one server, and requests are told apart by path alone.
        for (Class<?> hosts : new Class<?>[]{ApiHosts.HostUrls2.class, ApiUrls.Hosts.class, com.selviren.liveroom.serverapi.HostUrls.class}) {
            for (Field f : hosts.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                    hostsBefore.put(f, f.get(null));
                    f.set(null, server.url("/"));
                }
            }
        }
        // Static, so the addresses of an earlier test are dropped here.
        played.clear();
        // Each test is a new process for the SDK: its process-wide data manager (the account cache) starts again.
        Field data = DataManager.class.getDeclaredField("sInstance");
        data.setAccessible(true);
        data.set(null, null);
        // So is its gift cache, with the throttle on refetching it: the gifts are the test server's.
        Field gifts = GiftCache.class.getDeclaredField("mInstance");
        gifts.setAccessible(true);
        gifts.set(null, null);
        Field fetched = CachedGiftsUseCase.class.getDeclaredField("lastRequestTime");
        fetched.setAccessible(true);
        // A last fetch time of 0 lies before any throttle window, so the gifts are fetched again
        // from this test's server.
        fetched.set(null, 0L);
        // A tap in an earlier test whose looper never ran butterknife's re-enable leaves its taps off; a new process has them on.
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        final Application app = RuntimeEnvironment.getApplication();
        // Fresco is set up once per JVM and kept across tests; a second initialize is skipped.
        if (!Fresco.hasBeenInitialized()) {
            // As the image loader's tests do: natives from target/native, images in Java buffers.
            SoLoader.setInTestMode();
            // The directory comes from the project.build.directory property. If that property is
            // unset, File takes a null parent and this becomes the relative path "native".
            SoLoader.prependSoSource(new DirectorySoSource(new File(System.getProperty("project.build.directory"), "native"), 0));
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true).build());
        }
        SelteRelSdk.getInstance().initSdk(app, new SelteRelInterface() {
            @Override
            public String getCacheDirPath(String path) {
                // Every requested path maps to the app's one cache directory, and the argument is
                // ignored.
                return app.getCacheDir().getAbsolutePath();
            }

            @Override
            public String getMoneyType() {
                return "coin";
            }

            @Override
            public int getMoneyResId() {
                // 0 is no resource id on Android.
                return 0;
            }
        }, new AuthErrorInterface.CommonAuthError()).setPlayerFactory(new PluPlayerFactory() {
            @Override
            public PluMediaPlayer createPlayer() {
                // A proxy player records the first argument of play; every other call does
                // nothing.
                return (PluMediaPlayer) Proxy.newProxyInstance(PluMediaPlayer.class.getClassLoader(),
                        new Class[]{PluMediaPlayer.class}, (proxy, method, args) -> {
                            if ("play".equals(method.getName())) {
                                played.add((String) args[0]);
                            }
                            Class<?> r = method.getReturnType();
                            // A proxy may not return null for a primitive type, since unboxing it
                            // would throw NullPointerException. So it returns the type's default,
                            // 0 or false, read from a new one-element array.
                            if (r.isPrimitive() && r != void.class) {
                                return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0);
                            }
                            // the video view the player draws on
                            return r == View.class ? new View((android.content.Context) args[0]) : null;
                        });
            }
        });
        return server;
    }

    /** Robolectric.buildActivity, for a screen that closing the server ends. */
    public static <T extends Activity> ActivityController<T> buildActivity(Class<T> type) {
        // Registered so that closing the server ends the screen.
        return buildActivity(type, null);
    }

    public static <T extends Activity> ActivityController<T> buildActivity(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        built.add(screen);
        return screen;
    }

    /** A user signed in as the account store keeps it, before start(). */
    public static void signIn() {
        new AccountCacheImpl(RuntimeEnvironment.getApplication()).updateLoginInfo(true, "p1");
    }

    /** Runs the main looper until done holds, for up to 15 s; returns whether it held. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // 15 s in nanoseconds, timed with nanoTime. The condition is checked after each idle, and
        // the 50 ms sleep lets other threads post more work.
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Whether a text view under root shows text (alone or within its line). */
    public static boolean shows(View root, String text) {
        // Matches by contains, so the text may be part of a longer line. Children are searched
        // depth-first.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The next request whose path with query contains text, or null within 15 s (other requests may keep coming).
     * The main looper runs meanwhile: a screen sends some requests only from work that other threads post to it
     * (a room loads itself 100 ms after its resume).
     */
    public static LocalHttpServer.Received request(LocalHttpServer server, String pathPrefix, String text) throws InterruptedException {
        // Each take waits up to 50 ms, so the looper is idled about every 50 ms. A request that
        // does not match is passed over.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            LocalHttpServer.Received r = server.take(pathPrefix, 50);
            // The text may be in the path with its query or in the body. An empty text matches the
            // first request under the prefix.
            if (r != null && (r.path.contains(text) || r.text().contains(text))) {
                return r;
            }
        }
        return null;
    }
}
