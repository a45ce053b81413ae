/*
 * Holds the live room summary that SpaceThingsEntity keeps beside its feed items: cover picture,
 * live type code, online count, title, and the host's avatar and name. Each snake_case field has a
 * plain getter and setter that store values unchanged, so an unset string stays null and an unset
 * number stays 0.
 */
package com.selterel.basedomain.entity.clean.spacething;

import java.io.Serializable;

/** 
 * 空间：直播间数据
 */
public class LiveInfo implements Serializable {
  
	
	private String live_pic;
	private int live_type;
	private int online_count;
	private String title;
	private String user_avatar;
	private String user_name;
	public String getLive_pic() {
		return live_pic;
	}
	public int getLive_type() {
		return live_type;
	}
	public int getOnline_count() {
		return online_count;
	}
	public String getTitle() {
		return title;
	}
	public String getUser_avatar() {
		return user_avatar;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setLive_pic(String live_pic) {
		this.live_pic = live_pic;
	}
	public void setLive_type(int live_type) {
		this.live_type = live_type;
	}
	public void setOnline_count(int online_count) {
		this.online_count = online_count;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
	
	
}
