/*
 * Holds one channel or video entry as a flat bean: identifiers, catalog and people text, prices,
 * display flags and list-position markers, mostly behind plain getters and setters or public
 * fields. A few helpers derive values: parseFtAll unpacks a bit mask, getCatalogs and getCataIds
 * split comma lists, setFlags splits a pipe list, and getCataId falls back to the type. Four more
 * values, fid, pid, metaId and a second tips string, use fluent setters that return this, so calls
 * can be chained. clone copies this object field by field.
 */
package com.zalnera.android.data.model;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Cloneable, which Object.clone requires; without it, clone would log the exception and
 * return null.
 */
public class ChannelInfo extends BaseModel implements Serializable, Cloneable {

	/**
	 * 正常下载
	 */
	public static final int ALLOW_USER_DOWNLOAD = 0;

	/**
	 * 禁止下载
	 */
	public static final int DENY_USER_DOWNLOAD = 1;

	/**
	 * 封号
	 */
	public static final int DENY_USER_DOWNLOAD_TOAST = 2;

	/**
	 * 只能付费下载
	 */
	public static final int ALLOW_VIP_DOWNLOAD = 3;

	/**
	 * 跳转 类型 普it频道详细页
	 */
	public static final String JUMP_KIND_DETAIL = "0";

	/**
	 * 跳转 类型 Url
	 */
	public static final String JUMP_KIND_URL = "1";

	public static final String VS_VALUE_END = "3";

	private String subtitle;
	public String recid;
	public String recIcon;
	public String share_slogan;

	/**
	 * 专题站点的 类型，0表示非专题
	 */
	public int virtualStatus;

	/**
	 * Vr type
	 */
	public String vt;

	/**
	 * 专题站点标题
	 */
	public String vsTitle;

	/**
	 * 专题式样，3代表Vr专题
	 */
	public String vsValue;

	/**
	 * Vr关联的专题ID
	 */
	public String vsEpId;

	/**
	 * Up Hot
	 */
	public int upHot;

	/**
	 * Up Hot Absolute
	 */
	public int upHotAbsolute;

	public String vr = "";

	/**
	 * 主要栏目ID
	 */
	public String cataId;

	/**
	 * 栏目IDs
	 */
	public String cataIds;

	/**
	 * 主要bppCataId
	 */
	public int bppCataId;

	/**
	 * 顶级bppCataId
	 */
	public int topBppCataId;

	/**
	 * 购买的价格
	 */
	public float price;

	/**
	 * Vip价格
	 */
	public double vipPrice;

	/**
	 * 列表价格
	 */
	public double listPrice;

	/**
	 * 打折的价格
	 */
	public double promotePrice;

	/**
	 * 栏目
	 */
	private String catalog = "";

	/**
	 * 导演
	 */
	private String director = "";

	/**
	 * 演员表
	 */
	private String act = "";

	/**
	 * 年份
	 */
	private String year = "";

	/**
	 * 地区
	 */
	private String area = "";
	private String imgurl = "";

	/**
	 * 状态
	 */
	private int state = 0;
	private int totalstate = 0;

	public String imghurl;

	private String note = "";

	/**
	 * 评级
	 */
	private double mark = 0;

	/**
	 * 热度
	 */
	private String hot = "";

	/**
	 * 分辨率
	 */
	private String resolution = "";

	/**
	 * 时长
	 */
	private float duration = 0;

	/**
	 * 清晰度
	 */
	private int bitrate;

	/**
	 * 缩略图
	 */
	private String sloturl = "";

	/**
	 * 栏目
	 */
	private String type = "";

	/**
	 * 视频id
	 */
	private long vid;

	/**
	 * 站点 ID
	 */
	private long siteid;
	private String title = "";

	private String content = "";

	public String username = "";

	/**
	 * 扩展 PlayLink2
	 */
	private Playlink2 playlink2;

	/**
	 * 播放码
	 */
	private String playCode = "";

	private String vip;

	/**
	 * 宽度
	 */
	private double width = 0;

	/**
	 * 高度
	 */
	private double height = 0;

	/**
	 * 豆瓣评分
	 */
	private String douBanScore;
	private String corner; // 角标字段

