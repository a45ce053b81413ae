/*
 * One-method callback through which these view models hand a value onward.
 */
package com.selterel.livearch.viewmodel;

public interface ResultCallback<T> {

    void run(T result);
}
