package com.ixraren.mobile.ppaccount.accountinfo.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    static class Service extends IAccountInfoInterface.Stub {
        String asked;
        public void startQueryAccountInfo(String loginName, String token) { asked = loginName + "/" + token; }
    }

    @Test
    public void queryReachesTheServiceLocallyAndThroughAProxy() throws Exception {
        final Service service = new Service();
        // On a local stub, asInterface returns the stub itself, not a proxy.
        assertSame(service, IAccountInfoInterface.Stub.asInterface(service));
        // A plain Binder has no local interface attached, so asInterface wraps it in a proxy and
        // the call is marshalled through Parcels.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        IAccountInfoInterface.Stub.asInterface(remote).startQueryAccountInfo("ann", "tok");
        // Both strings arrive intact and in order.
        assertEquals("ann/tok", service.asked);
    }

    @Test
    public void resultInfoKeepsEveryFieldInItsPlaceThroughAParcel() {
        PPTVAccountResultInfo info = new PPTVAccountResultInfo();
        info.mErrorCode = "0";
        info.mUserName = "ann";
        info.mCity = "Nanjing";
        info.mUserId = "u42";
        Parcel p = Parcel.obtain();
        info.writeToParcel(p, 0);
        // Rewinds to the start before reading back.
        p.setDataPosition(0);
        PPTVAccountResultInfo back = PPTVAccountResultInfo.CREATOR.createFromParcel(p);
        // Every field set holds a distinct value, so a swap between fields would show up in
        // toString.
        assertEquals(info.toString(), back.toString());
        // A field left unset stays null after the round trip.
        assertNull(back.mMessage);
    }
}
