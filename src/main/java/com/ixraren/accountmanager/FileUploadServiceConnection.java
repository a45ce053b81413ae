/*
 * Connects a FileUploadAsyncTask to the account service. On connect it stores the proxy in the
 * task's accountService field and at once asks the service to remove the account, logging any
 * RemoteException. On disconnect it clears the field.
 */
package com.ixraren.accountmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ixraren.account.aidl.ISNAccountManagerService;

final class FileUploadServiceConnection implements ServiceConnection {
	final FileUploadAsyncTask task;

	FileUploadServiceConnection(FileUploadAsyncTask task) {
		this.task = task;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder obj) {
		task.accountService = ISNAccountManagerService.Stub.asInterface(obj);
		try {
			task.accountService.removeAccount();
		} catch (RemoteException e) {
			Log.d("snaccountJar", "e = " + e);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		task.accountService = null;
	}
}
