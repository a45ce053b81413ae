/*
 * Holds one page of video entries together with four paging counters. Callers fill in all the
 * counters through setters, and nothing here computes or checks them, so they can disagree with
 * the real list size. Entries are added one at a time with addVideoToList and read back through
 * getVideosList, which hands out the backing list itself. Each entry is a nested LiveVideo, a
 * value object whose many string fields start empty and whose time and schedule fields start null.
 * Both classes are Serializable, so a whole page with its entries can be passed or stored as one
 * object.
 */
package com.zalnera.videoplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveList implements Serializable {

	private int count;
	private int countInPage;
	private int page;
	private int pageCount;
	/**
	 * Created at construction and never reassigned, so addVideoToList and getVideosList never see
	 * null.
	 */
	private ArrayList<LiveVideo> videosList = new ArrayList<LiveVideo>();

	/**
	 * Appends in call order with no check for duplicates or null, so the list keeps exactly what
	 * the caller adds.
	 */
	public void addVideoToList(LiveVideo video) {
		videosList.add(video);
	}

	public int getCount() {
		return count;
	}

	public int getCountInPage() {
		return countInPage;
	}

	public int getPage() {
		return page;
	}

	public int getPageCount() {
		return pageCount;
	}

	/**
	 * Returns the backing list, not a copy, so changes the caller makes show up in this object and
	 * in its serialized form.
	 */
	public ArrayList<LiveVideo> getVideosList() {
		return videosList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCountInPage(int countInPage) {
		this.countInPage = countInPage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	public String toString() {
		// Prints only the four counters and leaves out the video entries, so an empty page and a
		// full page print alike when their counters match.
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		builder.append("(count, ").append(getCount()).append("), ");
		builder.append("(page_count, ").append(getPageCount()).append("), ");
		builder.append("(countInPage, ").append(getCountInPage()).append("), ");
		builder.append("(page, ").append(getPage()).append(")");
		builder.append("]");
		return builder.toString();
	}

	/** 直播源的实体 */
	public static class LiveVideo implements Serializable {

		private int bitrate;
		/**
		 * String fields given "" here print as empty text in toString instead of "null", unless a
		 * setter later stores null.
		 */
		private String content = "";
		private float mark;
		/**
		 * These public fields, like sectionId, have no initializer and stay null until assigned;
		 * toString does not print any of them.
		 */
		public String dateTime;
		public String startTime;
		public String endTime;
		public List<LiveParade> listParade;

		public LiveVideo() {
		}

		/**
		 * The field initializers below still run before this body, and vid has none, so the value
		 * set here is kept.
		 */
		public LiveVideo(int vid) {
			this.vid = vid;
		}

		private String flag = "";
		private String onlineTime = "";
		private String nowPlayName = "";
		private String nowPlayBeginTime = "";
		private String willPlayName = "";
		private String willPlayBeginTime = "";
		private int hot;
		private int vid;
		private int type;

		/**
		 * Starts true, so an entry reads as free until setFreeInfo(false) is called.
		 */
		private boolean freeInfo = true;

		private String title = "";

		private String imgURL = "";

		private String slotURL = "";

		private String tvIconURL = "";

		private String note = "";

		private String resolution = "";
		private String sectionId;
		private long pv;

		public int getBitrate() {
			return bitrate;
		}

		public String getContent() {
			return content;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getFlag() {
			return flag;
		}

		public boolean getFreeInfo() {
			return freeInfo;
		}

		public int getHot() {
			return hot;
		}

		public String getImgURL() {
			return imgURL;
		}

		public float getMark() {
			return mark;
		}

		public String getNote() {
			return note;
		}

		public String getNowPlayBeginTime() {
			return nowPlayBeginTime;
		}

		public String getNowPlayName() {
			return nowPlayName;
		}

		public String getOnlineTime() {
			return onlineTime;
		}

		public long getPV() {
			return pv;
		}

		public String getResolution() {
			return resolution;
		}

		public String getSectionId() {
			return sectionId;
		}

		public String getSlotURL() {
			return slotURL;
		}

		public String getTVIconURL() {
			return tvIconURL;
		}

		public String getTitle() {
			return title;
		}

		public int getType() {
			return type;
		}

		public int getVid() {
			return vid;
		}

		public String getWillPlayBeginTime() {
			return willPlayBeginTime;
		}

		public String getWillPlayName() {
			return willPlayName;
		}

		public void setBitrate(int bitrate) {
			this.bitrate = bitrate;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}

		public void setFreeInfo(boolean freeInfo) {
			this.freeInfo = freeInfo;
		}

		public void setHot(int hot) {
			this.hot = hot;
		}

		public void setImgUrl(String imgUrl) {
			imgURL = imgUrl;
		}

		public void setMark(float mark) {
			this.mark = mark;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public void setNowPlayBeginTime(String nowPlayBeginTime) {
			this.nowPlayBeginTime = nowPlayBeginTime;
		}

		public void setNowPlayName(String nowPlayName) {
			this.nowPlayName = nowPlayName;
		}

		public void setOnlineTime(String onlineTime) {
			this.onlineTime = onlineTime;
		}

		public void setPV(long pv) {
			this.pv = pv;
		}

		public void setResolution(String resolution) {
			this.resolution = resolution;
		}

		public void setSectionId(String sectionId) {
			this.sectionId = sectionId;
		}

		public void setSlotURL(String slotUrl) {
			slotURL = slotUrl;
		}

		public void setTVIconURL(String tvIconUrl) {
			tvIconURL = tvIconUrl;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setVid(int vid) {
			this.vid = vid;
		}

		public void setWillPlayBeginTime(String willPlayBeginTime) {
			this.willPlayBeginTime = willPlayBeginTime;
		}

		public void setWillPlayName(String willPlayName) {
			this.willPlayName = willPlayName;
		}

		@Override
		public String toString() {
			// Prints identity, artwork and now/next schedule fields; bitrate, type, hot, pv, mark,
			// flag and the public time fields are left out.
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			builder.append("(vid, ").append(getVid()).append("), ");
			builder.append("(title, ").append(getTitle()).append("), ");
			builder.append("(imgurl, ").append(getImgURL()).append("), ");
			builder.append("(sloturl, ").append(getSlotURL()).append("), ");
			builder.append("(content, ").append(getContent()).append("), ");
			builder.append("(onlinetime, ").append(getOnlineTime()).append(
					"), ");
			builder.append("(nowplay, ").append(getNowPlayName()).append("), ");
			builder.append("(nowplay_begintime, ").append(
					getNowPlayBeginTime()).append("), ");
			builder.append("(willplay, ").append(getWillPlayName()).append(
					"), ");
			builder.append("(willplay_begintime, ").append(
					getWillPlayBeginTime()).append(")");
			builder.append("]");
			return builder.toString();
		}
	}

	/**
	 * Plain int constants of the same type as the type field, so one of them can be stored with
	 * setType, though nothing in this class checks that type holds one of them.
	 */
	public final static int CITY_TV_TYPE = 156;// 城市电视快捷key

	public final static int SPORTS_TV_TYPE = 5;// 体育直播快捷key

	public final static int SATELLITE_TV_TYPE = 164;// 卫视直播快捷方式的key

	public final static int RADIO_STATION_TYPE = 210712;// 电台直播快捷key
}
