package com.selterel.b.net;

/**
 * Exactly one method is called per send. A malformed URL fails at once on the calling thread;
 * other results arrive on OkHttp's thread.
 */
public interface Callback2 {
    void onSuccess(String responseText);

    void onFailure(Throwable t);
}