	private String flagurl;
	private String jumpkind;
	private String jumpurl;

	public boolean mIsCloudPlay = false;

	/**
	 * 集团云播放权限
	 */
	public boolean mIsTribeCloudPlay = false;

	/**
	 * 今日
	 */
	public boolean isCurrentday = false;

	/**
	 * 是否是第一个
	 */
	public boolean isFirstItem = false;

	/**
	 * 是否是最后一个
	 */
	public boolean isLastItem = false;

	private long modifyTime;

	private String tips = "";

	/**
	 * 连载
	 */
	public int contype;

	/**
	 * 持续时间
	 */
	public int durationSecond;

	public String episodeLastTime;

	/**
	 * 更新频率
	 */
	private String fixupdate;

	private String[] flags;

	/**
	 * Bit mask of the kind parseFtAll unpacks. The static method takes the mask as an argument and
	 * does not read this field itself.
	 */
	public int ftAll;

	/**
	 * 图标
	 */
	public int icon;
	/**
	 * 上线时间
	 */
	public String onlineTime = "";

	/**
	 * 支付
	 */
	public int pay;

	public ArrayList<Object> properties;

	private long pv;

	public long pv7;

	private int recType;

	private String recTypeInfo;

	private String vtype;

	/**
	 * Sets only vid; every other field keeps its declared default.
	 */
	public ChannelInfo(long vid) {
		this.vid = vid;
	}

	public ChannelInfo() {
	}

	/**
	 * Return true if is sport channel.
	 */
	public static boolean isSport(ChannelInfo channel) {
		// False for a null channel. Otherwise the type field must equal "5" exactly, so a null
		// type or one with extra spaces gives false.
		return channel != null && "5".equals(channel.type);
	}

	/**
	 * Return int array contains ft all flags.
	 */
	public static int[] parseFtAll(int ftAll) {
		// A negative mask returns null, while a mask with none of bits 0 to 4 set returns an empty
		// array.
		if (ftAll < 0) {
			return null;
		}

		// Tests bits 4 down to 0 and records the index of each set bit, so results come out in
		// descending order and bits above 4 are ignored. For ftAll 5 (binary 101) the loop adds 2
		// and then 0, giving {2, 0}; for ftAll 32 it gives an empty array.
		List<Integer> tmpList = new ArrayList<Integer>();
		int otherFt = 4;
		while (otherFt >= 0) {
			int tmpFt = 1 << otherFt;
			if ((ftAll & tmpFt) > 0) {
				tmpList.add(otherFt);
			}
			otherFt--;
		}

		// Copies the boxed list into a primitive array in the same order.
		int[] fts = new int[tmpList.size()];
		int m = 0;
		for (int i : tmpList) {
			fts[m++] = i;
		}
		return fts;
	}

	@Override
	public String toString() {
		return "{vid: " + vid + ", type: " + type + "}";
	}

