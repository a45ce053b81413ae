/*
 * Builds the payload for short-video events of action type 14 from a flat set of string fields
 * filled by one of two constructors. One takes a detail item, with the current network state and a
 * fresh random vvid. The other takes a play record and reuses its rValue, vvid and info type.
 * Unlike the other records, buildPayload does not extend the base payload; it resets params and
 * headers and builds its own parameter list.
 */
package com.zalnera.android.data.dac;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoDetailInfo;
import com.zalnera.android.util.NetworkUtils;

import java.util.UUID;

public class DacShortVideoParams extends DacRecord {

	private String tagValue;
	private String upValue;
	private String platformName; //平台名称
	private String versionName;  //版本名称
	private String deviceId2;    //UID
	private String userType;
	private String passportId;
	private String accessValue;
	private String vvidValue;
	private String cidValue;
	private String nidValue;
	private String typeValue;
	private String epgValue;
	private String fromValue;
	private String srcValue;
	private String uuidValue;
	private String watchTime;
	private int autoFlag;

	public DacShortVideoParams() {
		super();
		this.setActionType(14);
	}
	
	public DacShortVideoParams(Context context, DacRecord record, ShortVideoDetailInfo video, int watchTime) {
		super(record);
		this.setActionType(14);
		// With a null video, only the base fields and the action type are set, so the values
		// buildPayload sends stay null and auto stays 0.
		if (null != video) {
			platformName = "aph";
			versionName = sourceUrl;
			deviceId2 = uid;
			userType = mode;
			passportId = extraInfo;
			accessValue = NetworkUtils.getNetworkState(context.getApplicationContext());
			vvidValue = UUID.randomUUID().toString();
			cidValue = video.bppChannelId + "";
			nidValue = video.id + "";
			// A type other than 1, 2 or 3 leaves typeValue null.
			if (1 == video.type) {
				typeValue = "text";
			} else if (3 == video.type) {
				typeValue = "pic";
			} else if (2 == video.type) {
				typeValue = "video";
			}
			epgValue = video.categoryName;
			if (!TextUtils.isEmpty(video.from)) {
				this.fromValue = video.from;
			} else {
				this.fromValue = "undefine";
			}
			// src comes from the raw from value: stick or feed give 1, rec gives 2, and anything
			// else, including empty, gives 0. The from value sent falls back to undefine when
			// empty.
			if ("stick".equals(video.from) || "feed".equals(video.from)) {
				srcValue = "1";
			} else if ("rec".equals(video.from)) {
				srcValue = "2";
			} else {
				srcValue = "0";
            } 
			uuidValue = video.requestUUID;
			this.watchTime = watchTime + "";
		}
	}
	
	public DacShortVideoParams(DacPlayRecord playRecord, ShortVideo video) {
		super(playRecord);
		this.setActionType(14);
		if (null != video) {
			platformName = "aph";
			versionName = sourceUrl;
			deviceId2 = uid;
			userType = mode;
			passportId = extraInfo;
			// access reuses the play record's rValue, and watchtime below uses its info type,
			// instead of measuring them again.
			accessValue = playRecord.rValue;
			vvidValue = playRecord.getVvid();
			cidValue = video.bppchannelid + "";
			nidValue = video.id + "";
			typeValue = "video";
			epgValue = video.categoryName;
			// isTop takes priority over src: a top video with src 2 still gets from stick, while
			// srcValue stays 2.
			if (video.isTop()) {
				this.fromValue = "stick";
			} else if (video.src == 1) {
				this.fromValue = "feed";
			} else if (video.src == 2) {
				this.fromValue = "rec";
			} else {
				this.fromValue = "undefine";
			}
			srcValue = video.src + "";
			uuidValue = video.requestUUID;
			watchTime = playRecord.getInfoType() + "";
			// auto is only set by this constructor; the other one leaves it at 0.
			this.autoFlag = video.isAuto() ? 1 : 0;	
		}
	}
	
	@Override
	public String buildPayload() {
		// The inherited params and headers are reset on every call, and no super.buildPayload()
		// prefix is used, so this payload starts from A.
		params.clear();
        headers.clear();
        StringBuffer buffer = new StringBuffer();
        this.addParam("A", Integer.toString(actionType), buffer);
        this.addParam("platform", this.platformName, buffer);
        this.addParam("version", this.versionName, buffer);
        this.addParam("deviceid", this.deviceId2, buffer);
        this.addParam("usertype", this.userType, buffer);
        this.addParam("passportid", this.passportId, buffer);
        this.addParam("access", this.accessValue, buffer);
        this.addParam("vvid", this.vvidValue, buffer);
        this.addParam("cid", this.cidValue, buffer);
        this.addParam("nid", this.nidValue, buffer);
        this.addParam("type", this.typeValue, buffer);
        this.addParam("epg", this.epgValue, buffer);
        if (!TextUtils.isEmpty(this.tagValue)) {
        this.addParam("tag", this.tagValue, buffer);
        }
        if (!TextUtils.isEmpty(this.upValue)) {
        this.addParam("up", this.upValue, buffer);
        }
        this.addParam("from", this.fromValue, buffer);
        this.addParam("src", this.srcValue, buffer);
        this.addParam("uuid", this.uuidValue, buffer);
        this.addParam("watchtime", this.watchTime, buffer);
        this.addIntParam("auto", this.autoFlag, buffer);
        return buffer.toString();
		}
}
