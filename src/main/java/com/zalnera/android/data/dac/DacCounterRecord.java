/*
 * Builds the counter record (action type 20). The base buildPayload runs first, and then the
 * identity fields follow, then every playback counter and then ext, all added to the inherited
 * params map. Callers fill the counters through the setters before building; any counter never set
 * is sent as 0.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

public class DacCounterRecord extends DacRecord {

    private String ext;
    /**
     * All counters default to 0 and, being ints, are always added to the payload.
     */
    private int playCount = 0;
    private int pauseCount = 0;
    private int seekCount = 0;
    private int bufferCount = 0;
    private int errorCount = 0;
    private int bitrateSwitches = 0;
    private int dropFrames = 0;
    private int loadMs = 0;
    private int firstFrameMs = 0;
    private int stallCount = 0;
    private int reconnectCount = 0;
    private int sessionCount = 0;

    public DacCounterRecord() {
        super();
        // The action type is set after the copy constructor runs, because the base copy leaves
        // actionType at its default.
        this.setActionType(20);
    }

    public DacCounterRecord(DacRecord dacRecord) {
        super(dacRecord);
        this.setActionType(20);
    }

    @Override
    public String buildPayload() {
        // This must come first: the base call clears params and headers and adds the common fields
        // that the lines below extend.
        String commons = super.buildPayload();
        StringBuffer sb = new StringBuffer();
        // The account id takes priority; uid is used only when no account id is set.
        if (!TextUtils.isEmpty(super.accountId)) {
            addParam("", super.accountId, sb);
        } else {
            addParam("", super.uid, sb);
        }
        addParam("", super.imei, sb);
        // The channel code is only non-empty after setChannelCode, which stores it as a decimal
        // string.
        if (!TextUtils.isEmpty(super.channelCode)) {
            addParam("", super.channelCode, sb);
        }
        addParam("", getIp(), sb);
        // addIntParam always produces a non-empty string, so each counter is added even when it is
        // zero.
        addIntParam("", playCount, sb);
        addIntParam("", pauseCount, sb);
        addIntParam("", seekCount, sb);
        addIntParam("", bufferCount, sb);
        addIntParam("", errorCount, sb);
        addIntParam("", bitrateSwitches, sb);
        addIntParam("", dropFrames, sb);
        addIntParam("", loadMs, sb);
        addIntParam("", firstFrameMs, sb);
        addIntParam("", stallCount, sb);
        addIntParam("", reconnectCount, sb);
        addIntParam("", sessionCount, sb);
        // ext is left out when null or empty, because addParam skips empty values.
        addParam("", ext, sb);

        // The base fields' string comes first and this record's string follows.
        return commons + sb.toString();
    }

    public void setPlayCount(int value) {
        playCount = value;
    }

    public void setExt(String value) {
        ext = value;
    }

    public void setPauseCount(int value) {
        pauseCount = value;
    }

    public void setSeekCount(int value) {
        seekCount = value;
    }

    public void setBufferCount(int value) {
        bufferCount = value;
    }

    public void setErrorCount(int value) {
        errorCount = value;
    }

    public void setBitrateSwitches(int value) {
        bitrateSwitches = value;
    }

    public void setDropFrames(int value) {
        dropFrames = value;
    }

    public void setLoadMs(int value) {
        loadMs = value;
    }

    public void setFirstFrameMs(int value) {
        firstFrameMs = value;
    }

    public void setStallCount(int value) {
        stallCount = value;
    }

    public void setReconnectCount(int value) {
        reconnectCount = value;
    }

    public void setSessionCount(int value) {
        sessionCount = value;
    }

}
