package com.squareup.a;

/**
 * Leak watcher of the release build: it watches nothing, {@link #a} is the one disabled instance.
 */
public final class b {
    public static final b a = new b();

    /**
     * The private constructor keeps a the only instance.
     */
    private b() {
    }
}
