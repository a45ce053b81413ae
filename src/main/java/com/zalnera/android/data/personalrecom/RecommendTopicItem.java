/*
 * Data model for one recommended topic, with nested holders for its recommended items, their extra
 * details and their EPG categories, all filled from JSON by RecommendTopicHandler. The type field
 * holds one of the TYPE_ constants.
 */
package com.zalnera.android.data.personalrecom;

import com.zalnera.android.data.model.BaseModel;

import java.util.List;

public class RecommendTopicItem extends BaseModel {
	/**
	 * 长图
	 */
	public static final int TYPE_LONG = 0;
	/**
	 * 短图
	 */
	public static final int TYPE_SHORT = 1;
	/**
	 * 封面
	 */
	public static final int TYPE_COVER = 2;
	
	/**
	 * The number of type constants, one past the highest value, TYPE_COVER.
	 */
	public static final int TYPE_COUNT = 3;
	public String requestUUID;
	public long topicId;
	public String topicName;
	public int rank;
	public String order;
	private int type;
	public List<RecItem> recItemList;
	public com.zalnera.android.data.model.category.Module module;
	
	public int getType() {
		return type;
	}

	/**
	 * Stores the value without checking that it lies between 0 and TYPE_COUNT - 1.
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Matches case-insensitively, so "COVER" gives TYPE_COVER (2); null or any unrecognized text
	 * gives TYPE_SHORT rather than an error.
	 */
	public void setType(String type) {
		if ("short".equalsIgnoreCase(type)) {
			this.type = TYPE_SHORT;
		} else if ("long".equalsIgnoreCase(type)) {
			this.type = TYPE_LONG;
		} else if ("cover".equalsIgnoreCase(type)) {
			this.type = TYPE_COVER;
		} else {
			this.type = TYPE_SHORT;
		}
	}

	@Override
	public String toString() {
		return null;
	}
	
	public static class RecItem {
		public String algorithm;
		public long id;
		public double score;
		public String title;
		public String recstats;
		
		public ExtraData extraData;
	}
	
	public static class ExtraData {
		public List<EpgCategory> epgCatas;
		public List<String> actors;
		public List<String> directors;
		public List<String> areas;
		public int vt;
		public int years;
		public int contentType;
		public String videoPic;
		public int isVip;
		public double score;
		public int videoStatus;
		public int bppCataId;
		public String views;
		public String updateTo;
		public int bkType;
		public int virtual;
		public String coverPic;
		public int isPay;
		public String seriesId;
		public int duration;
	}
	
	public static class EpgCategory {
		public int id;
		public String title;
		public int level;
	}
}
