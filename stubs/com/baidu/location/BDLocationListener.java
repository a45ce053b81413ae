// Stand-in for the Baidu location SDK, which no registry serves: only the members this program calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation poiLocation) {
    }
}
