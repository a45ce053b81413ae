/*
 * Describes one channel tab: its id, name, navigation and skin settings, parameters and
 * recommendation type, reached through public fields and a few accessors.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class ChannelType implements Serializable{
	/**
	 * 频道类型为服务器数据
	 */
	public static final int FROM_SERVER = 0;
	
	/**
	 * 频道类型为本地数据
	 */
	public static final int FROM_LOCAL = 1;
	
	public static final String REC_WEB = "1";
	public static final String REC_LOCAL = "2";
	public static final String REC_LIVE = "3";
	
	public String ft;
	public String recType = "";
	public String recTypeInfo = "";
	
	/**
	 * Package-private, like tagDimesions, count and treeleftSupport, so code outside this package
	 * reaches them only through accessors where they exist.
	 */
	String image;
	public String params;
	/** categoryType是频道的唯一ID */
	public String categoryType;
	public String navName;
	public String navid;
	public String headSkinUrl;
	public String channelTabSkinUrl;
	public int id;
	public String location;
	/**
	 * Starts as an empty string, so getName returns "" rather than null until set.
	 */
	public String name = "";
	String[] tagDimesions;
	int count;
	boolean treeleftSupport;
	
	public int getId() {
		return id;
	}
	public String getImage() {
		return image;
	}
	public String getName() {
		return name;
	}
	public String[] getTagDimesions() {
		return tagDimesions;
	}
	public boolean isTreeleftSupport() {
		return treeleftSupport;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTagDimesions(String[] tagDimesions) {
		this.tagDimesions = tagDimesions;
	}
	public void setTreeleftSupport(boolean treeleftSupport) {
		this.treeleftSupport = treeleftSupport;
	}
}
