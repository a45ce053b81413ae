/*
 * Gives each instance its own one-thread executor service, so its tasks run one at a time in
 * submit order.
 */
package com.selterel.chat.executor;

import java.util.concurrent.Executors;

public class SingleThreadExecutor extends ServiceTaskExecutor{

    public SingleThreadExecutor(){
        this.setExecutorService(Executors.newSingleThreadExecutor());
    }

}
