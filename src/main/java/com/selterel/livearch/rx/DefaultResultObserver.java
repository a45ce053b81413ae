/*
 * No-op result observer except for onError, which prints the stack trace; subclasses override only
 * the events they need.
 */
package com.selterel.livearch.rx;

public class DefaultResultObserver<T> extends ResultObserver<T> {


    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {

    }
}
