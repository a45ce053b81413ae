/*
 * Lazily builds one shared OkHttpClient for the process and hands it out through
 * getInstance().getClient(). The client's dispatcher runs calls on a custom thread pool, so every
 * request made with this client shares that pool.
 */
package com.selterel.livearch.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class HttpClientHolder {

    private static HttpClientHolder instance;

    private OkHttpClient client;


    private HttpClientHolder(){

        // Core 10 threads over a SynchronousQueue with no pool maximum: the dispatcher's own
        // limit bounds concurrent calls; idle extra threads end after 60 ms.
        ExecutorService executorService = new ThreadPoolExecutor(10, Integer.MAX_VALUE,
                60L,
                TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(),
                Util.threadFactory("OkHttp Dispatcher", false));

        client = new OkHttpClient.Builder()
                .dispatcher(new Dispatcher(executorService))
                .build();
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from building two clients.
     */
    public static HttpClientHolder getInstance() {
        if (instance == null) {
            synchronized (HttpClientHolder.class) {
                if (instance == null) {
                    instance = new HttpClientHolder();
                }
            }
        }

        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }


}
