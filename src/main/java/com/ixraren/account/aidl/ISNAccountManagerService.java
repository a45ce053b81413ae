/*
 * Defines a binder contract for an account service with four calls: read the account name, read
 * the password, remove the account, and log in with a Bundle plus a callback listener.
 * Stub.asInterface hands a caller the local Stub when the service lives in the same process,
 * otherwise an AccountProxy. The proxy packs each call into a Parcel with the descriptor token and
 * a transaction code, and onTransact unpacks it on the service side and runs the abstract method.
 * The codes are 1 for name, 2 for password, 3 for remove and 4 for login, and proxy and stub must
 * agree on both codes and parcel order.
 */
package com.ixraren.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISNAccountManagerService extends IInterface {

	/**
	 * Service-side base: a subclass supplies the four methods, and the constructor registers it
	 * under the descriptor so queryLocalInterface can find it in-process.
	 */
	public static abstract class Stub extends Binder implements ISNAccountManagerService {

		private static final class AccountProxy implements ISNAccountManagerService {

			AccountProxy(IBinder remote) {
				binder = remote;
			}

			@Override
			public final IBinder asBinder() {
				return binder;
			}

			@Override
			public final String getAccountName() throws RemoteException {
				String returnValue;
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				// Both parcels are recycled in finally, so they go back to the pool even when
				// transact or readException throws.
				try {
					// The token must be written first; enforceInterface in onTransact reads and
					// checks it before any argument.
					data.writeInterfaceToken("com.ixraren.account.aidl.ISNAccountManagerService");
					binder.transact(1, data, reply, 0);
					// Rethrows any exception the service wrote into the reply, before the result
					// is read.
					reply.readException();
					returnValue = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return returnValue;
			}

			@Override
			public final String getAccountPassword() throws RemoteException {
				String returnValue;
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken("com.ixraren.account.aidl.ISNAccountManagerService");
					binder.transact(2, data, reply, 0);
					reply.readException();
					returnValue = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}

				return returnValue;
			}

			@Override
			public final boolean login(Bundle bundle, ISNHttpListener listener) throws RemoteException {
				boolean returnValue;
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken("com.ixraren.account.aidl.ISNAccountManagerService");
					// A leading int flags presence: 1 followed by the Bundle, or 0 alone for null;
					// case 4 in onTransact reads the same flag.
					if (bundle != null) {
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// The listener travels as a binder so the service can call onHttpResult back;
					// a null listener goes as a null binder.
					data.writeStrongBinder(listener != null ? listener.asBinder() : null);
					binder.transact(4, data, reply, 0);
					reply.readException();
					// The service writes the boolean as 1 or 0, so any nonzero int reads as true.
					returnValue = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}

				return returnValue;
			}

			@Override
			public final void removeAccount() throws RemoteException {
				android.os.Parcel data = android.os.Parcel.obtain();
				android.os.Parcel reply = android.os.Parcel.obtain();
				try {
					data.writeInterfaceToken("com.ixraren.account.aidl.ISNAccountManagerService");
					// Code 3 is removeAccount, even though login is declared before it.
					binder.transact(3, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			private IBinder binder;
		}

		public Stub() {
			attachInterface(this, "com.ixraren.account.aidl.ISNAccountManagerService");
		}

		/**
		 * Returns null for a null binder, the local object for a same-process call (no
		 * marshalling), and a new proxy otherwise.
		 */
		public static ISNAccountManagerService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}

			IInterface iInterface = binder.queryLocalInterface("com.ixraren.account.aidl.ISNAccountManagerService");
			// The instanceof check keeps an unrelated local interface registered under the same
			// descriptor from being cast.
			if (iInterface == null || !(iInterface instanceof ISNAccountManagerService)) {
				return new AccountProxy(binder);
			}

			return (ISNAccountManagerService) iInterface;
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

			// Answers this code with the descriptor string, without checking a token.
			case 1598968902:
				reply.writeString("com.ixraren.account.aidl.ISNAccountManagerService");
				returnValue = true;
				break;

			case 1:
				// Parcel.enforceInterface throws SecurityException when the caller's token names
				// another interface.
				data.enforceInterface("com.ixraren.account.aidl.ISNAccountManagerService");
				String accountName = this.getAccountName();
				// writeNoException goes before the result so the proxy's readException finds no
				// error and then reads the string.
				reply.writeNoException();
				reply.writeString(accountName);
				returnValue = true;
				break;

			case 2:
				data.enforceInterface("com.ixraren.account.aidl.ISNAccountManagerService");
				String accountPassword = this.getAccountPassword();
				reply.writeNoException();
				reply.writeString(accountPassword);
				returnValue = true;
				break;

			case 3:
				data.enforceInterface("com.ixraren.account.aidl.ISNAccountManagerService");
				this.removeAccount();
				reply.writeNoException();
				returnValue = true;
				break;

			case 4:
				data.enforceInterface("com.ixraren.account.aidl.ISNAccountManagerService");
				// Reads in the proxy's write order: flag, optional Bundle, then binder; the binder
				// is wrapped by ISNHttpListener.Stub.asInterface, so a remote listener becomes a
				// proxy.
				boolean isLogin = this.login((data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null, ISNHttpListener.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				reply.writeInt(isLogin ? 1 : 0);
				returnValue = true;
				break;
			}

			return returnValue;
		}
	}

	String getAccountName() throws RemoteException;

	String getAccountPassword() throws RemoteException;

	boolean login(Bundle data, ISNHttpListener listener) throws RemoteException;

	void removeAccount() throws RemoteException;
}
