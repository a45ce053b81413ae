/*
 * Holds a list of live sessions, each with prices, an auth level, linked channel ids, buy, live
 * and server times, and a free-replay length. getProgramById finds a session by its sectionId. The
 * list is set and read through plain accessors.
 */
package com.zalnera.android.data.model.dip;

import java.io.Serializable;
import java.util.List;

public class DipLiveDetailModel extends BaseDipModel {
	private List<Program> programList;

	/**
	 * Linear search that returns the first program whose sectionId equals id. Programs with a null
	 * sectionId are skipped. A null id, a null or empty list, or no match returns null.
	 */
	public Program getProgramById(String id) {
		if (programList == null || programList.size() == 0) {
			return null;
		}

		for (Program p : programList) {
			if (p.sectionId != null && p.sectionId.equals(id)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this model.
	 */
	public List<Program> getProgramList() {
		return programList;
	}

	public void setProgramList(List<Program> programList) {
		this.programList = programList;
	}

	/**
	 * One live session record, serializable along with its fields. channelIdList serializes only
	 * if the List it holds is itself serializable.
	 */
	public static class Program implements Serializable {
		private String sectionId; // 场次ID
		private int auth; // 0:禁止观看 1:开通可三屏 2:开通仅PC
		private double listPrice;// 标价
		private double promotePrice;// 优惠价
		private double vipPrice;// VIP价格
		private String title; // 标题
		private List<String> channelIdList; // 关联频道Id
		/**
		 * The buy and live start and end times are stored as given. The setters accept any values,
		 * so a start after its end is not rejected.
		 */
		private long buyStartTime; // 购买起始时间
		private long buyEndTime; // 购买结束时间
		private long liveStartTime; // 直播开始时间
		private long liveEndTime; // 直播结束时间
		private long serverTime; // 服务器时间
		private long freeTime; // 该场回看免费试看时长，单位分钟

		/**
		 * Returns the raw code. 0 is both the int default and the no-watching value, so a Program
		 * whose auth was never set reads as forbidden.
		 */
		public int getAuth() {
			return auth;
		}

		public long getBuyEndTime() {
			return buyEndTime;
		}

		public long getBuyStartTime() {
			return buyStartTime;
		}

		/**
		 * Returns the stored list itself, not a copy.
		 */
		public List<String> getChannelIdList() {
			return channelIdList;
		}

		/**
		 * Minutes, per the field note: a value of 5 means five minutes of free replay.
		 */
		public long getFreeTime() {
			return freeTime;
		}

		public double getListPrice() {
			return listPrice;
		}

		public long getLiveEndTime() {
			return liveEndTime;
		}

		public long getLiveStartTime() {
			return liveStartTime;
		}

		public double getPromotePrice() {
			return promotePrice;
		}

		public String getSectionId() {
			return sectionId;
		}

		public long getServerTime() {
			return serverTime;
		}

		public String getTitle() {
			return title;
		}

		public double getVipPrice() {
			return vipPrice;
		}

		public void setAuth(int auth) {
			this.auth = auth;
		}

		public void setBuyEndTime(long buyEndTime) {
			this.buyEndTime = buyEndTime;
		}

		public void setBuyStartTime(long buyStartTime) {
			this.buyStartTime = buyStartTime;
		}

		public void setChannelIdList(List<String> channelIdList) {
			this.channelIdList = channelIdList;
		}

		public void setFreeTime(long freeTime) {
			this.freeTime = freeTime;
		}

		public void setListPrice(double listPrice) {
			this.listPrice = listPrice;
		}

		public void setLiveEndTime(long liveEndTime) {
			this.liveEndTime = liveEndTime;
		}

		public void setLiveStartTime(long liveStartTime) {
			this.liveStartTime = liveStartTime;
		}

		public void setPromotePrice(double promotePrice) {
			this.promotePrice = promotePrice;
		}

		public void setSectionId(String sectionId) {
			this.sectionId = sectionId;
		}

		public void setServerTime(long serverTime) {
			this.serverTime = serverTime;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setVipPrice(double vipPrice) {
			this.vipPrice = vipPrice;
		}

	}
}
