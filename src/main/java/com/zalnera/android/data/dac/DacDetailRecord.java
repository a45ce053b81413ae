/*
 * Builds the detailed playback record (action type 5). After the base buildPayload has filled the
 * common fields, the method adds the play type, account id and mode. Then come the URLs, start
 * time, video dimensions and bitrate, and then a long list of optional stream, network and device
 * strings, each skipped when empty. Callers set the public fields directly before building, and
 * the insertion order of the params map follows the order of the calls.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;

public class DacDetailRecord extends DacRecord {

    public String videoId;
    public int playType;
    public String playUrl;
    public String streamUrl;
    public String cdnIp;
    /**
     * Sent as a whole number through Long.toString; the default 0 is still sent.
     */
    public int startTime;
    public int width;
    public int height;
    public int bitrate;
    public String quality;
    public String codec;
    public String domain;
    public String host;
    public String path;
    public String query;
    public String ticket;
    public String guid;
    public String protocol;
    public String cid;
    public String sid;
    public String transport;
    public String fileName;
    public String mac;
    public String sign;
    public String pluginVersion;
    public String extraParam;
    public String vendor;
    public String model;
    public String osVersion;
    public String sdk;
    public String screenSize;
    public String carrier;
    public String networkName;
    public String bandwidth;
    public String extraInfo2;

    public DacDetailRecord() {
        super();
        // The action type of 5 marks this as the detailed playback record.
        this.setActionType(5);
    }

    public DacDetailRecord(DacRecord dacRecord) {
        super(dacRecord);
        this.setActionType(5);
    }

    @Override
    public String buildPayload() {
        // Called for its effect: it clears params and headers and adds the common fields before
        // the ones below.
        super.buildPayload();
        StringBuffer sb = new StringBuffer();
        // The int is turned into a string, so the play type is always added, including the default
        // 0.
        addParam("", playType + "", sb);

        if (!TextUtils.isEmpty(super.accountId)) {
            addParam("", super.accountId, sb);
        }
        // mode defaults to "0" in DacRecord, so it is normally present.
        addParam("", mode + "", sb);
        // extraInfo is considered only when mode is "1" or "2".
        if ("1".equals(mode) || "2".equals(mode)) {
            addParam("", extraInfo, null);
        }
        if (!TextUtils.isEmpty(playUrl)) {
            addParam("", playUrl, sb);
        }
        if (!TextUtils.isEmpty(streamUrl)) {
            addParam("", streamUrl, sb);
        }

        if (!TextUtils.isEmpty(extraParam)) {
            addParam("", extraParam, sb);
        }


        // startTime widens to long here; e.g. 1500 is added as "1500".
        addParam("", Long.toString(startTime), sb);

        // Width, height and bitrate are ints, so all three are added even when 0.
        addParam("", width + "", sb);
        addParam("", height + "", sb);
        addParam("", bitrate + "", sb);
        if (!TextUtils.isEmpty(quality)) {
            addParam("", quality, sb);
        }

        if (!TextUtils.isEmpty(codec)) {
            addParam("", codec, sb);
        }

        if (!TextUtils.isEmpty(domain)) {
            addParam("", domain, sb);
        }
        if (!TextUtils.isEmpty(host)) {
            addParam("", host, sb);
        }
        if (!TextUtils.isEmpty(path)) {
            addParam("", path, sb);
        }
        if (!TextUtils.isEmpty(query)) {
            addParam("", query, sb);
        }

        if (!TextUtils.isEmpty(ticket)) {
            addParam("", ticket, sb);
        }
        if (!TextUtils.isEmpty(guid)) {
            addParam("", guid, sb);
        }
        if (!TextUtils.isEmpty(protocol)) {
            addParam("", protocol, sb);
        }

        if (!TextUtils.isEmpty(cid)) {
            addParam("", cid, sb);
        }

        if (!TextUtils.isEmpty(videoId)) {
            addParam("", videoId, sb);
        }

        if (!TextUtils.isEmpty(sid)) {
            addParam("", sid, sb);
        }
        if (!TextUtils.isEmpty(transport)) {
            addParam("II", transport, sb);
        }
        if (!TextUtils.isEmpty(fileName)) {
            addParam("", fileName, sb);
        }
        if (!TextUtils.isEmpty(mac)) {
            addParam("", mac, sb);
        }
        if (!TextUtils.isEmpty(sign)) {
            addParam("", sign, sb);
        }
        // When no plugin version is set, "0" is added in its place, so this value is always
        // present.
        if (!TextUtils.isEmpty(pluginVersion)) {
            addParam("", pluginVersion, sb);
        } else {
            addParam("", "0", sb);
        }
        if (!TextUtils.isEmpty(vendor)) {
            addParam("", vendor, sb);
        }
        if (!TextUtils.isEmpty(model)) {
            addParam("", model, sb);
        }

        if (!TextUtils.isEmpty(osVersion)) {
            addParam("", osVersion, sb);
        }
        if (!TextUtils.isEmpty(sdk)) {
            addParam("", sdk, sb);
        }
        if (!TextUtils.isEmpty(screenSize)) {
            addParam("", screenSize, sb);
        }
        if (!TextUtils.isEmpty(carrier)) {
            addParam("", carrier, sb);
        }
        if (!TextUtils.isEmpty(networkName)) {
            addParam("", networkName, sb);
        }
        if (!TextUtils.isEmpty(bandwidth)) {
            // bandwidth is stored as a string but sent as the int that ParseUtil.parseInt returns.
            addIntParam("", ParseUtil.parseInt(bandwidth), sb);
        }
        if (!TextUtils.isEmpty(extraInfo2)) {
            addParam("", extraInfo2, sb);
        }

        return null;
    }

}
