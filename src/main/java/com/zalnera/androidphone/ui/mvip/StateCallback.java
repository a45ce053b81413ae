/*
 * Callback with two actions, each told whether it runs on the main thread.
 */
package com.zalnera.androidphone.ui.mvip;

public interface StateCallback {
	void onFirstAction(boolean isMainThread);

	void onSecondAction(boolean isMainThread);
}
