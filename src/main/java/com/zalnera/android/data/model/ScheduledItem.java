/*
 * A scheduled content item: ids, links, text fields and three epoch-millisecond times that decide
 * whether it is currently shown. Most fields are plain accessors.
 */
package com.zalnera.android.data.model;

public class ScheduledItem {
	private String id;
	private int type;
	private String url;
	private String title;
	private String imageUrl;
	private String linkUrl;
	private String description;
	private String tag;
	private String subtitle;
	private long beginTime;
	private long endTime;
	private long publishTime;
	private String extra;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setType(int _type) {
		this.type = _type;
	}

	public int getType() {
		return type;
	}

	public void setUrl(String _url) {
		this.url = _url;
	}

	public void setTitle(String _title) {
		this.title = _title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 信息是否有效
	 */
	public boolean isAvailable() {
		// Compares against wall-clock milliseconds, so the times must use the same epoch.
		long t = System.currentTimeMillis();
		// Each bound counts only when it is above 0. publishTime and beginTime are lower bounds
		// and endTime is an upper bound, all inclusive. Example: publish 0, begin 1000, end 5000
		// gives true at 3000 and false at 6000 or at 500.
		if ((t >= publishTime || publishTime <= 0)
				&& (t <= endTime || endTime <= 0)
				&& (t >= beginTime || beginTime <= 0)) {
			return true;
		} else {
			return false;
		}
	}

	public void setImageUrl(String _imageUrl) {
		this.imageUrl = _imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setLinkUrl(String _linkUrl) {
		this.linkUrl = _linkUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setDescription(String _description) {
		this.description = _description;
	}

	public String getDescription() {
		return description;
	}

	public void setTag(String _tag) {
		this.tag = _tag;
	}

	public String getTag() {
		return tag;
	}

	public void setSubtitle(String _subtitle) {
		this.subtitle = _subtitle;
	}

	public void setBeginTime(long _beginTime) {
		this.beginTime = _beginTime;
	}

	public void setEndTime(long _endTime) {
		this.endTime = _endTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setPublishTime(long _publishTime) {
		this.publishTime = _publishTime;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setExtra(String _extra) {
		this.extra = _extra;
	}

	public String getExtra() {
		return extra;
	}

}
