package com.zalnera.androidphone;

import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;
import com.mivaro.sastatistics.tools.StatisticsManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of the manifest's PPTVApplication (its Test-prefixed name) and
 * runs the app's own onCreate. The host has no native library folder for the image pipeline's
 * loader, so the loader is first pointed at the native stand-ins built into target/native.
 * Each test is a new start in the same process: Robolectric forgets the receivers that an earlier
 * test registered, so the statistics SDK's process-wide manager is told that its receiver is gone.
 */
public class TestPPTVApplication extends PPTVApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            SoLoader.prependSoSource(new DirectorySoSource(
                    new File(System.getProperty("project.build.directory", "target"), "native"), 0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            Field instance = StatisticsManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object manager = instance.get(null);
            if (manager != null) {
                Field registered = StatisticsManager.class.getDeclaredField("receiverRegistered");
                registered.setAccessible(true);
                registered.setBoolean(manager, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
