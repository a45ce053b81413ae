/*
 * A Runnable that holds a StateCallback weakly and, when run, calls onFirstAction for type 1 or
 * onSecondAction for any other type, passing true each time. If the callback has already been
 * garbage-collected, it does nothing.
 */
package com.zalnera.androidphone.ui.mvip;

import java.lang.ref.WeakReference;

public class WeakCallbackRunnable implements Runnable {

	/**
	 * A weak reference does not keep the callback alive while this runnable waits to be run.
	 */
	private WeakReference<StateCallback> callbackRef;
	private int type;

	public WeakCallbackRunnable(StateCallback callback, int type) {
		callbackRef = new WeakReference<StateCallback>(callback);
		this.type = type;
	}

	@Override
	public void run() {
		if (type == 1) {
			if (callbackRef.get() != null) {
				callbackRef.get().onFirstAction(true);
			}
		} else {
			if (callbackRef.get() != null) {
				callbackRef.get().onSecondAction(true);
			}
		}
	}

}
