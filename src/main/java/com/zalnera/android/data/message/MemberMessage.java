/*
 * Holds one page of member messages: a total count and a list of MessageItem entries, each of
 * which may point to a nested UserInfo. The two nested classes are plain holders filled through
 * setters, and only some of their fields have getters. The outer class inherits the errorCode and
 * message fields and the serialization-based deepClone from BaseModel.
 */
package com.zalnera.android.data.message;

import com.zalnera.android.data.model.BaseModel;

import java.util.List;

public class MemberMessage extends BaseModel {
	private static final long serialVersionUID = 6193789749404181669L;
	/**
	 * Defaults to 0, so an instance whose total was never set reports zero.
	 */
	private int totalAmount = 0;
	/**
	 * Starts null rather than empty, so callers of getData must handle null until setData has run.
	 */
	private List<MessageItem> data;

	/**
	 * The title, content, time, place and tag fields start as empty strings, so getTitle and
	 * getContent return "" rather than null until they are set.
	 */
	public static class MessageItem {
		private UserInfo user;
		private String title = "";
		private String content = "";
		private String time = "";
		private String place = "";
		private String tag = "";
		/**
		 * The fields id, isRead, createTime, receiver and type have no initializer and stay null
		 * until their setters run; this class offers no getters for them.
		 */
		private String id;
		private String isRead;
		private String createTime;
		private String receiver;
		private String type;

		public void setId(String id) {
			this.id = id;
		}

		public void setIsRead(String isRead) {
			this.isRead = isRead;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTitle() {
			return title;
		}

		public void setUser(UserInfo user) {
			this.user = user;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public UserInfo getUser() {
			return user;
		}
		
		public void setTime(String t) {
			time = t;
		}
		
		public void setPlace(String p) {
			place = p;
		}
		
		public void setTag(String tag) {
			this.tag = tag;
		}
	}
	
	/**
	 * Every field starts null; only id, avatar, phone, address, remark, title, content and link
	 * can be read back through getters.
	 */
	public static class UserInfo {
		private String id;
		private String nickname;
		private String avatar;
		private String phone;
		private String email;
		private String address;
		private String remark;
		private String title;
		private String content;
		private String link;
		private String linkTitle;
		private String imgUrl;
		private String target;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setLink(String link) {
			this.link = link;
		}

		/** The message's title, text and link, which the list shows and opens. */
		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getLink() {
			return link;
		}

		public void setLinkTitle(String linkTitle) {
			this.linkTitle = linkTitle;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setTarget(String target) {
			this.target = target;
		}
		
		public String getId() {
			return id;
		}
		
		public void setId(String id) {
			this.id = id;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		
		public String getPhone() {
			return phone;
		}

		public void setAvatar(String p) {
			avatar = p;
		}

		public String getAddress() {
			return address;
		}

		public void setPhone(String p) {
			phone = p;
		}
		
		public String getRemark() {
			return remark;
		}
		
		public void setEmail(String email) {
			this.email = email;
		}
		
		public void setAddress(String address) {
			this.address = address;
		}
		
		public void setRemark(String remark) {
			this.remark = remark;
		}
	}

	/**
	 * Returns the stored list reference itself, so changes the caller makes to it are seen by this
	 * object.
	 */
	public List<MessageItem> getData() {
		return data;
	}

	public int getTotalAmount() {
		return totalAmount;
	}

	public void setData(List<MessageItem> data) {
		this.data = data;
	}

	public void setTotalAmount(int totalAmount) {
		this.totalAmount = totalAmount;
	}

	@Override
	public String toString() {
		return null;
	}
}
