/*
 * Adapts the abstract onNext, onError and onComplete methods into the RxJava consumers and action
 * that BasePresenter2.load passes to subscribe. Each adapter checks isActive at delivery time, so
 * with the weak-reference mode on, events arriving after the referent is collected are dropped.
 */
package com.selterel.livearch.rx;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public abstract class ResultObserver<T> {

    WeakReference<Object> ref;
    /**
     * Both fields are package-private and default to off and null, so isActive returns true and
     * every event passes through.
     */
    boolean useWeakRef;

    // 开启弱引用时，只有被引用对象仍存在才回调
    private boolean isActive() {
        if (!useWeakRef) {
            return true;
        }

        return ref != null
                && ref.get() != null;
    }

    Consumer<T> onNextConsumer = new Consumer<T>() {
        @Override
        public void accept(T t) throws Exception {
            if (isActive()) {
                onNext(t);
            }
        }
    };

    public Consumer<T> getOnNextConsumer() {
        return onNextConsumer;
    }

    public abstract void onNext(T t);

    public abstract void onError(Throwable e);

    Consumer<Throwable> onErrorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable error) throws Exception {
            // An error that arrives while inactive is swallowed, not rethrown.
            if (isActive()) {
                onError(error);
            }
        }
    };

    public Consumer<Throwable> getOnErrorConsumer() {
        return onErrorConsumer;
    }

    Action onCompleteAction = new Action() {
        @Override
        public void run() throws Exception {
            if (isActive()) {
                onComplete();
            }
        }
    };

    public Action getOnCompleteAction() {
        return onCompleteAction;
    }

    public abstract void onComplete();

}
