/*
 * Holds one page of recommendation results and the data each recommended item needs for display.
 * Each RecommendItem keeps a list of EpgCata categories. setEpgCatas sorts that list in place,
 * ascending by type and then by level, and also derives firstCata from it. The text helpers
 * (getCataText, getSubCataText, getLabel, isMovie and getMaskText) read the list in its stored
 * order, which is the sorted order once it has gone through setEpgCatas. getMaskText picks its
 * badge text from isMovie, vt, duration, updateTo and videoStatus.
 */
package com.zalnera.android.data.model;

import android.text.TextUtils;

import com.zalnera.android.data.wonderful.BaseVisibilityVideoItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.TimeUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RecommendResult {

	private String keyword;
	private int pageIndex;
	private int pageSize;
	/**
	 * Set separately from items, so it can differ from items.size().
	 */
	private int total;
	private List<RecommendItem> items;
	private String tip;
	private String cursor;
	private String nextCursor;

	public String getKeyword() {
		return keyword;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setItems(List<RecommendItem> items) {
		this.items = items;
	}

	public int getTotal() {
		return total;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public List<RecommendItem> getItems() {
		return items;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	/**
	 * A category entry. Its natural order is by type first, then by level, both ascending.
	 */
	public static class EpgCata implements Comparable {

		private int type;
		private String name;
		private int level;

		public int getLevel() {
			return level;
		}

		/** it's ascending order */
		public int compareCata(EpgCata another) {
			// A null argument returns -1, so this entry counts as smaller than null.
			if (another == null) {
				return -1;
			}
			if (this.type == another.type) {
				// The values are subtracted directly. For example, type 1 level 2 against type 1
				// level 1 gives 1, so the level-2 entry sorts after the level-1 entry.
				return this.level - another.level;
			}
			return this.type - another.type;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		@Override
		public int compareTo(Object arg0) {
			// The cast throws ClassCastException if a list mixes in anything that is not an
			// EpgCata.
			return compareCata((EpgCata) arg0);
		}

	}

	/**
	 * One recommended video. Category-based results depend on epgCatas having been passed through
	 * setEpgCatas.
	 */
	public static class RecommendItem extends BaseVisibilityVideoItem {
		private String title;
		private long id;
		private int vt;
		private String coverPic;
		private String videoPic;
		private int duration;
		private double score;
		private String reason; // 推荐理由
		private List<String> tags;
		private List<Map<String, String>> actors;
		private List<Map<String, String>> directors;// 导演
		private int reasonId;
		private String algorithm; // 推荐算法
		private double vipPrice;// vip价格
		private String adUrl;// 广告页url
		private String extraSocre;// 额外分数
		private int icon;// 图标
		private String recstats;
		private int contentType;
		private List<EpgCata> epgCatas;
		private long views;
		private int years;
		private List<String> areas;
		private String updateTo;
		private String reasonTitle;
		private int videoStatus;
		private int isPay;
		private int virtualStatus;
		private int bkType;// 内容推荐对应的bktype
		private String firstCata;// 第一分类
		private int isVip;

		// 节目id
		public long setid;
		// 节目类型
		public String setvt;

		/**
		 * 获取分数
		 * 
		 * @return
		 */
		public double getScore() {
			return score;
		}

		public String getCataText() {
			String result = "";
			// A null or empty category list yields an empty string, not null.
			if (epgCatas == null || epgCatas.size() == 0) {
				return "";
			}

			for (int i = 0; i < epgCatas.size(); i++) {
				String cata = epgCatas.get(i).name;
				// Each non-empty name gets a leading space, and trim() removes the first one. For
				// example, names "A", "" and "B" give "A B".
				result += (TextUtils.isEmpty(cata) ? "" : " " + cata);
			}

			return result.trim();
		}

		public List<EpgCata> getCatas() {
			return epgCatas;
		}

		/**
		 * 获取副分类
		 * 
		 * @return
		 */
		public String getSubCataText() {
			String result = "";
			if (epgCatas == null || epgCatas.size() == 0) {
				return "";
			}

			boolean isFirst = true;
			for (EpgCata cata : epgCatas) {
				// Only entries with level greater than 1 and a non-empty name are joined,
				// separated by commas. For example, (level 1 "A"), (level 2 "B") and (level 3 "C")
				// give "B,C".
				if (cata.level > 1 && !TextUtils.isEmpty(cata.name)) {
					result += (isFirst ? "" : ",") + cata.name;
					isFirst = false;
				}
			}

			return result.trim();
		}

		public List<String> getTags() {
			return tags;
		}

		/** 获取推荐原因 */
		public String getReason() {
			return reason;
		}

		public List<Map<String, String>> getActors() {
			return actors;
		}

		public List<Map<String, String>> getDirectors() {
			return directors;
		}

		/** 获取标题 */
		public String getTitle() {
			return title;
		}

		public String getSimpleTitle() {
			// Requires a non-null title. Each hyphen is padded with spaces and both bracket
			// characters become spaces. For example, "A-B【C】" becomes "A - B C " with a trailing
			// space.
			return title.replaceAll("-", " - ").replaceAll("【", " ").replaceAll("】", " ");
		}

		@Override
		public String toString() {
			return "";
		}

		/** 获取视频id */
		public long getId() {
			return id;
		}

		/**
		 * Returns the name of the first entry that is not type 1 and is not named "其他". If there
		 * is no such entry, it returns the name of the last type-1 entry seen, or "" if there is
		 * none.
		 */
		public String getLabel() {

			String result = "";
			if (epgCatas == null || epgCatas.size() == 0) {
				return "";
			}

			for (int i = 0; i < epgCatas.size(); i++) {
				EpgCata epg = epgCatas.get(i);

				if (epg.type == 1) {
					// A later type-1 entry overwrites an earlier one. In the sorted order, type-1
					// entries come before higher types.
					result = epg.getName();
				} else if (!"其他".equals(epg.getName())) {
					// This returns immediately, so a matching non-type-1 entry always wins over
					// any type-1 name.
					return epg.getName();
				}
			}

			if ("".equals(result)) {
				result = "";
			}
			return result;
		}

		public String getCoverPic() {
			return coverPic;
		}

		public String getVideoPic() {
			return videoPic;
		}

		/** 获得type */
		public int getVt() {
			return vt;
		}

		/** 视频长度 */
		public int getDuration() {
			return duration;
		}

		public String getAlgorithm() {
			return algorithm;
		}

		public int getReasonId() {
			return reasonId;
		}

		public double getVipPrice() {
			return vipPrice;
		}

		public String getAdUrl() {
			return adUrl;
		}

		public String getExtraSocre() {
			return extraSocre;
		}

		public int getIcon() {
			return icon;
		}

		public String getRecstats() {
			return recstats;
		}

		public int getContentType() {
			return contentType;
		}

		public long getViews() {
			return views;
		}

		public int getYears() {
			return years;
		}

		public List<String> getAreas() {
			return areas;
		}

		public String getUpdateTo() {
			return updateTo;
		}

		public String getReasonTitle() {
			return reasonTitle;
		}

		public int getVideoStatus() {
			return videoStatus;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setId(long id) {
			this.id = id;
		}

		public void setVt(int vt) {
			this.vt = vt;
		}

		public void setCoverPic(String coverPic) {
			this.coverPic = coverPic;
		}

		public void setVideoPic(String videoPic) {
			this.videoPic = videoPic;
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public void setScore(double score) {
			this.score = score;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public void setTags(List<String> tags) {
			this.tags = tags;
		}

		public void setActors(List<Map<String, String>> actors) {
			this.actors = actors;
		}

		public void setDirectors(List<Map<String, String>> directors) {
			this.directors = directors;
		}

		public void setReasonId(int reasonId) {
			this.reasonId = reasonId;
		}

		public void setReasonTitle(String reasonTitle) {
			this.reasonTitle = reasonTitle;
		}

		public void setAlgorithm(String algorithm) {
			this.algorithm = algorithm;
		}

		public void setVipPrice(double vipPrice) {
			this.vipPrice = vipPrice;
		}

		public void setAdUrl(String adUrl) {
			this.adUrl = adUrl;
		}

		public void setExtraSocre(String extraSocre) {
			this.extraSocre = extraSocre;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public void setRecstats(String recstats) {
			this.recstats = recstats;
		}

		public void setContentType(int contentType) {
			this.contentType = contentType;
		}

		public List<EpgCata> getEpgCatas() {
			return epgCatas;
		}

		/**
		 * The passed list itself is stored and sorted, so the caller's list is reordered too.
		 */
		public void setEpgCatas(List<EpgCata> epgCatas) {
			this.epgCatas = epgCatas;
			if (epgCatas != null) {
				Collections.sort(RecommendItem.this.epgCatas);
				// Scans from the end for the first entry whose type is 1, 2 or 3, skipping other
				// types. After sorting, that is the highest-level entry of the largest such type.
				// For example, (1,1),(2,1),(2,2),(4,1) picks (2,2). If no entry matches, or the
				// list is null, firstCata keeps its previous value.
				for (int i = epgCatas.size() - 1; i >= 0; i--) {
					EpgCata epgCata = epgCatas.get(i);
					if (epgCata.getType() == 3) {
						firstCata = epgCata.getName();
						break;
					} else if (epgCata.getType() == 2) {
						firstCata = epgCata.getName();
						break;
					} else if (epgCata.getType() == 1) {
						firstCata = epgCata.getName();
						break;
					}
				}
			}
		}

		public void setViews(long views) {
			this.views = views;
		}

		public void setYears(int years) {
			this.years = years;
		}

		public void setAreas(List<String> areas) {
			this.areas = areas;
		}

		public void setUpdateTo(String updateTo) {
			this.updateTo = updateTo;
		}

		public void setVideoStatus(int videoStatus) {
			this.videoStatus = videoStatus;
		}

		/**
		 * Returns "" when no case below applies.
		 */
		public String getMaskText() {

			String result = "";
			if (isMovie()) {
				// For movies, shows extraSocre as-is, but only if it parses to a positive number.
				if (ParseUtil.parseDouble(extraSocre) > 0) {
					result = extraSocre;
				}
			} else {
				if (vt == 3) {
					if (duration > 0) {
						// vt 3 formats duration. The value is multiplied by 1000 before it goes to
						// TimeUtil.stringForHMS.
						result = TimeUtil.stringForHMS(duration * 1000);
					}
				} else if (vt == 21) {
					// For vt 21, a non-numeric updateTo is shown verbatim. A positive number
					// becomes a full-set or progress text depending on videoStatus. For example,
					// "12" with status 3 gives "12集全", and with status 4 gives "更新至12集".
					if (!TextUtils.isDigitsOnly(updateTo)) {
						result = updateTo;
					} else if (ParseUtil.parseInt(updateTo, 0) > 0) {
						if (videoStatus == 3) {
							result = updateTo + "集全";
						} else if (videoStatus == 4) {
							result = "更新至" + updateTo + "集";
						}
					}
				}
			}

			return result;
		}

		public String getFirstCata() {
			return firstCata;
		}

		/**
		 * True if any category entry has both type 1 and level 1. A null or empty list gives
		 * false.
		 */
		public boolean isMovie() {
			if (epgCatas == null || epgCatas.size() == 0) {
				return false;
			}

			for (int i = 0; i < epgCatas.size(); i++) {
				EpgCata epg = epgCatas.get(i);
				if (epg.type == 1 && epg.level == 1) {
					return true;
				}
			}
			return false;
		}

		public int getIsPay() {
			return isPay;
		}

		public void setIsPay(int isPay) {
			this.isPay = isPay;
		}

		public int getVirtualStatus() {
			return virtualStatus;
		}

		public void setVirtualStatus(int virtualStatus) {
			this.virtualStatus = virtualStatus;
		}

		public int getBkType() {
			return bkType;
		}

		public void setBkType(int bkType) {
			this.bkType = bkType;
		}

		public void setIsVip(int isVip) {
			this.isVip = isVip;
		}

		public int getIsVip() {
			return isVip;
		}
	}
}
