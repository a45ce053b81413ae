/*
 * Something disposable that can gather child subscriptions to dispose along with it.
 */
package com.selterel.chat.observer;

public interface Subscription2 {

    void add(Subscription2 subscription);

    void dispose();

}
