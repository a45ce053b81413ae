/*
 * Extends ChannelInfo with an item map keyed by id and with the channel's video list. Items 129,
 * 130 and 219 are read from that map to decide phone and pad sharing and to build a cached,
 * filtered QSP list. The other fields are plain values with getters and setters.
 */
package com.zalnera.videoplayer.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDetailInfo extends ChannelInfo {

	public static final int ITEM_SHARE_APH = 129;
	public static final int ITEM_SHARE_APAD = 130;
	public static final int ITEM_QSP_FLAG = 219;

	public static final int QSP_360 = 1;
	public static final int QSP_YUNFAN = 2;
	public static final int QSP_UC = 3;

	public static class Item implements Serializable {
		public int id;
		public int intValue;
		public String data;
	}

	public static class Series implements Serializable {
		public String title;
		public String vid;
		public String imgurl;
		public String vsTitle;
		public String vsValue;
		public String ftAll;
	}

	private List<Integer> qspList;

	private ArrayList<Video> videoList = new ArrayList<Video>();
	private int maxChars;
	private int maxBytes;

	private boolean videoTitleNumber;

	private int videoListCount;

	private int videoListPageCount;

	@SuppressLint("UseSparseArrays")
	public Map<Integer, Item> itemMap = new HashMap<Integer, Item>();

	public String infoid;

	public String programNO;

	public List<Series> series = new ArrayList<Series>();

	public int denyDownload;

	public int defaultSite;

	public ChannelDetailInfo() {

	}

	public ChannelDetailInfo(int cid) {
		super(cid);
	}

	/**
	 * Pad sharing is allowed unless the map holds an ITEM_SHARE_APAD entry with a nonzero
	 * intValue. A missing key and a null value both allow it. Example: intValue 1 gives false and
	 * intValue 0 gives true.
	 */
	public boolean canPadShared() {
		if (itemMap.containsKey(130)) {
			Item padItem = itemMap.get(130);
			return padItem == null || padItem.intValue == 0;
		}
		return true;
	}

	/**
	 * Follows the same rule as canPadShared, keyed by ITEM_SHARE_APH.
	 */
	public boolean canPhoneShared() {
		if (itemMap.containsKey(129)) {
			Item phoneItem = itemMap.get(129);
			return phoneItem == null || phoneItem.intValue == 0;
		}
		return true;
	}

	public int getMaxBytes() {
		return maxBytes;
	}

	public int getMaxChars() {
		return maxChars;
	}

	/**
	 * Builds the list once from the comma-separated data of item 219. It keeps only the values 1,
	 * 2 and 3, in first-seen order and without duplicates. If each piece parses to its number,
	 * "3,9,1,3" gives [3, 1]. While the item or its data is missing, the result is null and the
	 * build is tried again on the next call.
	 */
	public synchronized List<Integer> getQSPList() {
		if (qspList == null) {
			Item phoneItem = itemMap.get(ITEM_QSP_FLAG);
			if (phoneItem != null && !TextUtils.isEmpty(phoneItem.data)) {
				String[] items = phoneItem.data.split(",");
				ArrayList<Integer> intList = new ArrayList<Integer>();
				for (String item : items) {
					int temp = ParseUtil.parseInt(item);
					if ((temp == QSP_360
							|| temp == QSP_YUNFAN
							|| temp == QSP_UC)
							&& !intList.contains(temp)) {
						intList.add(temp);
					}
				}
				qspList = intList;
			}
		}
		return qspList;
	}

	/**
	 * Searches the list in order by vid; the first match wins and null means there is no match.
	 */
	public Video getVideo(long vid) {
		for (Video video : videoList) {
			if (video.getVid() == vid) {
				return video;
			}
		}
		return null;
	}

	/**
	 * This returns the internal list itself, so changes a caller makes show up in this object.
	 */
	public ArrayList<Video> getVideoList() {
		return videoList;
	}

	public int getVideo_list_count() {
		return videoListCount;
	}

	public int getVideo_list_page_count() {
		return videoListPageCount;
	}

	public boolean isVideoTitleNumber() {
		return videoTitleNumber;
	}

	public void setMaxBytes(int maxBytes) {
		this.maxBytes = maxBytes;
	}

	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
	}

	/**
	 * A null argument clears the current list in place rather than storing null, so the field
	 * never becomes null. A non-null list is stored by reference, not copied.
	 */
	public void setVideoList(ArrayList<Video> videoList) {
		if (videoList == null) {
			this.videoList.clear();
		} else {
			this.videoList = videoList;
		}
	}

	public void setVideoTitleNumber(boolean videoTitleNumber) {
		this.videoTitleNumber = videoTitleNumber;
	}

	public void setVideo_list_count(int videoListCount) {
		this.videoListCount = videoListCount;
	}

	public void setVideo_list_page_count(int videoListPageCount) {
		this.videoListPageCount = videoListPageCount;
	}

}
