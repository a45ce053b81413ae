/*
 * Connects a DoRequestAsyncTask to the account service. On connect it stores the service proxy in
 * the task's accountManagerService field and at once asks the service to remove the account,
 * logging any RemoteException. On disconnect it clears that field.
 */
package com.ixraren.accountmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ixraren.account.aidl.ISNAccountManagerService;

final class DoRequestServiceConnection implements ServiceConnection {
	final DoRequestAsyncTask task;

	DoRequestServiceConnection(DoRequestAsyncTask task) {
		this.task = task;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder obj) {
		task.accountManagerService = ISNAccountManagerService.Stub.asInterface(obj);
		try {
			task.accountManagerService.removeAccount();
		} catch (RemoteException e) {
			Log.d("snaccountJar", "e = " + e);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		task.accountManagerService = null;
	}
}
