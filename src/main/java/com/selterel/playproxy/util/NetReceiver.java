/*
 * Tracks connectivity changes for the app and fans them out as a coarse network class. A single
 * shared instance registers itself on the application context for connectivity broadcasts; on each
 * broadcast it reads the active network from the system, maps its type and mobile subtype to
 * NetState, and passes the result to each added listener. Unregistering only happens once every
 * listener has been removed.
 */
package com.selterel.playproxy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化
 */
public class NetReceiver extends BroadcastReceiver {

    public enum NetState {
        NET_NO, // 没有网络
        NET_2G, // 2g网络
        NET_3G, // 3g网络
        NET_4G, // 4g网络
        NET_WIFI, // wifi
        NET_UNKNOWN // 未知网络
    }

    /**
     * Matches the system broadcast sent when connectivity changes; register uses it.
     */
    public static IntentFilter connectivityFilter = new IntentFilter(
            ConnectivityManager.CONNECTIVITY_ACTION);

    private List<NetStateListener> listeners = new ArrayList<>();
    private static NetReceiver instance;

    private NetReceiver() {

    }

    /**
     * Creates the instance on first call and hands back the same one afterwards, so listeners and
     * the registered flag are shared app-wide.
     */
    public static NetReceiver getInstance() {
        if (instance == null) {
            instance = new NetReceiver();
        }
        return instance;
    }

    /**
     * Set by register and cleared only after a successful unregister, so unregister can skip when
     * nothing was registered.
     */
    private boolean registered;
    public void register(Context mContext){
        registered = true;
        // Both register and unregister use the application context, so they pair up regardless of
        // which context the caller passes.
        mContext.getApplicationContext().registerReceiver(this,connectivityFilter);
    }

    public void addListener(NetStateListener listener) {
        // Null and already-added listeners are ignored, so each listener is notified at most once
        // per broadcast.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Context mContext){
        // Stays registered while any listener remains, so callers must remove their listener
        // before unregistering; a failure to unregister is printed and leaves the flag set.
        if(listeners.size() > 0 || !registered){
            return;
        }
        try {
            mContext.getApplicationContext().unregisterReceiver(this);
            registered = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void removeListener(NetStateListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public NetState getNetState(Context context) {
        // Starts at NET_NO, which is the answer when there is no active network or it is neither
        // connected nor connecting; a null context gives NET_UNKNOWN instead.
        NetState netState = NetState.NET_NO;
        if (context == null) {
            return NetState.NET_UNKNOWN;
        }
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {
            // For example, a mobile network with LTE subtype yields NET_4G, a mobile subtype not
            // listed below yields NET_UNKNOWN, and a type that is neither mobile nor wifi, such as
            // ethernet, also yields NET_UNKNOWN.
            switch (activeNetworkInfo.getType()) {
                case (ConnectivityManager.TYPE_WIFI):
                    netState = NetState.NET_WIFI;
                    break;
                case (ConnectivityManager.TYPE_MOBILE):
                    switch (activeNetworkInfo.getSubtype()) {
                        case (TelephonyManager.NETWORK_TYPE_GPRS): // 联通2g
                        case (TelephonyManager.NETWORK_TYPE_CDMA): // 电信2g
                        case (TelephonyManager.NETWORK_TYPE_EDGE): // 移动2g
                        case (TelephonyManager.NETWORK_TYPE_1xRTT): // 1x
                        case (TelephonyManager.NETWORK_TYPE_IDEN): // iDen
                            netState = NetState.NET_2G;
                            break;
                        case (TelephonyManager.NETWORK_TYPE_HSDPA): // 联通3g
                        case (TelephonyManager.NETWORK_TYPE_HSPA): // 3g
                        case (TelephonyManager.NETWORK_TYPE_HSUPA): // UMTS
                        case (TelephonyManager.NETWORK_TYPE_UMTS): // 联通3g
                        case (TelephonyManager.NETWORK_TYPE_EVDO_0): // 电信3g
                        case (TelephonyManager.NETWORK_TYPE_EVDO_A): // 电信3g
                        case (TelephonyManager.NETWORK_TYPE_EVDO_B): // 电信3g
                        case (TelephonyManager.NETWORK_TYPE_EHRPD):
                        case (TelephonyManager.NETWORK_TYPE_HSPAP): // HSPA+
                            netState = NetState.NET_3G;
                            break;
                        case (TelephonyManager.NETWORK_TYPE_LTE): // 4g
                            netState = NetState.NET_4G;
                            break;
                        default:
                            netState = NetState.NET_UNKNOWN;
                            break;
                    }
                    break;
                default:
                    netState = NetState.NET_UNKNOWN;
                    break;
            }
        }
        return netState;
    }

    /**
     * 网络是否已连接
     */
    public boolean isNetworkConnected(Context context) {
        // Unlike getNetState, this requires a non-null context and a fully connected network; a
        // connecting one counts as not connected.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isConnected();
        }
        return false;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (NetStateListener listener : listeners) {
            // Each listener gets the state read from the system at delivery time rather than
            // anything carried in the intent.
            listener.onNetStateChanged(getNetState(context));
        }
    }

    public interface NetStateListener {
        void onNetStateChanged(NetState state);
    }
}
