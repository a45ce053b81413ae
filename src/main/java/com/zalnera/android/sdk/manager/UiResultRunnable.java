package com.zalnera.android.sdk.manager;

/**
 * Tells the factory's handler, on the main thread, the result of a pooled request: a success with
 * the parsed result, a failure when there was none.
 */
class UiResultRunnable<T> implements Runnable {

    private final HttpFactoryBase<T> factory;
    private final T result;

    UiResultRunnable(HttpFactoryBase<T> factory, T result) {
        this.factory = factory;
        this.result = result;
    }

    @Override
    public void run() {
        if (factory.eventHandler == null) {
            return;
        }
        if (result == null) {
            factory.eventHandler.httpFailHandler();
        } else {
            factory.eventHandler.httpSucessHandler(result);
        }
    }
}
