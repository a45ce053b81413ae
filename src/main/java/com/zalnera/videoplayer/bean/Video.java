/*
 * Holds one playable episode: a numeric id, title, play code and stream details. A virtual video
 * is identified by its virtualID string instead of the vid field, and both getVid and
 * getDateString depend on that.
 */
package com.zalnera.videoplayer.bean;

import java.io.Serializable;

public class Video implements Serializable {
	/**
	 * Read through getVid rather than directly, since virtual videos ignore this field.
	 */
	public long vid = 0;
	private long fileLength;
	public String title = "";
	private String playCode = "";

	protected boolean isEntertainment;
	protected boolean is3GStop;
	protected boolean isVirtual;
	public static final int VIRTUAL_CONTENT_TYPE_MP4 = 0;
	public static final int VIRTUAL_CONTENT_TYPE_M3U8 = 1;
	protected String virtualID;

	public String m3u8Url;
	public String url;

	public int siteId;

	public String extid;
	public String swfUrl;
	public String sloturl;

	public String date;
	public double duration;

	public Video() {
	}

	public Video(String title, String playCode, long vid) {
		super();
		this.title = title;
		this.playCode = playCode;
		this.vid = vid;
	}

	public String getDateString() {
		// Only for virtual videos without a date: a title beginning with eight digits, such as
		// "12345678 clip", caches "12345678" as the date.
		if (isVirtual && date == null && title != null && title.matches("[0-9]{8}.*"))
			date = title.substring(0, 8);
		return date;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getPlayCode() {
		return playCode;
	}

	public int getSiteId() {
		return siteId;
	}

	public String getTitle() {
		return title;
	}

	public long getVid() {
		// A virtual video parses virtualID as a long, with null giving 0; text that is not a
		// number makes Long.valueOf throw NumberFormatException.
		if (isVirtual) {
			return Long.valueOf((virtualID != null) ? virtualID : "0");
		} else {
			return vid;
		}
	}

	public String getVirtualID() {
		return virtualID;
	}

	public boolean is3gStop() {
		return is3GStop;
	}

	public boolean isEntertainment() {
		return isEntertainment;
	}

	public boolean isVirtual() {
		return isVirtual;
	}

	public void set3gStop(boolean is3gStop) {
		is3GStop = is3gStop;
	}

	public void setEntertainment(boolean isEntertainment) {
		this.isEntertainment = isEntertainment;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

	public void setVirtualID(String virtualID) {
		this.virtualID = virtualID;
	}

}
