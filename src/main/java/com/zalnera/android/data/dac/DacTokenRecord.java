/*
 * Builds the token record (action type 21). It clears params and headers itself rather than
 * calling the base buildPayload, and it writes only an action header and a small keyed set: uid,
 * token id, product id, extra data, group name, a formatted time and a fixed value of 4. The time
 * comes from ServerTimeSync, so it follows the synced server clock when one is available.
 */
package com.zalnera.android.data.dac;

import com.zalnera.android.data.common.ServerTimeSync;
import com.zalnera.android.network.DateUtils;

public class DacTokenRecord extends DacRecord {

    private String tokenId;
    private String extraData;
    private String groupName;
    private String productId;

    public DacTokenRecord() {
        super();
        // The action type of 21 marks this as the token record.
        setActionType(21);
    }

    public DacTokenRecord(DacRecord dacRecord) {
        super(dacRecord);
        setActionType(21);
    }

    @Override
    public String buildPayload() {
        // Clearing here replaces the base buildPayload, so none of the base common parameters,
        // such as the network type or device id, are sent.
        params.clear();
        headers.clear();

        StringBuffer sb = new StringBuffer();

        addHeader("Action", "0", sb);
        addHeader("", actionType + "", sb);
        addParam("uid", uid, sb);
        addParam("tokenid", tokenId, sb);
        addParam("pid", productId, sb);
        addParam("", extraData, sb);
        addParam("gname", groupName, sb);
        // Server time is cut to whole seconds and turned back into milliseconds, so the formatted
        // time has no fraction of a second; e.g. 12345 ms becomes 12000.
        addParam("rtime", DateUtils.getTime((ServerTimeSync.getServerTimeSeconds() * 1000L),"yyyy-MM-dd HH:mm:ss"), sb);
        addIntParam("", 4, sb);
        return sb.toString();
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
