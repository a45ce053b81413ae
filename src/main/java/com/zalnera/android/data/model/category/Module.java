/*
 * Model for one content module on a category page. It holds display settings, the template id,
 * item lists and the nested item types used in those lists. DlistItem is the main item type and
 * can carry a sublist of DsublistItem entries. Head, Body and Tail are DsublistItem subtypes for a
 * module's sections. hasBorder reads unline, and getVisibilityPercents uses templateId, pos and
 * the current list entry to choose between the inherited visibility measure and 0.
 */
package com.zalnera.android.data.model.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.wonderful.BaseVisibilityVideoItem;

import java.util.List;

public class Module extends BaseVisibilityVideoItem {
	private static final long serialVersionUID = 1L;
	public String skin;
	public String icon;
	public String title;
	public String showslogan;
	public String showcount;
	public String unline;
	public String link;
	public String target;
	public String adPosId;

	public String subTitle;
	public String listTitle;
	public String address;
	public String gid;
	public long listSid;
	public Object nativeAdController;

	/**
	 * The element type is left open, but getVisibilityPercents casts entries of list to DlistItem
	 * for the three horizontal templates it checks.
	 */
	public List<? extends BaseModel> list;
	public List<? extends BaseModel> otherList;
	public List<? extends BaseModel> linkList;

	public Head head;
	public Body body;
	public Tail tail;
	public String uuid;
	public String adStyle;
	public String templateId;
	public String fixed;
	public String img;
	public String filter;
	public float scale;
	public RecommendResult recomResult;
	public BaseModel model;
	public AdInfo adInfo = null;
	public boolean refresh = false;
	public int currentGroup;
	/**
	 * getVisibilityPercents reduces pos modulo list.size() to pick the current item, so pos can
	 * grow past the end of the list.
	 */
	public int pos;
	public int itemsize;
	public String moudleId;
	public String source;

	/**
	 * One entry in a module's list. It carries images, texts, link target, corner badge colours
	 * and texts, ids, optional vine and info objects, and an optional sublist of DsublistItem.
	 */
	public static class DlistItem extends BaseItemModel {
		private static final long serialVersionUID = 1L;
		public String id;
		public String img;
		public String imgBg;
		public String title;
		public String subTitle;
		public String target;
		public String link;
		public String address;
		public String txtcolor;
		public String bgcolor;
		public String overLap;
		public String ptitle;
		public String articon;
		public String cornericon;
		public String tticon;
		public String outFromPage;
		public String chosen;
		public String coverPic;
		public List<DsublistItem> sublist;
		public Bundle bundle;
		public boolean adCover;
		public Style style;
		public String date;
		public Info info;
		public String icon;
		public String iconed;
		public long vid;
		public long sid;
		public VineInfo vine;
		public long preonline;
		public long offline;
		public long newsid;
		public String danmu;
		public boolean isShowRedDot;
		public String newCornerText;
		public String newCornerBgColor;
		public String newCornerTextColor;
		public String newOverlapLeft;
		public String newOverlapRight;
		public String week;
		public String clkNum;
		public String algorithm;//算法反馈
		
		public String acu;
		public String avatar;
		public String featured;
		public String placeholder;
		public long cid;
		public String anchor;	
		public String source;
		public String starttime;
		public String endtime;
		public String dateTime;
		
		
		public static final String FEATURE_CHOSEN ="1";//chosen专属
		public static final String FEATURE_NEGATIVE_SCREEN ="3";//负一屏专属
		public String fixed;
		
		public boolean isLocked;// 综艺属性
	}

	/**
	 * Vine URL and title attached to a DlistItem. A non-empty url makes the item count as playable
	 * in getVisibilityPercents.
	 */
	public static class VineInfo {
		public String url;
		public String title;
	}
	
	public static class DlinkItem extends BaseItemModel {
		public String title;
		public String target;
		public String link;
	}

	public static class DsublistItem extends DlistItem {
		public int parentIndex;
	}

	public static class Head extends DsublistItem {
		private static final long serialVersionUID = -6576866168268882990L;
		public String subtitle;
	}

	/**
	 * Descriptive strings for an item's content, reached through DlistItem.info.
	 */
	public static class Info extends BaseItemModel {
		public String actors;
		public String directors;
		public String duration;
		public String episodes;
		public String showtime;
		public String score;
		public String summary;
	}

	public static class Style extends BaseItemModel {
		public String sttcolor;// 字体颜色
	}

	public static class Body extends DsublistItem {

		// 1:表示焦点图栏目，2：表示非焦点图栏目
		public int focus = 1;

	}

	/**
	 * Tail declares no fields of its own and keeps only what DsublistItem provides.
	 */
	public static class Tail extends DsublistItem {
	}

	/**
	 * 判断模块是否需要显示边框或者分隔线
	 */
	public boolean hasBorder() {
		// A null, empty or "0" unline gives true, so a border is shown. Any other value, such as
		// "1", gives false.
		return TextUtils.isEmpty(unline) || "0".equals(unline);
	}

	/**
	 * Reports visibility only when the module has something to play. For t_horizontal_3,
	 * t_hscroll_3 and t_horizontal_7, the inherited measure is used only when the current item has
	 * a vine URL or danmu text. For t_vertical_3 it always delegates. Every other template returns
	 * 0.
	 */
	@Override
	public int getVisibilityPercents(View view) {
        if ("t_horizontal_3".equals(templateId)
                || "t_hscroll_3".equals(templateId)
                || "t_horizontal_7".equals(templateId)) {
            if (list != null && !list.isEmpty()) {
                // Example: pos 7 over a 3-item list gives index 1, so the position wraps around
                // the list.
                int currentIndex = pos % list.size();
                if (list.size() > currentIndex) {
                    DlistItem item = (DlistItem) list.get(currentIndex);
                    // && binds tighter than ||. The check therefore passes when vine is set with a
                    // non-empty url, or when danmu is non-empty, and in both cases only for a
                    // non-null item.
                    if (item != null && (item.vine != null && !TextUtils.isEmpty(item.vine.url) || !TextUtils.isEmpty(item.danmu))) {
                        return super.getVisibilityPercents(view);
                    }
                }
            }

            // A null or empty list, or a current item with nothing to play, reports 0.
            return 0;
        } else if ("t_vertical_3".equals(templateId)) {
			return super.getVisibilityPercents(view);
		}
		return 0;
	}

	@Override
	public String toString() {
		return null;
	}

}
