package com.zalnera.android.sdk.manager;

/**
 * Hears the outcome of an HttpFactoryBase download on the main thread.
 */
public interface HttpEventHandler<T> {

    void httpSucessHandler(T result);

    void httpFailHandler();
}