	@Override
	public Object clone() {
		// Object.clone copies field values, so reference fields such as flags, properties and
		// playlink2, and in a ChannelDetailInfo its video and people lists, point to the same
		// objects in both copies. If clone throws, the error is logged and null is returned, so
		// callers must handle null.
		ChannelInfo channelInfo = null;
		try {
			channelInfo = (ChannelInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			LogUtils.error(e.toString(), e);
		}
		return channelInfo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	/**
	 * Get actor list
	 */
	public String getAct() {
		return act;
	}

	/**
	 * Set actor list
	 */
	public void setAct(String act) {
		this.act = act;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getTotalstate() {
		return totalstate;
	}

	public void setTotalstate(int totalstate) {
		this.totalstate = totalstate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getMark() {
		return mark;
	}

	public void setMark(double mark) {
		this.mark = mark;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getResolution() {
		return resolution;
	}

	public int getBitrate() {
		return bitrate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	/**
	 * The float is widened to double and cast to int, which truncates toward zero: 12.9 gives 12
	 * and -0.5 gives 0.
	 */
	public int getDuration() {
		double doubleValue = this.duration;
		return (int) doubleValue;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	/**
	 * @return the vid
	 */
	public long getVid() {
		return vid;
	}

	/**
	 * @param vid
	 *            the vid to set
	 */
	public void setVid(long vid) {
		this.vid = vid;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public String getSloturl() {
		return sloturl;
	}

	public void setSloturl(String sloturl) {
		this.sloturl = sloturl;
	}

	public long getSiteid() {
		return siteid;
	}

	public void setSiteid(long siteid) {
		this.siteid = siteid;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setPv(long pv) {
		this.pv = pv;
	}

	public long getPv() {
		return pv;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getFixupdate() {
		return fixupdate;
	}

	public void setFixupdate(String fixupdate) {
		this.fixupdate = fixupdate;
	}

	public String getVtype() {
		return vtype;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public int getRecType() {
		return recType;
	}

	public void setRecType(int recType) {
		this.recType = recType;
	}

	public String getRecTypeInfo() {
		return recTypeInfo;
	}

	public void setRecTypeInfo(String recTypeInfo) {
		this.recTypeInfo = recTypeInfo;
	}

	public String getSubChannel() {
		return subChannel;
	}

	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	/**
	 * Starts as an empty string like the other text fields, so getSubChannel returns "" until set.
	 */
	private String subChannel = "";

	public long getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(long modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getCorner() {
		return corner;
	}

	public void setCorner(String corner) {
		this.corner = corner;
	}

	public void setFlagurl(String flagurl) {
		this.flagurl = flagurl;
	}

	public String getFlagurl() {
		return flagurl;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getDouBanScore() {
		return douBanScore;
	}

	public void setDouBanScore(String douBanScore) {
		this.douBanScore = douBanScore;
	}

	public Playlink2 getPlaylink2() {
		return playlink2;
	}

	public void setPlaylink2(Playlink2 playlink2) {
		this.playlink2 = playlink2;
	}

	public String getPlayCode() {
		return playCode;
	}

	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}

	public String getJumpkind() {
		return jumpkind;
	}

	public void setJumpkind(String jumpkind) {
		this.jumpkind = jumpkind;
	}

	public String getJumpurl() {
		return jumpurl;
	}

	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}

	private long mFid;

	/**
	 * Stores the value and returns this so calls can be chained, as in new
	 * ChannelInfo(vid).fid(1).pid(2); the overload with no argument reads the value back.
	 */
	public ChannelInfo fid(long fid) {
		mFid = fid;
		return this;
	}

	public long fid() {
		return mFid;
	}

	private long mPid;

	public ChannelInfo pid(long pid) {
		mPid = pid;
		return this;
	}

	public long pid() {
		return mPid;
	}

	private long mMetaId;

	public ChannelInfo metaId(long metaId) {
		mMetaId = metaId;
		return this;
	}

	public long metaId() {
		return mMetaId;
	}

	/**
	 * Separate from the tips field behind getTips and setTips. tips(String) changes only this
	 * value, and tips() returns null until it is set, while getTips starts as an empty string.
	 */
	private String mTips;

	public ChannelInfo tips(String tips) {
		mTips = tips;
		return this;
	}

	public String tips() {
		return mTips;
	}

	public String[] getFlags() {
		return flags;
	}

	public void setFlags(String[] flags) {
		this.flags = flags;
	}

	/**
	 * Splits on a literal pipe; the backslashes escape | because split takes a regular expression.
	 * "a|b" gives {"a", "b"}, split drops trailing empty parts, and a null argument throws
	 * NullPointerException.
	 */
	public void setFlags(String flags) {
		this.flags = flags.split("\\|");
	}

	/**
	 * Returns cataId whenever it is non-null, even when it is empty; only a null cataId falls back
	 * to the type field.
	 */
	public String getCataId() {
		return cataId != null ? cataId : getType();
	}

	public String[] getCatalogs() {
		// Null, empty or the literal text "null" give null. Otherwise the catalog is split on
		// commas, so "a,b" gives {"a", "b"}, and spaces are not trimmed.
		return !TextUtils.isEmpty(catalog) && !"null".equals(catalog) ? catalog.split(",") : null;
	}

	/**
	 * Follows the same rule as getCatalogs, applied to cataIds.
	 */
	public String[] getCataIds() {
		return !TextUtils.isEmpty(cataIds) && !"null".equals(cataIds) ? cataIds.split(",") : null;
	}
}
