/*
 * Dagger factory for LzSdkInterceptor: create always returns the single enum constant, and each
 * get builds a new interceptor.
 */
package com.selterel.tga.sdk;

import dagger.internal.Factory;

public enum LzSdkInterceptor_Factory implements Factory<LzSdkInterceptor> {
    INSTANCE;

    public static Factory<LzSdkInterceptor> create() {
        return INSTANCE;
    }

    @Override
    public LzSdkInterceptor get() {
        return new LzSdkInterceptor();
    }
}
