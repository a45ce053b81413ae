/*
 * Holds five string settings for a score page and lets Android pass them between components by
 * flattening them into a Parcel and rebuilding them from one. The Parcel constructor and
 * writeToParcel must handle the fields in the same order so that the values line up again when the
 * object is restored.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 比分全局参数
 */
public class TeamData implements Parcelable{

	private String mvpSender; // mvp动画
	private String propGoldNum; // 每日首次送金币礼物数
	private String propGoldShow; // 比分页是否显示金币礼物 1:显示
	private String propShow; // 比分页是否显示道具 1：显示
	private String teamShortName;
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
	 * would shift each value into the wrong field.
	 */
	protected TeamData(Parcel in) {
	    mvpSender = in.readString();
	    propGoldNum = in.readString();
	    propGoldShow = in.readString();
	    propShow = in.readString();
	    teamShortName = in.readString();
	}

	@Override
	public int describeContents() {
	    // Returns 0 because the parcel carries only strings and no file descriptors.
	    return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    dest.writeString(mvpSender);
	    dest.writeString(propGoldNum);
	    dest.writeString(propGoldShow);
	    dest.writeString(propShow);
	    dest.writeString(teamShortName);
	}

	@SuppressWarnings("unused")
	public static final Creator<TeamData> CREATOR = new Creator<TeamData>() {
	    @Override
	    public TeamData createFromParcel(Parcel in) {
	        return new TeamData(in);
	    }

	    @Override
	    public TeamData[] newArray(int size) {
	        return new TeamData[size];
	    }
	};

	public String getMvpSender() {
		return mvpSender;
	}

	public String getPropGoldNum() {
		return propGoldNum;
	}
	
	public String getPropGoldShow() {
		return propGoldShow;
	}
	

	public String getPropShow() {
		return propShow;
	}
	
	public String getTeamShortName(){
		return teamShortName;
	}

	public void setMvpSender(String mvpSender) {
		this.mvpSender = mvpSender;
	}

	public void setPropGoldNum(String propGoldNum) {
		this.propGoldNum = propGoldNum;
	}

	public void setPropGoldShow(String propGoldShow) {
		this.propGoldShow = propGoldShow;
	}

	public void setPropShow(String propShow) {
		this.propShow = propShow;
	}
	
	public void setTeamShortName(String teamShortName){
		this.teamShortName = teamShortName;
	}

}
