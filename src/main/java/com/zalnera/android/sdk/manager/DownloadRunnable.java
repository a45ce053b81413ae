package com.zalnera.android.sdk.manager;

/**
 * Runs one request of the factory on its pool and hands the result to the main thread.
 */
class DownloadRunnable<T> implements Runnable {

    private final HttpFactoryBase<T> factory;
    private final Object[] params;

    DownloadRunnable(HttpFactoryBase<T> factory, Object[] params) {
        this.factory = factory;
        this.params = params;
    }

    @Override
    public void run() {
        factory.doInUIthread(factory.doNetworkRequest(params));
    }
}
