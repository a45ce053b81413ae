/*
 * Extends the channel model with the detail data for one channel: its video list and paging
 * counts, virtual sites, series entries, director, actor and book lists, and a map of items keyed
 * by integer ids. Most members only store what a caller sets. The few with logic read these
 * collections: one finds a video by id, one treats a non-empty virtual site list as virtual, and
 * one decides phone sharing from the item map. The getters hand out the live lists, so changes
 * made through them show up in this object.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelDetailInfo extends ChannelInfo {
	/**
	 * Keys used for itemMap; of these, only ITEM_SHARE_APH is read here, by canPhoneShared.
	 */
	public static final int ITEM_SHARE_APH = 129;
	public static final int ITEM_SHARE_APAD = 130;
	public static final int ITEM_QSP_FLAG = 219;
	private static final long serialVersionUID = 1L;

	public String infoid;

	private int video_list_count;

	private int video_list_page_count;

	private ArrayList<Video> videoList = new ArrayList<Video>();

	public ChannelDetailInfo() {
	}

	public ChannelDetailInfo(int vid) {
		super(vid);
	}

	public ArrayList<Video> getVideoList() {
		return videoList;
	}

	/**
	 * A null argument empties the current list in place instead of storing null, so getVideoList
	 * keeps returning a non-null list. Any other list is kept by reference, not copied, so later
	 * changes to it by the caller show up here.
	 */
	public void setVideoList(ArrayList<Video> videoList) {
		if (videoList == null) {
			this.videoList.clear();
		} else {
			this.videoList = videoList;
		}

	}

	public void setVideo_list_page_count(int video_list_page_count) {
		this.video_list_page_count = video_list_page_count;
	}

	public void setVideo_list_count(int video_list_count) {
		this.video_list_count = video_list_count;
	}

	public int getVideo_list_page_count() {
		return video_list_page_count;
	}

	public int getVideo_list_count() {
		return video_list_count;
	}

	/**
	 * 虚拟站点 有点像 系列
	 */
	public ArrayList<VirtualSite> virtualSiteList = new ArrayList<VirtualSite>();

	public ArrayList<VirtualSite> getVirtualSiteList() {
		return virtualSiteList;
	}

	private boolean isVideoTitleNumber;

	public boolean isVideoTitleNumber() {
		return isVideoTitleNumber;
	}

	public void setVideoTitleNumber(boolean isVideoTitleNumber) {
		this.isVideoTitleNumber = isVideoTitleNumber;
	}
	
	/**
	 * Scans the list from the start and returns the first video whose getVid() equals vid. It
	 * returns null when none matches or the list is empty.
	 */
	public Video getVideo(long vid){
		Video video = null;
		Iterator<Video> iterator = videoList.iterator();
		while(iterator.hasNext()){
			Video tmpVideo = iterator.next();
			if(tmpVideo.getVid() == vid){
				video = tmpVideo;
				break;
			}
		}
		return video;
	}
	
	/**
	 * True once virtualSiteList holds at least one entry, false while it is empty.
	 */
	public boolean isVirturl(){
		return !virtualSiteList.isEmpty();
	}
	
	private int maxChars;

	public int getMaxChars() {
		return maxChars;
	}

	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
	}

	private int maxBytes;

	public int getMaxBytes() {
		return maxBytes;
	}

	public void setMaxBytes(int maxBytes) {
		this.maxBytes = maxBytes;
	}

	public static class Series implements Serializable {
		private static final long serialVersionUID = 1L;
		public String vid;
		public String title;
		public String vsTitle;
		public String vsValue;
		public int type;
		public String ftAll;
		public String imgurl;
	}
	
	public int defaultSite;
	
	public List<Series> series = new ArrayList<Series>();

	public Map<Integer, Item> itemMap = new HashMap<Integer, Item>();

	public String programNO;

	public int denyDownload;

	public String detailIndex;

	public String errorCode = "";

	public String errorMsg = "";

	private ArrayList<People> directorList = new ArrayList<People>();

	public ArrayList<People> getDirectorList() {
		return directorList;
	}

	private ArrayList<Book> bookList = new ArrayList<Book>();

	public ArrayList<Book> getBookList() {
		return bookList;
	}

	/**
	 * Stores the given list by reference. Unlike setVideoList it gives null no special handling,
	 * so getBookList returns null after setBookList(null).
	 */
	public void setBookList(ArrayList<Book> bankList) {
		this.bookList = bankList;
	}

	public static class Book implements Serializable {

		private static final long serialVersionUID = 5512818389370491719L;

		/**
		 * 书籍名称
		 */
		public String title;

		/**
		 * 书籍图片 Url
		 */
		public String imgUrl;

		public String detailUrl;

		/**
		 * 书籍 EPUB 阅读地址
		 */
		public String readUrl;

		public String bookId = null;

		public String label;

		public String author;
	}

	private ArrayList<People> actorList = new ArrayList<People>();

	public ArrayList<People> getActorList() {
		return actorList;
	}

	public static class People implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
		public String pic;

		/**
		 * 是否导演
		 */
		public boolean isDirector;
	}

	/**
	 * Sharing is allowed unless itemMap holds a non-null ITEM_SHARE_APH item with a nonzero
	 * intValue. An intValue of 0, a null value or a missing key all give true, while an intValue
	 * of 1 gives false.
	 */
	public boolean canPhoneShared() {
		if (itemMap.containsKey(ITEM_SHARE_APH)) {
			Item item = itemMap.get(ITEM_SHARE_APH);
			if (item != null && item.intValue != 0) {
				return false;
			}
		}

		return true;
	}

	public static class Item implements Serializable {
		public int id;
		public int intValue;
		public String data;
	}
}
