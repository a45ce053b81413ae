// Stand-in for the Baidu location SDK, which no registry serves: only the members this program calls.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Without the location service, a request is answered with a location that has no fix (TypeCriteriaException). */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        // Delivers nothing, unlike the real client, which begins locating.
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        BDLocation location = new BDLocation();
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            l.onReceiveLocation(location);
        }
        return 0;
    }
}
