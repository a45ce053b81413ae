/*
 * Builds a short labelled record (action type 7) by writing the action type, protocol version,
 * network type, device id, uid, mode, label and IP into the inherited maps. Unlike the base
 * buildPayload, it does not clear the maps first.
 */
package com.zalnera.android.data.dac;

public class DacSimpleRecord extends DacRecord {

    /**
     * Added as an ordinary parameter, and skipped when null or empty.
     */
    public String label;

    public DacSimpleRecord() {
        super();
        // The action type of 7 identifies the simple labelled record.
        this.setActionType(7);
    }

    public DacSimpleRecord(DacRecord dacRecord) {
        super(dacRecord);
        this.setActionType(7);
    }

    @Override
    public String buildPayload() {
        addHeader("", Integer.toString(actionType), null);
        addHeader("", Integer.toString(protocolVersion), null);

        addParam("", Integer.toString(netType), null);
        addParam("", deviceId, null);
        addParam("", uid, null);

        addParam("", mode, null);
        // extraInfo is added only when mode is "1" or "2".
        if ("1".equals(mode) || "2".equals(mode)) {
            addParam("", extraInfo, null);
        }
        addParam("", label, null);
        addParam("", ip, null);

        return null;
    }


}
