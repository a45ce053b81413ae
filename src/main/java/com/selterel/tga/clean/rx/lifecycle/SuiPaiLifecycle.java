/*
 * Declares bindUntilEvent, which returns an RxLifecycle LifecycleTransformer for a SuiPaiEvent;
 * @CheckResult flags callers that discard it.
 */
package com.selterel.tga.clean.rx.lifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface SuiPaiLifecycle {

    @CheckResult
    @NonNull
    <T> LifecycleTransformer<T> bindUntilEvent(@NonNull SuiPaiEvent event);
}
