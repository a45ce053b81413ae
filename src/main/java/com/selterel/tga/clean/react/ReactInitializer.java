package com.selterel.tga.clean.react;

import android.content.Context;

/**
 * The start step of React Native: unpacks the bundle and native libraries and warms up the React
 * context (see {@link ReactBundleLoader#prepareReactNative}).
 */
public class ReactInitializer {

    /**
     * Does all its work in prepareReactNative and keeps no state of its own.
     */
    public static void init(Context context) {
        ReactBundleLoader.prepareReactNative(context);
    }
}
