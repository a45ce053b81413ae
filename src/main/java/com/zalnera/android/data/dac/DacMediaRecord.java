/*
 * Builds the media record (action type 1). The base buildPayload resets the maps and adds the
 * common fields. Then the media type and identity values follow, then the video and channel, and
 * then a run of optional descriptive fields that are each skipped when empty. The return value
 * joins the base string with this record's string.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

public class DacMediaRecord extends DacRecord {
    public String videoId;
    public String channelName;
    public String category;
    public String title;
    /**
     * Defaults to "0", so a result code is sent unless a caller sets it to null or empty.
     */
    public String resultCode = "0";
    public String pageType;
    public String source;
    public String program;
    public String adType;
    public int mediaType;
    public String isp;
    public String operator;
    public String cdnIp;
    public String province;
    /**
     * -1 means no report status; any other value, including 0, is added.
     */
    public int reportStatus = -1;

    public DacMediaRecord() {
        super();
        this.setActionType(1);
    }

    public DacMediaRecord(DacRecord dacRecord) {
        super(dacRecord);
        this.setActionType(1);
    }

    @Override
    public String buildPayload() {
        StringBuffer sb = new StringBuffer();
        // This must run before the additions below, because it clears params and headers.
        String commons = super.buildPayload();
        // The int is concatenated into a string, so it is always added.
        addParam("", "" + mediaType, sb);
        if (!TextUtils.isEmpty(super.accountId)) {
            addParam("", super.accountId, sb);
        } else {
            addParam("", super.uid, sb);
        }
        addParam("", imei, sb);
        addParam("", videoId, sb);
        addParam("", channelName, sb);
        addParam("", getIp(), sb);

        if (!TextUtils.isEmpty(channelCode)) {
            addParam("", channelCode, sb);
        }

        if (!TextUtils.isEmpty(resultCode)) {
            addParam("", resultCode, sb);
        }
        if (!TextUtils.isEmpty(category)) {
            addParam("", category, sb);
        }
        if (!TextUtils.isEmpty(title)) {
            addParam("", title, sb);
        }
        // The base buildPayload already adds refId when it is set; adding it again with the same
        // key keeps the map entry's original position.
        if (!TextUtils.isEmpty(refId)) {
            addParam("", refId, sb);
        }

        if (!TextUtils.isEmpty(pageType)) {
            addParam("", pageType, sb);
        }

        if (!TextUtils.isEmpty(source)) {
            addParam("", source, sb);
        }

        // Only null is checked here; an empty extraInfo is still dropped by addParam.
        if (null != extraInfo) {
            addParam("", extraInfo, sb);
        }
        if (!TextUtils.isEmpty(program)) {
            addParam("", program, sb);
        }
        if (!TextUtils.isEmpty(adType)) {
            addParam("", adType, sb);
        }
        if (!TextUtils.isEmpty(province)) {
            addParam("", province, sb);
        }
        if (!TextUtils.isEmpty(cdnIp)) {
            addParam("", cdnIp, sb);
        }
        if (!TextUtils.isEmpty(operator)) {
            addParam("", operator, sb);
        }
        if (!TextUtils.isEmpty(isp)) {
            addParam("", isp, sb);
        }
        // reportStatus is sent as a number only when it differs from the -1 sentinel.
        if (reportStatus != -1) {
            addIntParam("", reportStatus, sb);
        }

        return commons + sb.toString();
    }

}
