package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * A recommendation navigation item, including its jump target and click-tracking fields.
 */
public class RecommendNav extends BaseModel{
	
	private String name;
	private String clickFt;
	private int id;
	private String imageUrl;
	private String jumpkind;
	private String jumpurl;
	/**
	 * Click fields start as "" rather than null. clickname has no default.
	 */
	private String clickid = "";
	private String clickname;
	private int imgtype = 0;
	private int count;
	private long lasttime = 0;
	private String clicktype = "";
	
	/**
	 * Stays null until it is assigned directly.
	 */
	public ArrayList<ChannelInfo> recommendList ;
	
	/**
	 * Jump kinds are compared as strings, so "0" and "1" must be matched with equals, not as
	 * numbers.
	 */
	public static final String JUMP_KIND_LIST = "0";//跳转列表
	public static final String JUMP_KIND_URL = "1";//JUMP到某个链接
	/**
	 * @return the clickFt
	 */
	public String getClickFt() {
		return clickFt;
	}

	/**
	 * @param clickFt the clickFt to set
	 */
	public void setClickFt(String clickFt) {
		this.clickFt = clickFt;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the imageUrl
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param imageUrl the imageUrl to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * @return the jumpkind
	 */
	public String getJumpkind() {
		return jumpkind;
	}

	/**
	 * @param jumpkind the jumpkind to set
	 */
	public void setJumpkind(String jumpkind) {
		this.jumpkind = jumpkind;
	}

	/**
	 * @return the jumpurl
	 */
	public String getJumpurl() {
		return jumpurl;
	}

	/**
	 * @param jumpurl the jumpurl to set
	 */
	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}

	/**
	 * @return the clickid
	 */
	public String getClickid() {
		return clickid;
	}

	/**
	 * @param clickid the clickid to set
	 */
	public void setClickid(String clickid) {
		this.clickid = clickid;
	}

	/**
	 * @return the clickname
	 */
	public String getClickname() {
		return clickname;
	}

	/**
	 * @param clickname the clickname to set
	 */
	public void setClickname(String clickname) {
		this.clickname = clickname;
	}
	
	/**
	 * @return the imgtype
	 */
	public int getImgtype() {
		return imgtype;
	}

	/**
	 * @param imgtype the imgtype to set
	 */
	public void setImgtype(int imgtype) {
		this.imgtype = imgtype;
	}

	/**
	 * @return the lasttime
	 */
	public long getLasttime() {
		return lasttime;
	}

	/**
	 * @param lasttime the lasttime to set
	 */
	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * @return the clicktype
	 */
	public String getClicktype() {
		return clicktype;
	}

	/**
	 * @param clicktype the clicktype to set
	 */
	public void setClicktype(String clicktype) {
		this.clicktype = clicktype;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	public String toString() {
		return null;
	}

}
