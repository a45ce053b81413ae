package com.selterel.lzroom.debug;

import com.facebook.soloader.SoLoader;

/** The lz room's debug application under Robolectric: the image pipeline's native loader has no library folder here. */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Comes before super.onCreate, so the loader is in test mode before the application's
        // start-up uses it.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
