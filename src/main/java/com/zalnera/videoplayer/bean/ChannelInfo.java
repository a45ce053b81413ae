package com.zalnera.videoplayer.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shallow copy: fields are shared with the original, so flags, properties and playlink2 point to
 * the same objects in both copies.
 */
public class ChannelInfo  implements Serializable, Cloneable {
	
	public Object clone() {
		Object o = null;
		try {
			// ChannelInfo implements Cloneable, so this catch is not reached in practice; if it
			// were, clone would return null.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			
		}
		return o;
	}
	
	/**
	 * 搜索时，关键字匹配规则
	 */
	public enum SEARCH_TYPE{
		SEARCH_TYPE_NO, //不搜索
		SEARCH_TYPE_STRING,//关键字原文搜索
		SEARCH_TYPE_FIRSTCHRACTOR,//关键字的首字母搜索
		SEARCH_TYPE_SMART//关键字智能搜索
	};
	
	/**
	 * 用户过滤频道时，分标签，不混合在一起 
	 *
	 */
	public enum CHANNEL_FILTER_FLAG{
		FLAG_HD,    //高清
		FLAG_RATE, //评分
		FLAG_NEWUPDATE,//最近更新
		FLAG_BD,//蓝光
		FLAG_3D,//3D
		FLAG_TRAILER,//预告 或者 片花
		FLAG_BLOOPER, //幕后  
		FLAG_CAM;//独家

		/**
		 * 标签对应的单字母标记
		 */
		@Override
		public final String toString() {
			// FLAG_HD has no case of its own and falls to the default "h".
			switch (this) {
			case FLAG_RATE:
				return "r";
			case FLAG_NEWUPDATE:
				return "n";
			case FLAG_BD:
				return "b";
			case FLAG_3D:
				return "d";
			case FLAG_TRAILER:
				return "p";
			case FLAG_BLOOPER:
				return "f";
			case FLAG_CAM:
				return "v";
			default:
				return "h";
			}
		}
	}
	/**
	 * 用户排序频道时，排序方式 
	 *
	 */
	public enum CHANNEL_SORT{		
		SORT_STADARD,	 //综合
		SORT_DATE,
		SORT_RANK_LONG,
		SORT_RANK_SHORT,
		SORT_NAME,
		SORT_RATE;//评分

		/**
		 * 排序方式对应的单字母标记
		 */
		@Override
		public final String toString() {
			// SORT_STADARD falls to the default "h", the same letter as SORT_RANK_LONG, so the two
			// cannot be told apart by their string form.
			switch (this) {
			case SORT_DATE:
				return "n";
			case SORT_RANK_LONG:
				return "h";
			case SORT_RANK_SHORT:
				return "t";
			case SORT_NAME:
				return "a";
			case SORT_RATE:
				return "g";
			default:
				return "h";
			}
		}
	};
	
	/**
	 * 频道Id
	 */
	private long vid;
	/**
	 * 频道Id
	 * @return
	 */
	public long getVid(){
		return vid;
	}
	
	public ChannelInfo(){	}
	
	public ChannelInfo(long pid){
		this.vid = pid;
	}

	/**
	 * 频道Id set
	 * @param vid
	 */
	public void setVid(long vid){
		this.vid = vid;
	}
	
	/**
	 * 频道的类型，如电影、动漫等
	 */
	 private String vtype;
	 
	/**
	 * 频道的二级类型
	 */
	 private String subChannel = "";

	/**
	 * 频道的播放代码
	 * 
	 */
	private String playCode = "";	 

	/**
	 * 频道名称
	 */
	private String title = "";

	/**
	 * @return the vtype
	 */
	public String getVtype() {
		return vtype;
	}

	/**
	 * @param vtype the vtype to set
	 */
	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	/**
	 * @return the subChannel
	 */
	public String getSubChannel() {
		return subChannel;
	}

	/**
	 * @param subChannel the subChannel to set
	 */
	public void setSubChannel(String subChannel) {
		this.subChannel = subChannel;
	}

	/**
	 * @return the playCode
	 */
	public String getPlayCode() {
		return playCode;
	}

	/**
	 * @param playCode the playCode to set
	 */
	public void setPlayCode(String playCode) {
		this.playCode = playCode;
	}

	/**
	 * 频道的类别
	 */
	private String type = "";
	
	/**
	 * 频道的类别Id
	 */
	public String cataId;
	
	/**
	 * 频道的类别Id，未设置时返回频道的类别
	 */
	public String getCataId(){
		// Reads the public field directly; only null falls back to the type, while an empty string
		// is returned as it is.
		return cataId!=null?cataId:getType();
	}

	/**
	 * 频道目录(备注 ： 多级目录)
	 */
	private String catalog = "";

	/**
	 * 在线时间
	 */
	public String onlineTime = "";
	
	/**
	 * 频道播放次数
	 */
	private int pv;

