/*
 * Describes a dated schedule for one video id as an ordered list of Parade entries, each with
 * begin and end times and a title. Entries are appended with addParadeToList or replaced wholesale
 * with setParadeList, and both act on the same field. Param bundles a video id, a yyyy-MM-dd date
 * and two day offsets. All values are plain strings set by callers, with no parsing or validation
 * of times or dates here.
 */
package com.zalnera.videoplayer;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveParade implements Serializable {
	
	
	private String title;
	private String vid;
	private String paradeDate;
	private ArrayList<Parade> paradeList = new ArrayList<Parade>();
	
	
	public void addParadeToList(Parade parade) {
		paradeList.add(parade);
	}

	public String getParadeDate() {
		return paradeDate;
	}

	public ArrayList<Parade> getParadeList() {
		return paradeList;
	}

	public String getTitle() {
		return title;
	}

	public String getVid() {
		return vid;
	}

	public void setParadeDate(String paradeDate) {
		this.paradeDate = paradeDate;
	}

	/**
	 * Replaces the list reference, so later addParadeToList calls write into the caller's list;
	 * passing null makes addParadeToList throw NullPointerException.
	 */
	public void setParadeList(ArrayList<Parade> paradeList) {
		this.paradeList = paradeList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	@Override
	public String toString() {
		return "[(vid, " + getVid() + "), (title, " + getTitle() + "), (parade-date, " + getParadeDate() + ")]";
	}

	
	/** 节目单条目实体 */
	public static class Parade implements Serializable {

		private String beginTime;
		private String noPlayBack;
		private String title;
		private String vodVid;
		private String endTime;

		public String getBeginTime() {
			return beginTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getNoPlayBack() {
			return noPlayBack;
		}

		public String getTitle() {
			return title;
		}

		public String getVodVid() {
			return vodVid;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setNoPlayBack(String noplayback) {
			noPlayBack = noplayback;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setVodVid(String vodVid) {
			this.vodVid = vodVid;
		}

		@Override
		public String toString() {

			// Unset fields print as "null" through String.format.
			return String.format("parade(%s, %s)", getBeginTime(), getTitle());
		}
	}

	/** 这里是执行任务的参数 */
	public static class Param {

		private String formattedDate;
		private String vid;
		/**
		 * Both offsets start at 0, since no constructor sets them.
		 */
		public int daysBefore;
		public int daysAfter;

		@SuppressLint("SimpleDateFormat")
		public Param() {

			// Today's date is formatted in the device's default time zone, so near midnight the
			// result depends on that zone.
			Date date = new Date();
			formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
		}

		public Param(String vid) {
			this();
			this.vid = vid;
		}

		/**
		 * Skips this(), so the given date string is kept exactly as passed, with no format check,
		 * and may be null.
		 */
		public Param(String vid, String date) {
			this.vid = vid;
			formattedDate = date;
		}

		public String getFormattedDate() {
			return formattedDate;
		}

		public String getVid() {
			return vid;
		}

		public void setFormattedDate(String formattedDate) {
			this.formattedDate = formattedDate;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}
	}
}
