package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** What the app keeps from the server at start: the device's public address and the clock offset to the server (ms). */
public class AppInfo implements Serializable {

    private String localIp;
    /**
     * An offset of 0 cannot be told apart from one that was never set.
     */
    private long serverTimeDiff;

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public long getServerTimeDiff() {
        return serverTimeDiff;
    }

    public void setServerTimeDiff(long serverTimeDiff) {
        this.serverTimeDiff = serverTimeDiff;
    }
}
