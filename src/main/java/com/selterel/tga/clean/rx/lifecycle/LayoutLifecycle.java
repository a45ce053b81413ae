/*
 * Declares a binding that returns an RxLifecycle LifecycleTransformer keyed on a LayoutEvent;
 * @CheckResult flags callers that ignore the returned transformer.
 */
package com.selterel.tga.clean.rx.lifecycle;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle.LifecycleTransformer;

/**
 * @描述：适用于绑定任意View的生命周期
 */

public interface LayoutLifecycle {
    @CheckResult
    @NonNull
    <T> LifecycleTransformer<T> bindUntilLayoutEvent(@NonNull LayoutEvent event);
}
