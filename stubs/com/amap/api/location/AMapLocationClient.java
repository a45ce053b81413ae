// Stand-in for the AMap location SDK, which no registry serves: only the members this program
// calls. Location is a device, and this machine has none: a started request answers at once
// with a failed fix (ERROR_CODE_FAILURE_LOCATION).
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!destroyed && listener != null) {
            // Answers before startLocation returns; the real client answers later.
            listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION));
        }
    }

    public void stopLocation() {
    }

    public void onDestroy() {
        destroyed = true;
        listener = null;
    }
}
