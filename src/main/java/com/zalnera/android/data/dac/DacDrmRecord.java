/*
 * Builds the DRM record (action type 9). Instead of using the base buildPayload, it clears params
 * and headers itself and writes its own header and common set. That set has only the action type
 * and protocol version as headers, and it has no refId. Device, screen and DRM values follow, then
 * the IP and the retry count.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

public class DacDrmRecord extends DacRecord {

    public String deviceModel;
    public String osVersion;
    public String screen;
    public String resolution;
    public String drmType;
    public String drType;
    /**
     * Always sent, because it is converted to a string; e.g. 0 becomes "0".
     */
    public int retryCount = 0;

    /**
     * Set only through setNetworkStatus; it is sent even when never set, as "0".
     */
    private int networkStatus;

    public void setNetworkStatus(int networkStatus) {
        this.networkStatus = networkStatus;
    }

    public DacDrmRecord() {
        super();
        this.setActionType(9);
    }

    public DacDrmRecord(DacRecord dacRecord) {
        super(dacRecord);
        this.setActionType(9);
    }

    @Override
    public String buildPayload() {
        // Clearing here replaces the base buildPayload, so values from an earlier build do not
        // linger in the maps.
        params.clear();
        headers.clear();

        StringBuffer sb = new StringBuffer();
        // The header set here differs from the base one: there is no "Action" header, only the
        // action type and protocol version.
        addHeader("", Integer.toString(actionType), sb);
        addHeader("", Integer.toString(protocolVersion), sb);
        addParam("", Integer.toString(netType), sb);
        addParam("", deviceId, sb);

        addParam("", super.appVersion, sb);
        addParam("", super.uid, sb);
        addParam("", mode + "", sb);
        addParam("", networkStatus + "", sb);

        // deviceModel, drmType and drType have no explicit check, but addParam still drops them
        // when empty.
        addParam("", deviceModel, sb);
        if (!TextUtils.isEmpty(osVersion)) {
            addParam("", osVersion, sb);
        }
        if (!TextUtils.isEmpty(screen)) {
            addParam("", screen, sb);
        }
        if (!TextUtils.isEmpty(resolution)) {
            addParam("", resolution, sb);
        }
        addParam("", drmType, sb);
        // The only entry here with a non-empty key, so it is the one reliably kept under its own
        // name.
        addParam("DRType", drType, sb);
        addParam("", getIp(), sb);
        addParam("", retryCount + "", sb);

        return sb.toString();
    }

}
