/*
 * Holds the live broadcast state of a search result: link target and type, room id, stream and
 * source type codes, viewer count, snapshot, time span, title and url. Every field is set and read
 * directly with no checks, and the int codes are kept as raw numbers whose meanings this class
 * does not define.
 */
package com.selterel.basedomain.entity.clean.search;

import java.io.Serializable;

public class SearchLive implements Serializable{
	

	private int hrefRoomId;

	private String hrefTarget;
	private int hrefType;
	private boolean isLive;
	private int liveSourceType;
	private int liveStreamType;
	private int onlineCount;
	private String snapshot;
	private int timeSpan;
	private String title;
	private String url;

	public void setHrefRoomId(int hrefRoomId) {
		this.hrefRoomId = hrefRoomId;
	}

	public void setHrefTarget(String hrefTarget) {
		this.hrefTarget = hrefTarget;
	}

	public void setHrefType(int hrefType) {
		this.hrefType = hrefType;
	}

	/**
	 * setIsLive here and setLive at the end both write the same isLive field, so either one
	 * updates it and the last call wins.
	 */
	public void setIsLive(boolean isLive) {
		this.isLive = isLive;
	}

	public void setLiveSourceType(int liveSourceType) {
		this.liveSourceType = liveSourceType;
	}

	public void setLiveStreamType(int liveStreamType) {
		this.liveStreamType = liveStreamType;
	}

	public void setOnlineCount(int onlineCount) {
		this.onlineCount = onlineCount;
	}

	public void setSnapshot(String snapshot) {
		this.snapshot = snapshot;
	}

	public void setTimeSpan(int timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getHrefRoomId() {
		return hrefRoomId;
	}

	public String getHrefTarget() {
		return hrefTarget;
	}

	public int getHrefType() {
		return hrefType;
	}

	public int getLiveSourceType() {
		return liveSourceType;
	}

	public int getLiveStreamType() {
		return liveStreamType;
	}

	public int getOnlineCount() {
		return onlineCount;
	}

	public String getSnapshot() {
		return snapshot;
	}

	public int getTimeSpan() {
		return timeSpan;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Named isIsLive, so with setIsLive the JavaBeans property name is isLive.
	 */
	public boolean isIsLive() {
		return isLive;
	}

	public void setLive(boolean live) {
		isLive = live;
	}
}
