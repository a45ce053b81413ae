/*
 * Holds a recommended-app list response: the result, position and count strings, plus a public
 * list of AppMustRecommandItem records. Each item describes one app: its ids, name, package, icon,
 * picture and download addresses, size, version, mark and detail pictures. Both classes are
 * Serializable, so a whole result can be stored or passed on as one object. The result's toString
 * embeds the list, which in turn prints each item through the item's own toString.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用推荐的列表
 * 
 */
public class AppMustRecommandResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The result, position and count fields are kept as strings that default to "", so their
	 * getters never return null unless a setter passes null.
	 */
	private String result = "";
	private String position = "";
	private String count = "";
	/**
	 * Public and created empty at construction; there is no setter, so callers add items to this
	 * list directly.
	 */
	public ArrayList<AppMustRecommandItem> list = new ArrayList<AppMustRecommandItem>();

	public static class AppMustRecommandItem implements Serializable {

		private static final long serialVersionUID = 3556556652492275550L;

		/**
		 * These are candidate values for mark; mark itself defaults to 0, which matches none of
		 * them.
		 */
		public final static int MARK_NEW = 1;
		public final static int MARK_RECOM = 2;
		public final static int MARK_HOT = 3;

		/**
		 * Unlike the other string fields, index and id default to "0" rather than "".
		 */
		private String index = "0";
		private String id = "0";// 应用的id
		private String slotName = "";
		private String name = "";// 应用的名字
		private String packageName = "";// 应用的packagename
		private String icon = "";// 应用的icon地址
		private String recomPic = "";// 推荐的图片
		private String download = "";// 下载地址
		private String intro = "";// 简介
		private String content = "";

		/**
		 * Defaults to -1, which cannot be confused with a valid zero-based position.
		 */
		private int position = -1;
		private String listId = "";
		private String clickType = "";
		private String activityName = "";

		private String apkSize = "";

		private int downloadCount = 0;

		private int mark = 0;
		
		private String apkVersion ="";
		
		/**
		 * Has no initializer, so it stays null until assigned; toString then prints "null" for it.
		 */
		public ArrayList<String> detailPics;//PM详情界面图片
		
		/**
		 * navName and navID are public fields that default to "" and have no accessors.
		 */
		public String navName ="";//PM 归类接口展示的分类名称 
		public String navID ="";//PM 归类接口的分类ID

		public String getActivityName() {
			return activityName;
		}

		public String getApkSize() {
			return apkSize;
		}

		public String getApkVersion() {
			return apkVersion;
		}

		public String getClickType() {
			return clickType;
		}

		public String getContent() {
			return content;
		}

		public String getDownload() {
			return download;
		}

		public int getDownloadCount() {
			return downloadCount;
		}

		public String getIcon() {
			return icon;
		}

		public String getId() {
			return id;
		}

		public String getIndex() {
			return index;
		}

		public String getIntro() {
			return intro;
		}

		public String getListId() {
			return listId;
		}

		public int getMark() {
			return mark;
		}

		public String getName() {
			return name;
		}

		public String getPackageName() {
			return packageName;
		}

		public int getPosition() {
			return position;
		}

		public String getRecomPic() {
			return recomPic;
		}

		public String getSlotName() {
			return slotName;
		}

		public void setActivityName(String activityName) {
			this.activityName = activityName;
		}

		public void setApkSize(String apkSize) {
			this.apkSize = apkSize;
		}

		public void setApkVersion(String apkVersion) {
			this.apkVersion = apkVersion;
		}

		public void setClickType(String clickType) {
			this.clickType = clickType;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setDownload(String download) {
			this.download = download;
		}

		public void setDownloadCount(int downloadCount) {
			this.downloadCount = downloadCount;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIndex(String index) {
			this.index = index;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public void setListId(String listId) {
			this.listId = listId;
		}

		public void setMark(int mark) {
			this.mark = mark;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public void setRecomPic(String recomPic) {
			this.recomPic = recomPic;
		}

		public void setSlotName(String slotName) {
			this.slotName = slotName;
		}

		/**
		 * Prints every field except position and listId.
		 */
		@Override
		public String toString() {
			return "AppMustRecommandItem [index=" + index + ", id=" + id
					+ ", slotName=" + slotName + ", name=" + name
					+ ", packageName=" + packageName + ", icon=" + icon
					+ ", recomPic=" + recomPic + ", download=" + download
					+ ", intro=" + intro + ", content=" + content
					+ ", clickType=" + clickType + ", activityName="
					+ activityName + ", apkSize=" + apkSize
					+ ", downloadCount=" + downloadCount + ", mark=" + mark
					+ ", apkVersion=" + apkVersion + ", navName=" + navName
					+ ", navID=" + navID + ", detailPics="+detailPics+"]";
		}
	}

	public String getCount() {
		return count;
	}

	public String getPosition() {
		return position;
	}

	public String getResult() {
		return result;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * The list is printed first; for an empty list this shows "list=[]".
	 */
	@Override
	public String toString() {
		return "AppMustRecommandResult [list=" + list + ", result=" + result
				+ ", position=" + position + ", count=" + count + "]";
	}
}
