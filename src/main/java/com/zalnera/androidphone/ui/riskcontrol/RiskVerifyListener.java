/*
 * Receives the submitted uuid and code first, then the numeric result and message.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.support.annotation.UiThread;

public interface RiskVerifyListener {

	void onResult(int result, String message);

	@UiThread
	void onResult(String uuid, String code);
}
