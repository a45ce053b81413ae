/*
 * Static wrapper around one fixed pool of ten threads; tasks from either add method run there, and
 * submit errors are logged rather than thrown.
 */
package com.zalnera.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool {

	private static final String tag = ThreadPool.class.getSimpleName();
	
	private static ExecutorService executor = Executors.newFixedThreadPool(10);

	private ThreadPool(){
		
	}
	
	public static <T> Future<T> add(Runnable task, T result){
		// Stays null when submission fails, for example after shutdown, so callers must check it.
		Future<T> future = null;
		try{
			future = executor.submit(task, result);
		}catch(Exception e){
			LogUtils.error(tag + e.getMessage());
		} 
		return future;
	}
	
	public static void add(Runnable task){
		try{
			executor.submit(task);
		}catch(Exception e){
			LogUtils.error(tag + e.getMessage());
		}
	}

	public static void shutdown(){
		// Interrupts running tasks and drops queued ones; the pool is never recreated, so later
		// add calls only log the rejection.
		executor.shutdownNow();
	}

}
