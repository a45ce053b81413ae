/*
 * Declares a single generic binding that returns an RxLifecycle LifecycleTransformer for a given
 * ApplicationEvent; @CheckResult flags callers that discard it.
 */
package com.selterel.tga.clean.rx.lifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface ApplicationLifecycle {
    @CheckResult
    @NonNull
    <T> LifecycleTransformer<T> bindUntilApplicationEvent(@NonNull ApplicationEvent event);
}
