/*
 * A receiver of values that is also a subscription, so it can be disposed and can collect others.
 */
package com.selterel.chat.observer;

public interface Observer2<T> extends Subscription2 {

    void onNext(T t);

}
