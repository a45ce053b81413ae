package com.renbenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IRenbeNixTest {

    /** A binder in "another process": it has no local interface and only forwards transactions. */
    static class Relay extends Binder {
        private final Binder target;
        Relay(Binder target) { this.target = target; }
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Forwarding through transact sends each call through parcels, as a binder in another
            // process would.
            return target.transact(code, data, reply, flags);
        }
    }

    static class Service extends IRenbeNix.Stub {
        final List<IRemoteServiceCallback> callbacks = new ArrayList<>();
        public String pay(String message) { return "paid:" + message; }
        public void registerCallback(IRemoteServiceCallback cb) { callbacks.add(cb); }
        public void unregisterCallback(IRemoteServiceCallback cb) { callbacks.remove(cb); }
    }

    static class Callback extends IRemoteServiceCallback.Stub {
        String ended;
        public void payEnd(boolean succ, String message) { ended = succ + ":" + message; }
        public boolean isHideLoadingScreen() { return true; }
        public void startActivity(String action, String pkgName, int flags, Bundle bundle) { }
    }

    @Test
    public void payAndCallbacksCrossTheBinder() throws Exception {
        Service service = new Service();
        // asInterface returns the stub itself for a local binder and null for null.
        assertSame(service, IRenbeNix.Stub.asInterface(service));
        assertNull(IRenbeNix.Stub.asInterface(null));

        // Relay has no local interface, so asInterface wraps it in a proxy that marshals every
        // call.
        IRenbeNix remote = IRenbeNix.Stub.asInterface(new Relay(service));
        assertNotSame(service, remote);
        assertEquals("paid:order-1", remote.pay("order-1"));

        Callback cb = new Callback();
        // The callback crosses as a binder. The service holds a proxy, yet payEnd on it reaches
        // cb.
        remote.registerCallback(cb);
        assertEquals(1, service.callbacks.size());
        service.callbacks.get(0).payEnd(false, "cancelled");
        assertEquals("false:cancelled", cb.ended);
        remote.unregisterCallback(cb);
        assertEquals(0, service.callbacks.size());
    }
}
