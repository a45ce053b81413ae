/*
 * Holds one recommended cover item: title, note, image URL, online time, vid, channel id and video
 * type, plus a recommendation type, its extra info and a payload of any type. The constructor sets
 * the recommendation type and info, and toString lists every field except recData.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Cover extends BaseModel implements Serializable {
	/**
	 * String codes named REC_*; the constructor's default recType "0" is not one of them.
	 */
	public static final String REC_WEB = "1";
	public static final String REC_SUBJECT = "2";
	public static final String REC_DOWNLOAD = "3";
	public static final String REC_PLAY = "4";
	public static final String REC_DETAIL = "5";
	public static final String REC_JUMP_APP = "6";
	public static final String REC_HALF_SCREEN_PLAY = "7";
	
	public static final String REC_APP_DETAIL = "8";

	/**
	 * 直播
	 */
	public static final String VTYPE_LIVE = "live";

	/**
	 * 点播
	 */
	public static final String VTYPE_VOD = "vod";
	
	private static final long serialVersionUID = 1L;

	private String title = "";
	private String note = "";
	/**
	 * API vid
	 */
	private int vid;
	private int channelId;
	
	/**
	 * API vtype
	 * 
	 * 直播 做为一种赋予视频的类型, 同时直播频道也是其中一种.
	 */
	private String vtype = "";

	private String cover_imgurl = "";
	private String onlinetime = "";

	private String recType;
	
	/**
	 * 后续规则扩展字段
	 */
	private String recTypeInfo;
	
	/**
	 * Typed as Object, so any payload fits. Java serialization of a Cover fails with
	 * NotSerializableException unless this value is null or serializable.
	 */
	private Object recData;

	public Object getRecData() {
		return recData;
	}

	public void setRecData(Object recData) {
		this.recData = recData;
	}

	public String recIcon;

	public String recid;
	
	private String vsValue;
	
	private String vsTitle;
	
	public String getVsValue() {
		return vsValue;
	}

	public void setVsValue(String vsValue) {
		this.vsValue = vsValue;
	}

	public String getVsTitle() {
		return vsTitle;
	}

	public void setVsTitle(String vsTitle) {
		this.vsTitle = vsTitle;
	}

	/**
	 * Sets recType to "0" and recTypeInfo to "" so both start non-null, like the text fields set
	 * to "" above; recIcon, recid, vsValue and vsTitle start null.
	 */
	public Cover() {
		recType = "0";
		recTypeInfo = "";
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getOnlinetime() {
		return onlinetime;
	}

	public void setOnlinetime(String onlinetime) {
		this.onlinetime = onlinetime;
	}

	/**
	 * Returns an int, while ChannelInfo.getVid returns a long.
	 */
	public int getVid() {
		return vid;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	
	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getVtype() {
		return vtype;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public String getCover_imgurl() {
		return cover_imgurl;
	}

	public void setCover_imgurl(String cover_imgurl) {
		this.cover_imgurl = cover_imgurl;
	}
	
	public void setRecType(String recType) {
		this.recType = recType;
	}
	
	public String getRecType() {
		return this.recType;
	}

	public void setRecTypeInfo(String recTypeInfo) {
		this.recTypeInfo = recTypeInfo;
	}
	
	public String getRecTypeInfo() {
		return this.recTypeInfo;
	}

	@Override
	public String toString() {
		// String concatenation prints a null field as the text "null"; recData is left out.
		return "Cover [title=" + title + ", note=" + note + ", vid=" + vid
				+ ", channelId=" + channelId + ", vtype=" + vtype
				+ ", cover_imgurl=" + cover_imgurl + ", onlinetime="
				+ onlinetime + ", recType=" + recType + ", recTypeInfo="
				+ recTypeInfo + ", recIcon=" + recIcon
				+ ", recid=" + recid
				+ ", vsValue=" + vsValue + ", vsTitle=" + vsTitle + "]";
	}

}
