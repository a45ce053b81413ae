package com.zalnera.android.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The answer of an OkHttpWrapperClient.executeAsync: onBefore on the calling thread, then on the
 * main thread onResponse with what parseNetworkResponse made of the answer, or onError; onAfter
 * last in both cases.
 */
public abstract class Callback<T> {

    /** Takes any answer and drops it. */
    public static final Callback CALLBACK_DEFAULT = new Callback() {
        @Override
        public Object parseNetworkResponse(Response response) throws IOException {
            return null;
        }

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    /** Whether the answer is one to parse; else onError gets its status. */
    public boolean validateResponse(Response response) {
        return response.isSuccessful();
    }

    /** Runs on the network thread; the answer is closed after it returns. */
    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(Object response);
}
