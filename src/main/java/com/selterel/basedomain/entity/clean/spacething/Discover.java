/*
 * Holds one post in a user's space feed: the author's id, name and avatar, text content, image
 * urls, like state and like count, status, type, creation time and a floor count. Fields keep
 * snake_case names that the getters and setters mirror, and values pass through unchanged.
 * toString lists every field on a single line.
 */
package com.selterel.basedomain.entity.clean.spacething;

import java.io.Serializable;

public class Discover implements Serializable {
	
	private String content;
	private long create_at;
	private int id;
	private String[] image_urls;
	private boolean is_like;
	private int likes;
	private int status;
	private int total_floor;
	private int type;
	private String user_avatar;
	private int user_id;
	private String user_name;
	
	public String getContent() {
		return content;
	}
	public long getCreate_at() {
		return create_at;
	}
	public int getId() {
		return id;
	}
	/**
	 * Returns the stored array itself rather than a copy, so a caller that changes its elements
	 * changes this object too.
	 */
	public String[] getImage_urls() {
		return image_urls;
	}
	public int getLikes() {
		return likes;
	}
	public int getStatus() {
		return status;
	}
	public int getTotal_floor() {
		return total_floor;
	}
	public int getType() {
		return type;
	}
	public String getUser_avatar() {
		return user_avatar;
	}
	public int getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	/**
	 * The getter for is_like is named is_like(), not isIs_like, so the JavaBeans property it
	 * exposes is named _like.
	 */
	public boolean is_like() {
		return is_like;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreate_at(long create_at) {
		this.create_at = create_at;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage_urls(String[] image_urls) {
		this.image_urls = image_urls;
	}
	public void setIs_like(boolean is_like) {
		this.is_like = is_like;
	}
	public void setLikes(int likes) {
		this.likes = likes;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setTotal_floor(int total_floor) {
		this.total_floor = total_floor;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	@Override
	public String toString(){
		// Concatenating image_urls prints the array's type and identity hash rather than the URLs
		// it holds, and prints null when the array is unset.
		return  "things: [id=" + id +
				" userId="+user_id+" user_name="+user_name+" user_avatar="+user_avatar+
				" content="+content+" type="+type+" is_like="+is_like+
				" status="+status+" create_at="+create_at+" likes="+likes+
				" total_floor="+total_floor+" image_urls="+ image_urls+"]";
	}
	
	
}
