/*
 * Holds one danmu: its text, author details, display settings and an optional cosplay role.
 * fromJson fills it from a JSON object with camelCase keys.
 */
package com.zalnera.androidphone.danmu.data;

import com.zalnera.androidphone.danmuv2.DanmuItem;

import org.json.JSONObject;

/**
 * 一条弹幕
 */
public class Danmu {

	public String userName;
	public String nickName;
	public String vipType;
	public long id;
	public String content;
	public long playPoint;
	public String color;
	public int position;
	public int character;
	public int size;
	public String font;
	public int motion;
	public String facePic;
	public long createTime;
	public CosplayAttachment attachment;
	public DanmuItem cosplayRole;

	/**
	 * Returns null for null input or if reading throws. Every key is read with opt*, so a missing
	 * key gives an empty string or 0 rather than an error. id, playPoint, attachment and
	 * cosplayRole are not read here and keep their defaults.
	 */
	public static Danmu fromJson(JSONObject json) {
		if (json != null) {
			try {
				Danmu danmu = new Danmu();
				danmu.userName = json.optString("userName");
				danmu.nickName = json.optString("nickName");
				danmu.vipType = json.optString("vipType");
				danmu.content = json.optString("content");
				danmu.createTime = json.optLong("createTime");
				danmu.color = json.optString("color");
				danmu.size = json.optInt("size");
				danmu.font = json.optString("font");
				danmu.position = json.optInt("position");
				danmu.motion = json.optInt("motion");
				danmu.facePic = json.optString("facePic");
				danmu.character = json.optInt("character");
				return danmu;
			} catch (Exception e) {
			}
		}
		return null;
	}
	
	public static class CosplayAttachment{
		public int roleId;
	}

}
