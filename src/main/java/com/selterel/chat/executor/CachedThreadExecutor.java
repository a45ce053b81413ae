/*
 * Backs the shared task executor with a thread pool that keeps three core threads and grows
 * without a fixed limit. Each task is handed straight to a thread.
 */
package com.selterel.chat.executor;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CachedThreadExecutor extends ServiceTaskExecutor {

    public CachedThreadExecutor(){
        // A SynchronousQueue holds no tasks, so a task that finds no idle thread gets a new
        // thread. Threads beyond the core three end after 60 idle seconds.
        this.setExecutorService(
                new ThreadPoolExecutor(
                        3,
                        Integer.MAX_VALUE,
                        60L,
                        TimeUnit.SECONDS,
                        new SynchronousQueue<Runnable>()
                )
        );
    }

}
