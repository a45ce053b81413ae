/*
 * Adapts an ExecutorService to TaskExecutor. Each scheduled runnable is wrapped in a
 * FutureTaskRunnable, submitted when the service exists and is running, and returned as its own
 * cancel handle. cancelAll shuts the whole service down.
 */
package com.selterel.chat.executor;

import android.util.Log;

import java.util.concurrent.ExecutorService;

public class ServiceTaskExecutor implements TaskExecutor {

    private ExecutorService executorService;

    public ServiceTaskExecutor(){
        this(null);
    }

    public ServiceTaskExecutor(ExecutorService service){
        this.executorService = service;
    }

    private boolean isUnavailable() {
        return executorService == null || executorService.isShutdown();
    }

    @Override
    public Cancelable schedule(Runnable r) {
        FutureTaskRunnable futureTaskRunnable = new FutureTaskRunnable(r);
        // With no service, or after shutdown, the wrapper is returned unsubmitted; it never runs
        // and its cancel does nothing because no Future is set.
        if (!isUnavailable()) {
            futureTaskRunnable.setFuture(executorService.submit(futureTaskRunnable));
        }

        return futureTaskRunnable;
    }

    public void setExecutorService(ExecutorService 
    executorService){
        this.executorService = executorService;
    }

    @Override
    public void cancelAll() {
        if(executorService!=null && !executorService.isShutdown()){
            Log.e("ThreadExecutor","shutdownnow"+this.getClass().getName());
            // shutdownNow interrupts running tasks and ends the service for good, so later
            // schedule calls submit nothing.
            executorService.shutdownNow();
        }
    }
}
