package com.zalnera.androidphone;

import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;
import com.mivaro.sastatistics.tools.StatisticsManager;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.database.PptvDatabaseHelper;
import com.zalnera.android.download.extend.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of the manifest's PPTVApplication (its Test-prefixed name) and
 * runs the app's own onCreate. The host has no native library folder for the image pipeline's
 * loader, so the loader is first pointed at the native stand-ins built into target/native.
 * Each test is a new start in the same process: Robolectric forgets the receivers that an earlier
 * test registered, so the statistics SDK's process-wide manager is told that its receiver is gone,
 * and the download manager (bound to an earlier test's service) and the database helpers (holding
 * an earlier test's pptv.db, with the downloads it left) start again, as in a new process.
 * The start's SDKs (the live rooms' config, time and jump-config requests, ...) reach no outside
 * host: unless a test has set its own, the JVM's http and https proxy is 127.0.0.1 port 1, where
 * nothing listens, so each such request fails at once without looking the host up.
 */
public class TestPPTVApplication extends PPTVApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            // Flag 0 asks for no special loading. A folder that cannot be added fails the start
            // here rather than leaving the pipeline without native code.
            SoLoader.prependSoSource(new DirectorySoSource(
                    new File(System.getProperty("project.build.directory", "target"), "native"), 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            Field instance = StatisticsManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object manager = instance.get(null);
            // A null manager means no earlier test in this process made one, so there is no
            // receiver flag to clear.
            if (manager != null) {
                Field registered = StatisticsManager.class.getDeclaredField("receiverRegistered");
                registered.setAccessible(true);
                registered.setBoolean(manager, false);
            }
            // These are nulled before super.onCreate, so the app's start makes new ones against
            // this test's application.
            for (Class<?> type : new Class<?>[]{PptvDatabaseHelper.class, DownloadDatabase.class, DownloadManager.class}) {
                Field single = type.getDeclaredField("instance");
                single.setAccessible(true);
                single.set(null, null);
            }
            // bound is static, so it is written with a null receiver, like the instance fields
            // above.
            Field bound = DownloadManager.class.getDeclaredField("bound");
            bound.setAccessible(true);
            bound.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (String scheme : new String[]{"http", "https"}) {
            // The proxy is left alone when already set, so a proxy chosen before the start stays.
            // Host and port are only ever set together.
            if (System.getProperty(scheme + ".proxyHost") == null) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", "1");
            }
        }
        // This comes last: every reset and the proxy must be in place before the app's own start
        // runs.
        super.onCreate();
    }

    /**
     * Robolectric ends each test with onTerminate, which a device never calls; the app's shuts
     * its process-wide thread pools (ThreadPool, ThreadPool2), which the next tests in this same
     * process still hand their loads to.
     */
    @Override
    public void onTerminate() {
    }
}
