package com.selterel.util.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The device's network state: read at once through {@link #with(Context)}, or followed as it
 * changes through {@link #observeNetStatus(Context)}.
 */
public class RxNetUtil {

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile RxNetUtil instance;

    /**
     * A BehaviorSubject replays its latest value, so each new subscriber gets the current state
     * first.
     */
    private final BehaviorSubject<NetStatus> statusSubject = BehaviorSubject.create();
    private Context appContext;
    private NetStatus netStatus;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast publishes a fresh reading rather than one built from the
            // intent.
            statusSubject.onNext(with(context));
        }
    };

    public static RxNetUtil getInstance() {
        if (instance == null) {
            synchronized (RxNetUtil.class) {
                if (instance == null) {
                    instance = new RxNetUtil();
                }
            }
        }
        return instance;
    }

    /** Starts following the network's changes; later calls do nothing. */
    public synchronized void init(Context context) {
        if (appContext != null || context == null) {
            return;
        }
        // The application context keeps the receiver from holding on to an activity.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Published before registering, so subscribers have a value even if no broadcast arrives.
        statusSubject.onNext(with(appContext));
        appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The current state first, then each change. */
    public Observable<NetStatus> observeNetStatus(Context context) {
        init(context);
        return statusSubject.asObservable();
    }

    /** The state last handed in by a listener, or the current one. */
    public NetStatus getNetStatus() {
        if (netStatus == null && appContext != null) {
            return with(appContext);
        }
        return netStatus;
    }

    public void setNetStatus(NetStatus netStatus) {
        this.netStatus = netStatus;
    }

    /** The network state now. */
    public static NetStatus with(Context context) {
        NetworkInfo info = null;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        }
        boolean connected = info != null && info.isConnected();
        // Wi-Fi is reported only while connected; a null context or no active network reads as
        // disconnected.
        return new NetStatus(connected, connected && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static class NetStatus {
        private final boolean connected;
        private final boolean wifi;

        public NetStatus(boolean connected, boolean wifi) {
            this.connected = connected;
            this.wifi = wifi;
        }

        public boolean isConnected() {
            return connected;
        }

        public boolean isWifi() {
            return wifi;
        }
    }
}