	/**
	 * 演员
	 */
	private String act = "";

	/**
	 * 地区
	 */
	private String area = "";

	/**
	 * 图片地址
	 */
	private String imgurl ="";
	
	/**
	 * 频道小图地址
	 */
	private String sloturl = "";

	/**
	 * 频道播放状态
	 */
	private int state = 0;

	/**
	 * 频道更新到几集
	 */
	private int totalstate = 0;

	/**
	 * 备注
	 */
	private String note = "";

	/**
	 * 导演
	 */
	private String director = "";

	/**
	 * 评分 
	 */
	private double mark = 0.0;

	/**
	 * 热度  
	 */
	private String hot = "";

	/**
	 * 视频格式
	 */
	private String resolution = "";

	/**
	 * 时长
	 */
	private float duration = 0;

	/**
	 * 时长（秒）
	 */
	public int durationSecond;

	/**
	 * Not covered by clone beyond a shallow copy, and not written by any method here.
	 */
	public int ftAll;

	/**
	 * 频道描述
	 */
	private String content = "";

	/**
	 * 播放宽度  
	 */
	private double width= 0;

	/**
	 * 播放高度
	 */
	private double height = 0;
	
	/**
	 * 年份
	 */
	private String year = "";
	
	/**
	 * VIP等级
	 */
	private String vip;
			
	/**
	 * 频道更新角标，APP展示使用
	 */
	public String vt;
	/**
	 * APP展示使用
	 */
	public String vsTitle;
	/**
	 * APP展示使用
	 */
	public String vsValue;
	
	/**
	 * 频道产品类型，电影或电视剧
	 * 1—电影
	 * 2—电视剧
	 * 3—片花
	 */
	public int contype;
	
	/**
	 * 此片包括预告片花在内共X条内容，APP展示使用
	 */
	public int pv7;
	
	/**
	 * 影片产品形态
	 */
	public int virtualStatus;
	/**
	 * 付费状态
	 * 0 非付费
	 * 1 付费
	 * 2 VIP
	 */
	public int pay;
	
	/**
	 * 全局平台通用角标
	 * 0:null
	 * 1:新
	 * 2:独家
	 */
	public int upHot;
	
	/**
	 * 频道上线角标
	 */
	public int upHotAbsolute;
	
	/**
	 * 推荐类型的文案
	 */
	private String recTypeInfo;
	
	/**
	 * 推荐图标
	 */
	public String recIcon;
	
	/**
	 * 推荐ID，用于记录行为数据
	 */
	public String recid;
	/*1–秒杀 2–剩X分X秒 3–新更新X集 4–亮的 5–更新
	8–剩X天 9–数字 10–预约 11–取消预约*/
	private int recType;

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
	
	/**
	 * 图标文件路径 （路径和名称）
	 */
	private String flagurl;
	
	public String getFlagurl(){
		return flagurl;
	}
	
	private String[] flags;
	
	/**
	 * 图标文件路径 （路径和名称）
	 */
	public String[] getFlags() {
		return flags;
	}
	
	/**
	* 图标文件路径 （路径和名称）
	* @param str
	*/
	public void setFlags(String str) {
		
		// Null or empty input leaves the existing flags array unchanged instead of clearing it.
		if(TextUtils.isEmpty(str)) return;
		
		// String.split takes a regex, so the bar is escaped to split on the literal character;
		// for example "a|b" gives {"a","b"}.
		this.flags = str.split("\\|");
	}
	
	/**
	* 图标文件路径 （路径和名称）
	* @param flags
	*/
	public void setFlags(String[] flags) {
		this.flags = flags;
	}
	
