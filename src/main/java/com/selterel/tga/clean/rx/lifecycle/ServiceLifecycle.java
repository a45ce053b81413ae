/*
 * Declares a binding that returns an RxLifecycle LifecycleTransformer for a ServiceEvent;
 * @CheckResult flags callers that drop the result.
 */
package com.selterel.tga.clean.rx.lifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface ServiceLifecycle {
    @CheckResult
    @NonNull
    <T> LifecycleTransformer<T> bindUntilServiceEvent(@NonNull ServiceEvent event);
}
