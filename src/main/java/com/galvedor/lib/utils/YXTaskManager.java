/*
 * Runs submitted tasks on one shared background thread, one at a time in submission order, and
 * ignores null tasks.
 */
package com.galvedor.lib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YXTaskManager {
    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    public static void execute(Runnable runnable){
        if(runnable != null){
            executor.execute(runnable);
        }
    }
}
