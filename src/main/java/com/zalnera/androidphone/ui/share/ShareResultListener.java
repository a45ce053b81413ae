/*
 * Callback that receives the target app code, the numeric share result and a status text.
 */
package com.zalnera.androidphone.ui.share;

public interface ShareResultListener {
	void onShareResult(int app, int result, String version);
}
