/*
 * Callback that receives a single result of type T.
 */
package com.mivaro.epa_plugin.http;

public interface Callback2<T> {
    void onResult(T result);
}
