package com.selterel.base.http.client;

/**
 * Answer of {@link Call#enqueue}, given on the network thread.
 */
public interface Callback {
    /**
     * Also given when the answer arrived but its body could not be read.
     */
    void onFail(Exception e);

    /**
     * Given for any status code; check isSuccessful for a 2xx answer.
     */
    void onResponsed(HttpResponse response);
}
