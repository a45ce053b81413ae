/*
 * Gathers a chat room's basic information, namely carousel ads, guest and home TeamData, available
 * props, common phrases, the ConfigListModel and several display strings, and moves it all across
 * Android Parcels. The Parcel constructor and writeToParcel share one fixed order that differs
 * from the field order: adList first, the three nested parcelables next, five strings, then
 * propList and commonWordList last. Lists are rebuilt through the CREATOR of AdInfo, PropInfoList
 * and CommonWordsModel, and single objects through readParcelable. Every field has a getter and a
 * setter, and there is no public constructor.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @function 聊天室基础信息实体
 */
public class RoomInfoData implements Parcelable {
    private List<AdInfo> adList;

    private TeamData guestData;

    private TeamData homeData;

    private List<PropInfoList> propList;

    private List<CommonWordsModel> commonWordList;

    /**
     * Parceled as a nested object, so ConfigListModel's own read and write order governs its part
     * of the stream.
     */
    private ConfigListModel configList;

    private String propGoldNum;
    private String propGoldShow;
    private String speakerNum;
    private String speakerNumShow;
    private String welcomeGreeting;

    protected RoomInfoData(Parcel in) {
        // A null adList written by writeTypedList comes back as null here, not as an empty list.
        adList = in.createTypedArrayList(AdInfo.CREATOR);
        // The class loader of RoomInfoData is passed so readParcelable can resolve the TeamData
        // and ConfigListModel classes named in the parcel.
        guestData = in.readParcelable(RoomInfoData.class.getClassLoader());
        homeData = in.readParcelable(RoomInfoData.class.getClassLoader());
        configList = in.readParcelable(RoomInfoData.class.getClassLoader());
        propGoldNum = in.readString();
        propGoldShow = in.readString();
        speakerNum = in.readString();
        speakerNumShow = in.readString();
        welcomeGreeting = in.readString();
        // The two typed lists are read last because writeToParcel writes them last; reading them
        // earlier would misparse the strings before them.
        propList = in.createTypedArrayList(PropInfoList.CREATOR);
        commonWordList = in.createTypedArrayList(CommonWordsModel.CREATOR);
    }

    public static final Creator<RoomInfoData> CREATOR = new Creator<RoomInfoData>() {
        @Override
        public RoomInfoData createFromParcel(Parcel in) {
            return new RoomInfoData(in);
        }

        @Override
        public RoomInfoData[] newArray(int size) {
            return new RoomInfoData[size];
        }
    };

    public List<AdInfo> getAdList() {
        return adList;
    }

    public List<CommonWordsModel> getCommonWordList() {
        return commonWordList;
    }

    public ConfigListModel getConfigList() {
        return configList;
    }

    public TeamData getGuestData() {
        return guestData;
    }

    public TeamData getHomeData() {
        return homeData;
    }

    public String getPropGoldNum() {
        return propGoldNum;
    }

    public String getPropGoldShow() {
        return propGoldShow;
    }

    public List<PropInfoList> getPropList() {
        return propList;
    }

    public String getSpeakerNum() {
        return speakerNum;
    }

    public String getSpeakerNumShow() {
        return speakerNumShow;
    }

    public String getWelcomeGreeting() {
        return welcomeGreeting;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    public void setCommonWordList(List<CommonWordsModel> commonWordList) {
        this.commonWordList = commonWordList;
    }

    public void setConfigList(ConfigListModel configList) {
        this.configList = configList;
    }

    public void setGuestData(TeamData guestData) {
        this.guestData = guestData;
    }

    public void setHomeData(TeamData homeData) {
        this.homeData = homeData;
    }

    public void setPropGoldNum(String propGoldNum) {
        this.propGoldNum = propGoldNum;
    }

    public void setPropGoldShow(String propGoldShow) {
        this.propGoldShow = propGoldShow;
    }

    public void setPropList(List<PropInfoList> propList) {
        this.propList = propList;
    }

    public void setSpeakerNum(String speakerNum) {
        this.speakerNum = speakerNum;
    }

    public void setSpeakerNumShow(String speakerNumShow) {
        this.speakerNumShow = speakerNumShow;
    }

    public void setWelcomeGreeting(String welcomeGreeting) {
        this.welcomeGreeting = welcomeGreeting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes must mirror the constructor one for one; for example, moving welcomeGreeting
        // ahead of speakerNumShow here alone would swap those two values on the reading side.
        dest.writeTypedList(adList);
        dest.writeParcelable(guestData, flags);
        dest.writeParcelable(homeData, flags);
        // Same order as the Parcel constructor reads
        dest.writeParcelable(configList, flags);
        dest.writeString(propGoldNum);
        dest.writeString(propGoldShow);
        dest.writeString(speakerNum);
        dest.writeString(speakerNumShow);
        dest.writeString(welcomeGreeting);
        dest.writeTypedList(propList);
        dest.writeTypedList(commonWordList);
    }
}
