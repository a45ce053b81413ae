/*
 * Parcelable holder of five text values for one team: writeToParcel writes them in order and the
 * Parcel constructor, called by CREATOR, reads them back in that same order.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 所有的成员都是String
 */
public class TeamData implements Parcelable{
    /**
     * Must stay public, static and named CREATOR so readParcelable in RoomInfoData can rebuild a
     * TeamData.
     */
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
    private String mvpSender;

    private String propGoldNum;
    private String propGoldShow;
    private String propShow;
    private String teamShortName;

    /**
     * Order must match writeToParcel field for field; a null string written there reads back as
     * null here.
     */
    protected TeamData(Parcel in) {
        mvpSender = in.readString();
        propGoldNum = in.readString();
        propGoldShow = in.readString();
        propShow = in.readString();
        teamShortName = in.readString();
    }

    public String getMvpSender() {
        return mvpSender;
    }

    public void setMvpSender(String mvpSender) {
        this.mvpSender = mvpSender;
    }

    public String getPropGoldNum() {
        return propGoldNum;
    }

    public void setPropGoldNum(String propGoldNum) {
        this.propGoldNum = propGoldNum;
    }

    public String getPropGoldShow() {
        return propGoldShow;
    }

    public void setPropGoldShow(String propGoldShow) {
        this.propGoldShow = propGoldShow;
    }

    public String getPropShow() {
        return propShow;
    }

    public void setPropShow(String propShow) {
        this.propShow = propShow;
    }

    public String getTeamShortName() {
        return teamShortName;
    }

    public void setTeamShortName(String teamShortName) {
        this.teamShortName = teamShortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mvpSender);
        parcel.writeString(propGoldNum);
        parcel.writeString(propGoldShow);
        parcel.writeString(propShow);
        parcel.writeString(teamShortName);
    }
}
