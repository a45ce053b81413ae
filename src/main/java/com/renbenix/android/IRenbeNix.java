/*
 * Declares a Binder service with a string-in, string-out pay call and registration of
 * IRemoteServiceCallback listeners, together with its Stub and proxy. Clients obtain it through
 * Stub.asInterface and call through RenbeNixProxy, which marshals arguments into Parcels and
 * transacts. The service subclasses Stub, whose onTransact decodes each call. Callbacks travel as
 * binders and are turned back into IRemoteServiceCallback on arrival, so the service can later
 * call into the client.
 */
package com.renbenix.android;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRenbeNix extends IInterface {
    String pay(String message) throws RemoteException;

    void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

    void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IRenbeNix {
        private static final String DESCRIPTOR = "com.renbenix.android.IRenbeNix";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; the proxy below must send
         * the same values for the switch to match them.
         */
        static final int TRANSACTION_pay = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            this.attachInterface((IInterface) this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public static IRenbeNix asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            // The same-process object is returned directly; any other binder gets a new
            // RenbeNixProxy.
            if (iin != null && iin instanceof IRenbeNix) {
                return (IRenbeNix) iin;
            } else {
                return new RenbeNixProxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The descriptor query is answered before any token check and returns straight
                // away.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_pay: {
                    data.enforceInterface(DESCRIPTOR);
                    final String message = data.readString();
                    final String result = pay(message);
                    reply.writeNoException();
                    // The result follows the no-exception header; a null result is written as a
                    // null string and the proxy reads it back as null.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder yields a null callback, because asInterface returns null for
                    // null, so registerCallback may receive null.
                    IRemoteServiceCallback callback = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
                    registerCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // asInterface builds a new proxy for a remote binder on each call, so this
                    // object is not the one that was passed to registerCallback.
                    final IRemoteServiceCallback callback = IRemoteServiceCallback.Stub.asInterface(data.readStrongBinder());
                    unregisterCallback(callback);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes that no case handles go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that sends each call to the remote binder synchronously
         * (flags 0) and rethrows any exception reported in the reply.
         */
        private static class RenbeNixProxy implements IRenbeNix {

            private IBinder remote;

            RenbeNixProxy(IBinder obj) {
                this.remote = obj;
            }

            public IBinder asBinder() {
                return remote;
            }

            public String pay(String message) throws RemoteException {
                String result = null;

                final Parcel src = Parcel.obtain();
                final Parcel reply = Parcel.obtain();

                try {
                    src.writeInterfaceToken(DESCRIPTOR);
                    src.writeString(message);
                    remote.transact(TRANSACTION_pay, src, reply, 0);
                    reply.readException();
                    // The string is read only after readException; if an exception is rethrown,
                    // nothing is returned.
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    src.recycle();
                }

                return result;
            }

            public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
                final Parcel src = Parcel.obtain();
                final Parcel reply = Parcel.obtain();

                try {
                    src.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder; otherwise its binder is sent, and
                    // for a Stub that is the object itself, giving the service a handle it can
                    // transact on.
                    src.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    remote.transact(TRANSACTION_registerCallback, src, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    src.recycle();
                }
            }

            public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
                final Parcel src = Parcel.obtain();
                final Parcel reply = Parcel.obtain();

                try {
                    src.writeInterfaceToken(DESCRIPTOR);
                    src.writeStrongBinder((callback != null ? callback.asBinder() : null));
                    remote.transact(TRANSACTION_unregisterCallback, src, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool on success and on
                    // failure alike.
                    reply.recycle();
                    src.recycle();
                }
            }
        }
    }
}
