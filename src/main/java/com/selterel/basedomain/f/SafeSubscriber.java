/*
 * Subscriber that forwards onNext, onError and onCompleted to overridable onSafe hooks only while
 * its target object is still reachable. The target is held weakly, so once it is garbage-collected
 * every later event, errors included, is silently dropped; the no-argument constructor turns the
 * check off and always forwards.
 */
package com.selterel.basedomain.f;

import java.lang.ref.WeakReference;

import rx.Subscriber;

public class SafeSubscriber<T> extends Subscriber<T> {

    WeakReference<Object> weakTarget;
    boolean checkView;

    public SafeSubscriber() {
    }

    /**
     * @param target 观察对象，页面的 fragment，activity,或者某个持有上下文的对象
     */
    public SafeSubscriber(Object target) {
        // An existing WeakReference is kept as is rather than wrapped again.
        if (target instanceof WeakReference) {
            weakTarget = (WeakReference<Object>) target;
        } else {
            weakTarget = new WeakReference<Object>(target);
        }
        this.checkView = true;
    }

    private boolean checkView() {
        //通过weakRef检查view的状态是否destroy
        return !checkView || (weakTarget != null && weakTarget.get() != null);
    }

    @Override
    public void onCompleted() {
        if (checkView()) {
            onSafeComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (checkView()) {
            onSafeError(e);
        }
    }

    @Override
    public void onNext(T t) {
        if (checkView()) {
            onSafeNext(t);
        }
    }

    public void onSafeComplete() {
    }

    public void onSafeError(Throwable e) {
    }

    public void onSafeNext(T t) {
    }
}
