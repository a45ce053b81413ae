/*
 * Binder callback contract with one call, onHttpResult, that delivers a machine id, a list of
 * SNCookie and an authsig string. HttpListenerProxy writes these three values in order under code
 * 1. Stub.onTransact reads them back in the same order and rebuilds each cookie through
 * SNCookie.CREATOR.
 */
package com.ixraren.account.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ISNHttpListener extends IInterface {
	public static abstract class Stub extends Binder implements ISNHttpListener {

		/**
		 * Used on the side that holds a remote listener binder, such as the account service
		 * receiving one in login.
		 */
		private static final class HttpListenerProxy implements ISNHttpListener {

			HttpListenerProxy(IBinder remote) {
				binder = remote;
			}

			@Override
			public final IBinder asBinder() {
				return binder;
			}

			@Override
			public final void onHttpResult(String machineId, List<SNCookie> cookies, String authsig) throws RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken("com.ixraren.account.aidl.ISNHttpListener");
					data.writeString(machineId);
					// Each cookie is written through SNCookie.writeToParcel; a null list is
					// written as a -1 count and comes back as null.
					data.writeTypedList(cookies);
					data.writeString(authsig);
					// Flags 0 makes the call synchronous, so the caller waits until the listener's
					// onHttpResult returns.
					binder.transact(1, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private IBinder binder;
		}

		public Stub() {
			attachInterface(this, "com.ixraren.account.aidl.ISNHttpListener");
		}

		/**
		 * Same resolution as the account service: null for null, the local Stub in-process, a
		 * proxy otherwise.
		 */
		public static ISNHttpListener asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}

			IInterface iInterface = binder.queryLocalInterface("com.ixraren.account.aidl.ISNHttpListener");
			if (iInterface == null || !(iInterface instanceof ISNHttpListener)) {
				return new HttpListenerProxy(binder);
			}

			return (ISNHttpListener) iInterface;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			boolean returnValue;
			switch (code) {
			default:
				returnValue = super.onTransact(code, data, reply, flags);
				break;

			case 1598968902:
				reply.writeString("com.ixraren.account.aidl.ISNHttpListener");
				returnValue = true;
				break;

			case 1:
				data.enforceInterface("com.ixraren.account.aidl.ISNHttpListener");
				// Java evaluates arguments left to right, so the reads match the proxy's write
				// order: string, cookie list, string.
				this.onHttpResult(data.readString(), data.createTypedArrayList(SNCookie.CREATOR), data.readString());
				reply.writeNoException();
				returnValue = true;
				break;
			}

			return returnValue;
		}
	}

	void onHttpResult(String machineId, List<SNCookie> cookies, String authsig) throws RemoteException;
}
