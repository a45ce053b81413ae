package com.mivaro.sastatistics.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * H5 数据解析等后台任务的线程
 */
public class HttpExecutor {
    private static final HttpExecutor instance = new HttpExecutor();
    /**
     * A single thread, so tasks run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static HttpExecutor getInstance() {
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
