package com.selterel.livearch.layout.relative;

import android.arch.lifecycle.GenericLifecycleObserver;

/**
 * Dispatches lifecycle events to a LifecycleRelativeLayout by calling the method named after each
 * event, for example ON_RESUME calls onResume. getReceiver returns the layout being wrapped.
 */
public class LifecycleRelativeLayout_LifecycleAdapter implements GenericLifecycleObserver {

	final LifecycleRelativeLayout relativeLayout;

	/**
	 * Package-private, so only classes in this package construct it.
	 */
	LifecycleRelativeLayout_LifecycleAdapter(LifecycleRelativeLayout relativeLayout) {
		this.relativeLayout = relativeLayout;
	}

	public Object getReceiver() {
		return relativeLayout;
	}

	@Override
	public void onStateChanged(android.arch.lifecycle.LifecycleOwner source,
			android.arch.lifecycle.Lifecycle.Event event) {
		// The branches are independent ifs, yet only one can match a given event. ON_ANY triggers
		// none.
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_CREATE) {
			relativeLayout.onCreate();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_START) {
			relativeLayout.onStart();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_RESUME) {
			relativeLayout.onResume();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_PAUSE) {
			relativeLayout.onPause();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_STOP) {
			relativeLayout.onStop();
		}
		if (event == android.arch.lifecycle.Lifecycle.Event.ON_DESTROY) {
			relativeLayout.onDestroy();
		}
	}
}
