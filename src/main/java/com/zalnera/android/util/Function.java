/*
 * Declares one operation that maps a value of type T to another T.
 */
package com.zalnera.android.util;

public interface Function<T> {
	public T handle(T obj);
}
