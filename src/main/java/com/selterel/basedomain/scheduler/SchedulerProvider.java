/*
 * Supplies an RxJava 1 Scheduler through a single method, so dependent code runs on whichever
 * scheduler the implementation returns.
 */
package com.selterel.basedomain.scheduler;

import rx.Scheduler;

public interface SchedulerProvider {
    Scheduler getScheduler();
}
