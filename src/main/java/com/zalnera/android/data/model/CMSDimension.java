/*
 * Describes one filter dimension: an id, a title, a default tag and a list of Tag options, where
 * each Tag can hold subTags and the dimensionId it belongs to. Compare the ID_* constants with id;
 * CONTENT_* are content-kind values and ORDER_* select a sort order.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CMSDimension extends BaseModel implements
		Serializable {
	private static final long serialVersionUID = -1689255414781616025L;

	public String id;
	public String title;
	public String defaultTag;
	public String canTagDelete;
	public ArrayList<Tag> tagList = new ArrayList<>();
	public static final String ID_CATALOG = "1";
	public static final String ID_AREA = "2";
	public static final String ID_YEAR = "3";
	public static final String ID_CONTENT = "4";
	public static final String ID_PAY = "6";
	public static final String ID_STATUS = "7";
	public static final String CONTENT_SHIPIN = "2";
	public static final String CONTENT_HEJI = "1";
	public static final String CONTENT_JIEMU = "0";

	public static final String ID_QUALITY = "8";
	// 快速筛选
	public static final String QUICK_ID = "0";
	// 功能标识筛选
	public static final String SORT_ID = "-1";
	// 按照更新时间排序
	public static final String ORDER_DATE = "1";
	// 按照热度排序
	public static final String ORDER_RANK = "2";
	// 按照评分排序
	public static final String ORDER_RATE = "3";

	@Override
	public String toString() {
		return null;
	}

	/**
	 * One selectable option. ID_ALL with TAG_ALL, and RECOMMEND_ID with TAG_RECOMMEN, give the id
	 * and title of the all entry and the recommended entry.
	 */
	public static class Tag implements Serializable {
		private static final long serialVersionUID = 4710016410042070436L;
		public static final String ID_ALL = "0";
		public static final String TAG_ALL = "全部";
		public static final String ID_TRIBE_LOGIN = "login";
		public static final String ID_TRIBE_RECOMMEND = "recommendation";
		public static final String TAG_RECOMMEN = "精选";
		public static final String RECOMMEND_ID = "-1";
		public String id;
		public String title;
		public String param;
		public String dimensionId;
		public ArrayList<Tag> subTags;
		public String position;

		public Tag() {
		}

		/**
		 * Leaves dimensionId, subTags and position null; set them separately where needed.
		 */
		public Tag(String id, String title, String param) {
			this.id = id;
			this.title = title;
			this.param = param;
		}

	}

}
