package com.geetest.gt3unbindsdk.Bind;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Whether the device has a network interface up besides loopback.
 */
class ConnectivityChecker {

    boolean isConnected() {
        try {
            // When there are no interfaces, getNetworkInterfaces can return null, and
            // Collections.list then throws; the catch turns that into false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // An interface that is up does not prove that a route out exists.
                if (ni.isUp() && !ni.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException | RuntimeException e) {
            return false;
        }
        return false;
    }
}
