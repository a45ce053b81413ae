// Stand-in for the AMap location SDK, which no registry serves: only the members this program
// calls. Location is a device: this one has no fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
