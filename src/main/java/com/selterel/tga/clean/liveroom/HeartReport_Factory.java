/*
 * A single-instance enum factory whose get returns a new LiveHeartbeat on each call, while create
 * always returns that shared instance.
 */
package com.selterel.tga.clean.liveroom;

import dagger.internal.Factory;

public enum HeartReport_Factory implements Factory<LiveHeartbeat> {
    INSTANCE;
    @Override
    public LiveHeartbeat get() {
        return new LiveHeartbeat();
    }

    public static Factory<LiveHeartbeat> create() {
       return INSTANCE;
    }
}
