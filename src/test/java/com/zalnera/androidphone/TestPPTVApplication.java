package com.zalnera.androidphone;

import com.facebook.soloader.DirectorySoSource;
import com.facebook.soloader.SoLoader;

import java.io.File;
import java.io.IOException;

/**
 * Robolectric starts this in place of the manifest's PPTVApplication (its Test-prefixed name) and
 * runs the app's own onCreate. The host has no native library folder for the image pipeline's
 * loader, so the loader is first pointed at the native stand-ins built into target/native.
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
        super.onCreate();
    }

    /**
     * Robolectric ends the application after each test but keeps the classes' statics for the
     * next test in the same JVM, which a real process never does: PPTVApplication's onTerminate
     * would shut down the app's static thread pools for every later test.
     */
    @Override
    public void onTerminate() {
    }
}
