/*
 * Runs tasks on a shared, bounded pool and keeps their futures in taskMap under string keys, so
 * that a group of tasks can be cancelled together. add submits a task that has a key and records
 * its future, cancel interrupts the unfinished futures stored for a key and drops the entry, and
 * shutDown stops the pool for good.
 */
package com.zalnera.android.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPool2 {
	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger threadCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "new Thread at ThreadPool2 #" + threadCount.getAndIncrement());
		}
	};
	/**
	 * A SynchronousQueue buffers nothing, so each submit goes straight to a thread. Threads above
	 * five end after one idle second, and once twenty are busy, submit throws
	 * RejectedExecutionException.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 20, 1L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);

	public static void add(String key, Runnable runnable) {
		if (Strings.isNullOrEmpty(key)) {
			// Tasks for which Strings.isNullOrEmpty holds go to ThreadPool and are not tracked
			// here.
			ThreadPool.add(runnable);
		} else {
			Future<?> future = executor.submit(runnable);
			List<Future<?>> tmpList;
			// A new copy-on-write list holding this future is created and stored only when the key
			// has no list yet.
			if ((tmpList = taskMap.get(key)) == null) {
				tmpList = Lists.newCopyOnWriteArrayList();
				tmpList.add(future);
				taskMap.put(key, tmpList);
			}
		}
	}

	private static Map<String,List<Future<?>>> taskMap = Maps.newConcurrentHashMap();

	public static void cancel(String key) {
		List<Future<?>> fs ;
		if ((fs = taskMap.get(key)) != null) {
			for ( Future<?> f : fs) {
				// cancel(true) interrupts a task that is running, and futures already done are
				// skipped.
				if (!f.isDone()) f.cancel(true);
			}
			fs.clear();
			if (Aggregates.isNullOrEmpty(fs)) {
				taskMap.remove(key);
			}
		}
	}

	public static void shutDown() {
		if (!executor.isShutdown()) {
			// The executor is final and cannot be restarted, so later add calls with a key are
			// rejected.
			executor.shutdownNow();
		}
	}
}