	/**
	 * 点播副标题
	 */
	private String subtitle;
	/**
	 * 点播副标题
	 */
	public String getSubtitle(){
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	
	/**
	 * 码率
	 */
	private int bitrate;
	/**
	 * 码率
	 */
	public int getBitrate(){
		return bitrate;
	}
	
	
	/**
	 * 播放域名
	 */
	private Playlink2 playlink2;
	/**
	 * 播放域名
	 */
	public Playlink2 getPlaylink2() {
		return playlink2;
	}

	public void setPlaylink2(Playlink2 playlink2) {
		this.playlink2 = playlink2;
	}
	
	public ArrayList<Property> properties;
	/**
	 * 微促销标签属性
	 *
	 */
	public static class Property {
		public int pid;
		/**
		 * 标签类别
		 */
		public int id;
		/**
		 * 显示标题
		 */
		public String title;
		/**
		 * 标签参数
		 */
		public String pTitle;
	}
	
	/**
	* 频道播放状态
	*/
	public int getState() {
		return state;
	}

	/**
	* 频道更新到几集
	*/
	public int getTotalstate() {
		return totalstate;
	}

	/**
	* 频道目录
	*/
	public String getCatalog() {
		return catalog;
	}

	/**
	* 频道播放次数
	*/
	public int getPv() {
		return pv;
	}

	/**
	* 频道描述
	*/
	public String getContent() {
		return content;
	}

	/**
	* 备注
	*/
	public String getNote() {
		return note;
	}

	/**
	* 导演
	*/
	public String getDirector() {
		return director;
	}

	/**
	* 演员
	*/
	public String getAct() {
		return act;
	}

	/**
	* 频道类别
	*/
	public String getType() {
		return type;
	}

	/**
	* 频道名称
	*/
	public  String getTitle() {
		return title;
	}

	/**
	* 频道地区
	*/
	public String getArea() {
		return area;
	}

	/**
	* 评分
	*/
	public double getMark() {
		return mark;
	}

	/**
	* 图片地址
	*/
	public String getImgurl() {
		return imgurl;
	}
	
	/*
	 * 频道小图片
	 */
	public String getSloturl(){
		return sloturl;
	}

	/**
	* 热度
	*/
	public String getHot() {
		return hot;
	}

	/**
	* 视频格式
	*/
	public String getResolution() {
		return resolution;
	}

	/**
	* 时长
	*/
	public int  getDuration() {
		// Truncates toward zero, so 59.9 becomes 59.
		return (int)duration;
	}

	/**
	* 播放宽度
	*/
	public double getWidth() {
		return width;
	}

	/**
	* 播放高度
	*/
	public double getHeight() {
		return height;
	}
	
	public String getYear(){
		return year;
	}

	/**
	* VIP等级
	*/
	public String getVip() {
		return vip;
	}
	
	/**
	* set 演员
	* @param act
	*/
	public void setAct(String act) {
		this.act = act;
	}

	/**
	* 地区
	* @param area
	*/
	public void setArea(String area) {
		this.area = area;
	}

	/**
	* 码率
	* @param bitrate
	*/
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	/**
	* set 频道目录
	* @param catalog
	*/
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	/**
	* 描述
	* @param content
	*/
	public void setContent(String content){
		this.content = content;
	}

	/**
	* set 导演
	* @param director
	*/
	public void setDirector(String director){
		this.director = director;
	}

	/**
	* 设置时长
	* @param duration
	*/
	public void setDuration(float duration){
		this.duration = duration;
	}
	
	/**
	 * set flag图标文件路径 （对应频道的标签，页面左上角标）
	 * @param Url
	 */
	public void setFlagurl(String Url) {
		this.flagurl = Url;
	}

	/**
	* 播放高度
	*/
	public void setHeight(double height){
		this.height = height;
	}

	/**
	* 热度
	*/
	public void setHot(String hot){
		this.hot = hot;
	}

	/**
	* set 图片地址
	*/
	public void setImgurl(String imgurl){
		this.imgurl = imgurl;
	}

	/**
	* 评分
	*/
	public void setMark(double mark){
		this.mark = mark;
	}

	/**
	* 备注
	*/
	public void setNote(String note){
		this.note = note;
	}

	/**
	* 频道播放次数
	*/
	public void setPv(int pv) {
		this.pv = pv;
	}

	/**
	* 视频格式
	*/
	public void setResolution(String resolution){
		this.resolution = resolution;
	}

	/**
	 * 频道小图片
	 */
	public void setSloturl(String sloturl) {
		this.sloturl = sloturl;
	}

	/**
	* 状态
	*/
	public void setState(int state){
		this.state = state;
	}

	/**
	* 总共
	*/
	public void setTotalstate(int totalstate){
		this.totalstate = totalstate;
	}

	/**
	* 设置频道类别
	*/
	public void setType(String type){
		this.type = type;
	}

	/**
	* 设置频道title
	*/
	public void setTitle(String title){
		this.title = title;
	}

	/**
	* VIP等级
	*/
	public void setVip(String vip) {
		this.vip = vip;
	}

	/**
	* 播放宽度
	*/
	public void setWidth(double width){
		this.width = width;
	}

	/**
	* 年份
	*/
	public void setYear(String year){
		this.year = year;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("{vid: ");
		builder.append(vid);
		builder.append(", type: ");
		builder.append(type);
		builder.append("}");
		return builder.toString();
	}
	
	private long metaId;
	/**
	 * metaId, pid and fid use fluent accessors that return this, so setters can be chained.
	 */
	public long metaId() {
		return metaId;
	}
	public ChannelInfo metaId(long metaId) {
		this.metaId = metaId;
		return this;
	}
	
	private long pid;
	public long pid() {
		return pid;
	}
	public ChannelInfo pid(long pid) {
		this.pid = pid;
		return this;
	}
	
	/**
	 * 是否云端播放
	 */
	public boolean mIsCloudPlay = false;
	
	private long fid;
	public ChannelInfo fid(long fid) {
		this.fid = fid;
		return this;
	}
	public long fid() {
		return fid;
	}
}
