package com.zalnera.androidphone.ui.information;

/**
 * Single-method callback delivering a result of type T.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
