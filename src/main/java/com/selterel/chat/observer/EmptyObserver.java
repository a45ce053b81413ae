/*
 * No-op observer meant to be subclassed, overriding only the callbacks a caller needs.
 */
package com.selterel.chat.observer;

public class EmptyObserver<T> implements Observer2<T>{

    @Override
    public void add(Subscription2 subscription) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void dispose() {
    }
}
