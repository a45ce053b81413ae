/*
 * Defines a Binder callback with three calls (payment finished, whether to hide the loading
 * screen, start an activity) and the Stub and proxy pair that carries them between processes.
 * Stub.asInterface turns an IBinder into an IRemoteServiceCallback: the local object when one is
 * attached in this process, otherwise a proxy. The proxy writes an interface token and the
 * arguments into a Parcel and calls transact with a transaction code. Stub.onTransact checks the
 * token, reads the arguments in the same order and dispatches to the abstract methods, so both
 * sides must agree on codes and argument order.
 */
package com.renbenix.android;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
    void payEnd(boolean succ, String message) throws RemoteException;

    boolean isHideLoadingScreen() throws RemoteException;

    void startActivity(String action, String pkgName, int flags, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteServiceCallback {
        private static final String DESCRIPTOR = "com.renbenix.android.IRemoteServiceCallback";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; for example,
         * startActivity is FIRST_CALL_TRANSACTION + 2, and proxy and stub must use the same
         * numbers.
         */
        static final int TRANSACTION_payEnd = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isHideLoadingScreen = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_startActivity = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // The literal equals DESCRIPTOR and must stay identical to it, or queryLocalInterface
            // would miss this object and same-process callers would get a proxy.
            this.attachInterface((IInterface) this, "com.renbenix.android.IRemoteServiceCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        public static IRemoteServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local hit avoids marshalling; any other binder, including one from another
            // process, is wrapped in a new proxy.
            if (iin != null && iin instanceof IRemoteServiceCallback) {
                return (IRemoteServiceCallback) iin;
            } else {
                return new RemoteCallbackProxy(obj);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_payEnd: {
                    // enforceInterface throws SecurityException when the token written by the
                    // proxy does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: the proxy writes 1 or 0, and any non-zero value
                    // reads as true.
                    final boolean succ = (data.readInt() != 0);
                    final String message = data.readString();
                    payEnd(succ, message);
                    // The no-exception header must come before any result, because the proxy calls
                    // readException before reading values.
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_isHideLoadingScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean result = isHideLoadingScreen();
                    reply.writeNoException();
                    reply.writeInt((result ? 1 : 0));
                    break;
                }
                case TRANSACTION_startActivity: {
                    data.enforceInterface(DESCRIPTOR);
                    final String action = data.readString();
                    final String clsName = data.readString();
                    final int flags2 = data.readInt();
                    final Bundle args;
                    // A leading int marks whether a Bundle follows: 0 means null; otherwise the
                    // Bundle is read from the same parcel, matching the proxy's writeInt(1)
                    // followed by writeToParcel.
                    if (data.readInt() != 0) {
                        args = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        args = null;
                    }

                    startActivity(action, clsName, flags2, args);
                    reply.writeNoException();
                    break;
                }
                // Answers the descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    break;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling, whose result is
                    // returned instead of true.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        /**
         * Client side for a remote binder: each method writes its arguments in the order
         * onTransact reads them, and flags 0 makes transact a blocking two-way call that waits for
         * the reply.
         */
        private static class RemoteCallbackProxy implements IRemoteServiceCallback {
            private IBinder remote;

            RemoteCallbackProxy(IBinder obj) {
                remote = obj;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void payEnd(boolean succ, String message) throws RemoteException {
                final Parcel src = Parcel.obtain();
                final Parcel reply = Parcel.obtain();

                try {
                    src.writeInterfaceToken(DESCRIPTOR);
                    src.writeInt((succ ? 1 : 0));
                    src.writeString(message);
                    remote.transact(TRANSACTION_payEnd, src, reply, 0);
                    // readException rethrows in this process any exception that the remote side
                    // wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    src.recycle();
                }
            }

            public boolean isHideLoadingScreen() throws RemoteException {
                final Parcel question = Parcel.obtain();
                final Parcel answer = Parcel.obtain();
                boolean result = false;

                try {
                    question.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isHideLoadingScreen, question, answer, 0);
                    answer.readException();
                    // The result int is read only after readException has confirmed that no error
                    // was reported.
                    result = (answer.readInt() != 0);
                } finally {
                    answer.recycle();
                    question.recycle();
                }

                return result;
            }

            public void startActivity(String action, String clsName, int flags, Bundle args) throws RemoteException {
                final Parcel src = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    src.writeInterfaceToken(DESCRIPTOR);
                    src.writeString(action);
                    src.writeString(clsName);
                    src.writeInt(flags);
                    if (args != null) {
                        src.writeInt(1);
                        args.writeToParcel(src, 0);
                    } else {
                        src.writeInt(0);
                    }
                    remote.transact(TRANSACTION_startActivity, src, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    src.recycle();
                }
            }
        }
    }
}
