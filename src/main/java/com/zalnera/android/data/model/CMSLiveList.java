/*
 * Keeps a list of live broadcasts and hands it out with a status worked out from the current time,
 * sorted by that status and then by start time. getCMSList recomputes every status and sorts the
 * stored list in place on each call, so the order seen by earlier callers changes too. Live parses
 * its start and end strings lazily with the pattern yyyy-MM-dd HH:mm:ss and caches the resulting
 * Dates.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class CMSLiveList implements Serializable {
	public static final String TAG = CMSLiveList.class.getSimpleName();

	private static final long serialVersionUID = 9110167073172407933L;

	/**
	 * May be replaced through setCMSList, even with null, which getCMSList and toString both
	 * tolerate.
	 */
	private ArrayList<CMSLiveList.Live> cmsList = new ArrayList<CMSLiveList.Live>();

	public void addLive(CMSLiveList.Live live) {
		this.cmsList.add(live);
	}

	/**
	 * updateStatus must run before sort because compareTo calls equals on getStatus(), which is
	 * null for a Live whose status was never set.
	 */
	public ArrayList<CMSLiveList.Live> getCMSList() {
		if (cmsList != null) {
			if (!cmsList.isEmpty()) {
				updateStatus(cmsList);
				Collections.sort(cmsList);
			}
		}
		return cmsList;
	}

	public void setCMSList(ArrayList<CMSLiveList.Live> CMSList) {
		this.cmsList = CMSList;
	}

	/**
	 * A start after now gives "预订", an end before now gives "已结束", and anything else gives "直播中".
	 * When either date getter returns null the status is "不确定". Now is read once, so every item is
	 * judged against the same moment.
	 */
	private void updateStatus(ArrayList<CMSLiveList.Live> lives) {
		Date curDate = new Date();
		for (CMSLiveList.Live live : lives) {
			Date start = live.getStartDate();
			Date end = live.getEndDate();
			if (start != null && end != null) {
				if (start.compareTo(curDate) > 0) {
					live.setStatus("预订");
				} else if (end.compareTo(curDate) < 0) {
					live.setStatus("已结束");
				} else {
					live.setStatus("直播中");
				}
			} else {
				live.setStatus("不确定");
			}
		}
	}

	@Override
	public String toString() {
		// Returns null when the list was set to null and "" for an empty list. Otherwise it joins
		// each Live's text with no separator.
		String result = null;
		if (cmsList != null) {
			result = "";
			for (CMSLiveList.Live l : cmsList) {
				result += l.toString();
			}
		}
		return result;
	}

	public static class LiveKeyDate {
		private String key;
		private String date;

		public LiveKeyDate(String key, String date) {
			this.key = key;
			this.date = date;
		}

		/**
		 * Stamps today's date as yyyy-MM-dd in the device's default time zone.
		 */
		public LiveKeyDate(String key) {
			this(key, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		}

		public String getKey() {
			return key;
		}

		public String getDate() {
			return date;
		}
	}

	public static class Live implements Serializable, Comparable<Live> {
		private static final long serialVersionUID = -6863255238146418989L;
		private String id;
		private String title;
		private String subTitle;
		private String startTime;
		private String endTime;
		private String type;
		private String imgurl;
		private String status;
		/**
		 * Cached results of parsing startTime and endTime. setStartTime and setEndTime do not
		 * clear them, so a Date read before a change stays in use.
		 */
		private Date startDate;
		private Date endDate;

		public Date getEndDate() {
			if (this.endDate == null) {
				this.endDate = ParseUtil.parseDate(this.endTime,
						"yyyy-MM-dd HH:mm:ss");
			}
			return this.endDate;
		}

		public String getEndTime() {
			return this.endTime;
		}

		public String getID() {
			return this.id;
		}

		public String getImgURL() {
			return this.imgurl;
		}

		public Date getStartDate() {
			if (this.startDate == null) {
				this.startDate = ParseUtil.parseDate(this.startTime,
						"yyyy-MM-dd HH:mm:ss");
			}
			return this.startDate;
		}

		public String getStartTime() {
			return this.startTime;
		}

		public String getStatus() {
			return this.status;
		}

		public String getSubTitle() {
			return this.subTitle;
		}

		public String getTitle() {
			return this.title;
		}

		public String getType() {
			return this.type;
		}

		public Live setEndTime(String endTime) {
			this.endTime = endTime;
			return this;
		}

		public void setID(String id) {
			this.id = id;
		}

		public void setImgURL(String imgurl) {
			this.imgurl = imgurl;
		}

		public Live setStartTime(String startTime) {
			this.startTime = startTime;
			return this;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public Live setSubTitle(String subTitle) {
			this.subTitle = subTitle;
			return this;
		}

		public Live setTitle(String title) {
			this.title = title;
			return this;
		}

		public Live setType(String type) {
			this.type = type;
			return this;
		}

		/**
		 * Orders "直播中" before "预订" before "已结束", and any other status, such as "不确定", after all
		 * three. Example: "不确定" against "已结束" reaches the branch where another is ended and
		 * returns 1. Equal statuses, or two statuses outside these three, fall through to
		 * start-date order, which is 0 when either date is null.
		 */
		public int compareTo(Live another) {
			if (!getStatus().equals(another.getStatus())) {

				// 直播中>预订>已结束
				if ("直播中".equals(getStatus())) {
					return -1;
				} else if ("直播中".equals(another.getStatus())) {
					return 1;
				} else if ("预订".equals(getStatus())) {
					return -1;
				} else if ("预订".equals(another.getStatus())) {
					return 1;
				} else if ("已结束".equals(getStatus())) {
					return -1;
				} else if ("已结束".equals(another.getStatus())) {
					return 1;
				}

			}

			int result = 0;
			Date one = getStartDate();
			Date two = another.getStartDate();
			if (one != null && two != null) {
				result = one.compareTo(two);
			}
			return result;

		}

		@Override
		public String toString() {
			return String.format("CSMLiveList.Live(%s, %s, %s, %s, %s)", id,
					title, subTitle, startTime, endTime);
		}
	}
}
