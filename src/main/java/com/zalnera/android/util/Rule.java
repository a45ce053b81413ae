/*
 * Single-method predicate over T that reports whether an element passes.
 */
package com.zalnera.android.util;

public interface Rule<T> {
	public boolean rule(T element);
}
