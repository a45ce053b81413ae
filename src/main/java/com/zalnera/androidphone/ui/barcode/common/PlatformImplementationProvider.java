package com.zalnera.androidphone.ui.barcode.common;

import android.os.Build;

import com.zalnera.android.util.LogUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Picks the implementation of an interface that suits the running Android version: each
 * implementation class is registered with the lowest API level it needs, and build() gives the
 * one for the highest level the device has, or the default when none fits or loads.
 */
public abstract class PlatformImplementationProvider<T> {

    private final Class<T> managedInterface;
    private final T defaultImplementation;
    /**
     * Sorted by API level. Registering a second class at the same level replaces the first.
     */
    private final TreeMap<Integer, String> implementations = new TreeMap<Integer, String>();

    protected PlatformImplementationProvider(Class<T> managedInterface, T defaultImplementation) {
        this.managedInterface = managedInterface;
        this.defaultImplementation = defaultImplementation;
    }

    protected final void addImplementationClass(int minVersion, String className) {
        implementations.put(minVersion, className);
    }

    public final T build() {
        // Highest level first. Example: classes at 9 and 21 on a level-19 device, so the level-9
        // class is tried.
        for (Map.Entry<Integer, String> entry : implementations.descendingMap().entrySet()) {
            if (Build.VERSION.SDK_INT < entry.getKey()) {
                continue;
            }
            try {
                // The class must implement the interface and have a public no-arg constructor. If
                // loading fails, the next lower level is tried.
                Class<? extends T> clazz = Class.forName(entry.getValue()).asSubclass(managedInterface);
                return clazz.getConstructor().newInstance();
            } catch (Exception e) {
                LogUtils.error("no implementation " + entry.getValue() + ": " + e);
            }
        }
        // The same default instance is returned on every call that falls through.
        return defaultImplementation;
    }
}
