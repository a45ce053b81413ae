/*
 * Keeps one receiver for battery change broadcasts registered on the application context and
 * stores the charge percentage in DeviceInfoHolder. register and unregister toggle the registered
 * flag, so repeated calls do nothing, and both do nothing while EpaKitsApplication has no
 * instance.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;

/**
 * 监听电池信息
 */
public class BatteryMonitor {
    private static BatteryMonitor instance;

    private Boolean registered = false;

    private BatteryMonitor() {

    }

    public static BatteryMonitor getInstance() {

        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Turns the raw level and scale extras into a whole percentage by integer division: level 37
     * of scale 50 gives 37 * 100 / 50 = 74. A missing or zero scale reads as 0 and leaves the
     * stored value unchanged. The result is written through DeviceInfoHolder.setDeviceModel, so
     * getDeviceModel returns it.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                Bundle b = intent.getExtras();
                if (b != null) {
                    int rawlevel = b.getInt("level");
                    int scale = b.getInt("scale");
                    if (scale > 0) {
                        int level = rawlevel * 100 / scale;
                        DeviceInfoHolder.setDeviceModel(String.valueOf(level));
                    }
                }
            }
        }
    };

    public void register() {
        if (EpaKitsApplication.getInstance() != null && !registered) {
            synchronized (registered) {
                if (!registered) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                    // The battery change broadcast is sticky, so the receiver gets the current
                    // state as soon as it is registered.
                    EpaKitsApplication.getInstance().registerReceiver(receiver, filter);
                    registered = true;
                }
            }
        }
    }

    public void unregister() {
        if (EpaKitsApplication.getInstance() != null && registered) {
            synchronized (registered) {
                if (registered) {
                    EpaKitsApplication.getInstance().unregisterReceiver(receiver);
                    registered = false;
                }
            }
        }
    }
}
