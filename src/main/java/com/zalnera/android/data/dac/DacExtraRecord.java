/*
 * Builds an extra-data record (action type 10). It starts from the string built by the base
 * buildPayload, then adds the identity fields, the IP and an optional name and value pair. The
 * pair is set through the public fields before building.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

public class DacExtraRecord extends DacRecord{

    public String extraName;
    public String extraValue;

    public DacExtraRecord(DacRecord dacRecord) {
        super(dacRecord);
        // Only a copy constructor exists, so every instance takes its shared fields from an
        // existing DacRecord.
        this.setActionType(10);
    }

    @Override
    public String buildPayload() {
        // The base call also clears and refills params and headers, so it must run before the
        // additions below.
        StringBuffer sb = new StringBuffer(super.buildPayload());
        // The account id is preferred; uid is the fallback when the account id is null or empty.
        if (!TextUtils.isEmpty(super.accountId)) {
            addParam("", super.accountId, sb);
        } else {
            addParam("", super.uid, sb);
        }
        addParam("", super.imei, sb);
        if (!TextUtils.isEmpty(super.channelCode)) {
            addParam("", super.channelCode, sb);
        }
        if(!TextUtils.isEmpty(super.ip)) {
            addParam("", super.ip, sb);
        }

        // Either half of the pair may be missing; each half is added on its own when it is
        // non-empty.
        if(!TextUtils.isEmpty(extraName)) {
            addParam("", extraName, sb);
        }
        if(!TextUtils.isEmpty(extraValue)) {
            addParam("", extraValue, sb);
        }

        return sb.toString();
    }
}
