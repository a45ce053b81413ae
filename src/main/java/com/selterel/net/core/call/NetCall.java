package com.selterel.net.core.call;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One request of {@link com.selterel.net.NetClient}; it can be run again, each run on a fresh copy.
 */
public class NetCall {
    private Call call;
    private boolean used;

    public NetCall(Call call) {
        this.call = call;
    }

    /**
     * An OkHttp Call runs only once, so every run after the first uses a clone.
     */
    private synchronized Call next() {
        if (used) {
            call = call.clone();
        }
        used = true;
        return call;
    }

    public Response execute() throws IOException {
        return next().execute();
    }

    public void enqueue(Callback callback) {
        next().enqueue(callback);
    }

    /**
     * Cancels only the latest run; a clone made later starts uncanceled.
     */
    public synchronized void cancel() {
        call.cancel();
    }

    public synchronized boolean isCanceled() {
        return call.isCanceled();
    }
}
