/*
 * Base status callback for carrier confirm sessions: it ignores status changes, keeps its session
 * in a public field set by its creator, and can ask the SDK to remove that session when given a
 * non-null context.
 */
package com.zalnera.android.carrier;

import android.content.Context;

import com.zalnera.sdk.carrieroperator.CarrierSDK;
import com.zalnera.sdk.carrieroperator.ConfirmSession;
import com.zalnera.sdk.carrieroperator.StatusCallback;
import com.zalnera.sdk.carrieroperator.status.ConfirmStatus;

public class ConfirmCallback implements StatusCallback {

	public ConfirmSession session;

	@Override
	public void onStatusChanged(boolean force, ConfirmStatus status) {

	}

	protected void removeSession(Context context) {
		if (context != null) {
			CarrierSDK.getInstance(context).removeConfirmSession(session);
		}
	}
}
