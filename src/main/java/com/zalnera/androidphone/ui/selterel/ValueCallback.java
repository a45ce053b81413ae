/*
 * Generic single-method callback that hands one value of type T to its receiver.
 */
package com.zalnera.androidphone.ui.selterel;

public interface ValueCallback<T> {

    void onValue(T value);
}
