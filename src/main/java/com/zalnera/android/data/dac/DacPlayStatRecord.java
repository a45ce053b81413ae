/*
 * Builds the playback statistics record (action type 2). It relies on the base buildPayload for
 * the common fields. It then adds the identity, mode, source type and device id, followed by the
 * location, channel code, channel, timestamp and IP. Item position values, the session id, the tag
 * and refId come last. Callers set the location, channel, timestamp and session through the
 * setters before building.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

import com.zalnera.android.data.model.RequestConfig;

import java.util.ArrayList;
import java.util.List;

public class DacPlayStatRecord extends DacRecord {

    private String sessionId;
    private List<RequestConfig> items;
    private int itemIndex;
    private int itemCount;
    private int channel;
    private long timestamp;
    private double latitude;
    private double longitude;
    private double altitude;
    public String tag;

    public DacPlayStatRecord() {
        super();
        this.setActionType(2);
    }

    /**
     * Only this constructor creates the items list that buildPayload checks.
     */
    public DacPlayStatRecord(DacRecord dacRecord) {
        super(dacRecord);
        items = new ArrayList<RequestConfig>();
        this.setActionType(2);
    }

    @Override
    public String buildPayload() {
        StringBuffer sb = new StringBuffer();
        // Clears the maps and adds the common fields before this record's values are appended.
        String commons = super.buildPayload();

        // The account id is preferred over uid when it is non-empty.
        if (!TextUtils.isEmpty(super.accountId)) {
            addParam("", super.accountId, sb);
        } else {
            addParam("", super.uid, sb);
        }

        addParam("", mode, sb);
        // extraInfo is considered only for mode "1" or "2".
        if ("1".equals(mode) || "2".equals(mode)) {
            addParam("", extraInfo, null);
        }
        // -1 is the "not set" value for sourceType, so only a real source type is sent.
        if (super.sourceType != -1) {
            addParam("", "" + super.sourceType, sb);
        }

        addParam("", imei, sb);

        // The three coordinates go into one value, in the order longitude, latitude, altitude.
        addParam("", longitude + "" + latitude + "" + altitude, sb);
        if (!TextUtils.isEmpty(channelCode)) {
            addParam("", channelCode, sb);
        }
        // channel and timestamp are numeric and therefore always added, with 0 as their default.
        addParam("", Integer.toString(channel), sb);

        addParam("", Long.toString(timestamp), sb);
        addParam("", getIp(), sb);

        // The item index and count are sent only when the list holds at least one entry.
        if (!items.isEmpty()) {
            addParam("", Integer.toString(itemIndex), sb);
            addParam("", Integer.toString(itemCount), sb);
        }

        addParam("", sessionId, sb);

        if (!TextUtils.isEmpty(tag)) {
            addParam("", tag, sb);
        }
        if (!TextUtils.isEmpty(refId)) {
            addParam("", refId, sb);
        }
        return commons + sb.toString();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
