/*
 * Defines a Binder IPC contract with a single call that carries a login name and a token between
 * processes. Stub is the service side: a subclass implements startQueryAccountInfo, and onTransact
 * unpacks transaction code 1 into that call. Proxy2 is the client side and packs the same
 * arguments into a Parcel for the remote binder. asInterface picks between the two, so callers in
 * the same process skip marshalling.
 */
package com.ixraren.mobile.ppaccount.accountinfo.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAccountInfoInterface extends IInterface {
    /**
     * 
     * 异步(查询用户信息)
     * 
     * @param loginName
     * @param token
     * @throws RemoteException
     */
    public void startQueryAccountInfo(String loginName, String token)
            throws RemoteException;

    public abstract class Stub extends Binder implements
            IAccountInfoInterface {
        /**
         * Both sides must use this exact string: the proxy writes it as the interface token and
         * onTransact enforces it.
         */
        private static final String DESCRIPTOR = "com.ixraren.mobile.ppaccount.accountinfo.aidl.IAccountInfoInterface";

        private static final class Proxy2 implements
                IAccountInfoInterface {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void startQueryAccountInfo(String loginName,
                    String token) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(loginName);
                    _data.writeString(token);
                    // Flags 0 makes this a blocking call that waits for the reply, which carries
                    // only an exception status.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows on the caller's side any exception the service wrote into the
                    // reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            this.attachInterface(this, Stub.DESCRIPTOR);
        }

        public static IAccountInfoInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder
                    .queryLocalInterface(Stub.DESCRIPTOR);
            // The local object is returned when the binder lives in this process and implements
            // the interface; otherwise calls go through a new Proxy2.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IAccountInfoInterface)) ? new Proxy2(
                    iBinder) : (IAccountInfoInterface) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            boolean result = true;
            switch (code) {
            case 1:
                data.enforceInterface(Stub.DESCRIPTOR);
                // Java evaluates arguments left to right, so the first read is loginName and the
                // second is token, matching the write order in Proxy2.
                this.startQueryAccountInfo(data.readString(),
                        data.readString());
                reply.writeNoException();
                break;
            case 1598968902:
                reply.writeString(Stub.DESCRIPTOR);
                break;
            default:
                result = super.onTransact(code, data, reply, flags);
            }

            return result;
        }
    }
}
