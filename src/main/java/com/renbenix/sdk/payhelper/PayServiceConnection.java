/*
 * Holds the pay service interface once bound, registers a PayRemoteCallback on it, and forwards
 * pay and unregister calls. On connection it wakes one thread waiting on PayHelper's result lock;
 * on disconnection it clears the interface and reports cancellation to PayHelper. Calls made while
 * no service is held are skipped without notice.
 */
package com.renbenix.sdk.payhelper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.renbenix.android.IRenbeNix;

/**
 * 服务连接类 用于建立与远端Service的连接
 */
public class PayServiceConnection implements ServiceConnection {

    private IRenbeNix service = null;

    public IRenbeNix getService() {
        return service;
    }

    public void payRemote(String orderInfo) {
        // A RemoteException is only printed, so the caller of payRemote is not told that the call
        // failed.
        try {
            if (service != null) {
                service.pay(orderInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterCallback() {
        try {
            if (service != null) {
                service.unregisterCallback(null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        RenbenixLog.errorWithTag("PayServiceConnection", "onServiceConnected");
        // The interface is set and the callback registered while holding the lock, so a thread
        // woken by notify finds the service ready; notify must run with the lock held or it throws
        // IllegalMonitorStateException.
        synchronized (PayHelper.getResultLock()) {
            service = IRenbeNix.Stub.asInterface(binder);// 拿到ISnPay的接口
            try {
                service.registerCallback(new PayRemoteCallback());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            PayHelper.getResultLock().notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        RenbenixLog.errorWithTag("PayServiceConnection", "onServiceDisconnected");
        service = null;
        PayHelper.getInstance().notifyCancelled();
    }

}
