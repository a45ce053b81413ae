/*
 * Holds the settings returned by a cloud tips request: a list of activities, a user level, display
 * switches, push switches, a blocked-channel string and the result text. Activities are appended
 * with addAct and read back through getActs, which returns the live list. The other fields are
 * plain getters and setters over the defaults set here.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so every element of actList must be serializable too, which CloudAct is.
 */
public class CloudTipsModel implements Serializable {

	/**
	 * 活动列表
	 */
	public static class CloudAct implements Serializable {

		/**
		 * 活动类型
		 */
		private int ctype;
		/**
		 * 活动图片
		 */
		private String img;
		/**
		 * 活动链接
		 */
		private String clink;
		/**
		 * 活动说明
		 */
		private String msg;
		/**
		 * 点播活动图标
		 */
		private String icon;
		/**
		 * 是否显示点播icon,0:不显示，1:显示
		 */
		private String showing;
		/**
		 * 首次弹出时间
		 */
		private String times;
		/**
		 * 活动Id
		 */
		private int actId;

		public int getCtype() {
			return ctype;
		}

		/**
		 * The setter name differs from its field: setType writes ctype, which getCtype reads back.
		 */
		public void setType(int ctype) {
			this.ctype = ctype;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getShowing() {
			return showing;
		}

		public void setShowing(String showing) {
			this.showing = showing;
		}

		public String getTimes() {
			return times;
		}

		public void setTimes(String times) {
			this.times = times;
		}

		/**
		 * getId and setId read and write the actId field.
		 */
		public int getId() {
			return actId;
		}

		public void setId(int id) {
			this.actId = id;
		}

		/**
		 * getLink and setLink read and write the clink field.
		 */
		public String getLink() {
			return clink;
		}

		public void setLink(String link) {
			this.clink = link;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}
	}

	/**
	 * Starts empty and is only ever appended to by addAct, so getActs returns a non-null list
	 * holding the activities in the order they were added.
	 */
	private ArrayList<CloudAct> actList = new ArrayList<CloudAct>();

	private int userLevel = 12;

	/**
	 * 软码流是否显示
	 */
	private boolean softShow = false;
	
	/**
	 * 流畅导致无法播放跳转到清晰提示
	 */
	private boolean update360Show;
	
	/**
	 * 云播放模式
	 */
	private String cldMode;
	
	/**
	 * 请求结果
	 */
	private String result;
	
	/**
	 * 禁止点播频道
	 */
	private String blackChannels;
	/**
	 * 禁止个推连接
	 */
	private boolean pushGetui = true;
	/**
	 * 自动启动个推的开关
	 */
	private int pushDefault = 1;
	
	private int sdMobileShow;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getPushDefault() {
		return pushDefault;
	}

	public void setPushDefault(int pushDefault) {
		this.pushDefault = pushDefault;
	}

	public String getCldMode() {
		return cldMode;
	}

	public void setCldMode(String cldMode) {
		this.cldMode = cldMode;
	}
	
	public void setPushGetui(boolean pushGetui) {
		this.pushGetui = pushGetui;
	}

	public boolean getPushGetui() {
		return pushGetui;
	}

	public String getBlackChannels() {
		return blackChannels;
	}

	public void setBlackChannels(String blackChannels) {
		this.blackChannels = blackChannels;
	}

	public void addAct(CloudAct act) {
		actList.add(act);
	}

	public ArrayList<CloudAct> getActs() {
		return actList;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public boolean getSoftShow() {
		return softShow;
	}

	public void setSoftShow(boolean softShow) {
		this.softShow = softShow;
	}

	/**
	 * getUpdate360 and setUpdate360 read and write update360Show.
	 */
	public boolean getUpdate360() {
		return update360Show;
	}

	public void setUpdate360(boolean show) {
		update360Show = show;
	}

	public int getSdMobileShow() {
		return sdMobileShow;
	}

	/**
	 * The argument is stored unchanged in sdMobileShow, which starts at 0.
	 */
	public void setSdMobileShow(int controller) {
		this.sdMobileShow = controller;
	}

}
