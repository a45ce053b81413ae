/*
 * Holds the users and the keywords to block. Each is a list of entries that pair the blocked value
 * with a timestamp string.
 */
package com.zalnera.androidphone.danmu.data;

import com.zalnera.android.data.model.BaseModel;

import java.util.ArrayList;

/**
 * 屏蔽信息，包括屏蔽用户名和屏蔽关键字
 */
public class DanmuBlockInfo extends BaseModel {

	/**
	 * Both lists start empty, so the getters return a non-null list until a setter stores null.
	 */
	private ArrayList<BlockUser> blockUserList = new ArrayList<BlockUser>();
	private ArrayList<BlockKeyword> blockKeywordList = new ArrayList<BlockKeyword>();
	
	/**
	 * Returns the stored list itself, so adding or removing entries changes this object's state
	 * directly.
	 */
	public ArrayList<BlockKeyword> getBlockKeywordList() {
		return blockKeywordList;
	}
	
	public ArrayList<BlockUser> getBlockUserList() {
		return blockUserList;
	}
	
	public void setBlockKeywordList(ArrayList<BlockKeyword> blockKeywordList) {
		this.blockKeywordList = blockKeywordList;
	}
	
	public void setBlockUserList(ArrayList<BlockUser> blockUserList) {
		this.blockUserList = blockUserList;
	}
	
	@Override
	public String toString() {
		return null;
	}
	
	/**
	 * 屏蔽的用户
	 */
	public static class BlockUser {
		public String username;
		public String timestamp;
		
		@Override
		public String toString() {
			return "BlockUsername [username=" + username + ", timestamp="
					+ timestamp + "]";
		}
		
	}
	
	/**
	 * 屏蔽的关键字
	 */
	public static class BlockKeyword {
		public String keyword;
		public String timestamp;
		
		@Override
		public String toString() {
			return "BlockKeyWord [keyword=" + keyword + ", timestamp="
					+ timestamp + "]";
		}
		
	}
	
}
