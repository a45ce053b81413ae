/*
 * Carries room data across Android Parcel boundaries: ads, guest and home TeamData, prop and
 * speaker counts, a greeting, prop and common-word lists and a config model. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, because a
 * Parcel is read back strictly in sequence. CREATOR is the entry point Android uses to rebuild
 * single instances and arrays.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomInfoData implements Parcelable{
    /**
     * Android finds this field by name when unparcelling a RoomInfoData, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<RoomInfoData> CREATOR = new Creator<RoomInfoData>() {
        @Override
        public RoomInfoData createFromParcel(Parcel in) {
            return new RoomInfoData(in);
        }

        @Override
        public RoomInfoData[] newArray(int size) {
            // Returns an array of nulls; the caller fills the slots.
            return new RoomInfoData[size];
        }
    };
    private List<AdInfo> adList;
    private TeamData guestData;
    private TeamData homeData;
    private String propGoldNum;

    private String propGoldShow;
    private String speakerNum;
    private String speakerNumShow;
    private String welcomeGreeting;
    private List<PropInfoList> propList;
    private List<CommonWordsModel> commonWordList;
    private ConfigListModel configList;

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two lines would shift
     * every later value into the wrong field.
     */
    protected RoomInfoData(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so adList can still be
        // null after a round trip.
        adList = in.createTypedArrayList(AdInfo.CREATOR);
        // writeParcelable records the concrete class name, which readParcelable resolves through
        // this class's loader before calling that class's CREATOR.
        guestData = in.readParcelable(RoomInfoData.class.getClassLoader());
        homeData = in.readParcelable(RoomInfoData.class.getClassLoader());
        propGoldNum = in.readString();
        propGoldShow = in.readString();
        speakerNum = in.readString();
        speakerNumShow = in.readString();
        welcomeGreeting = in.readString();
        propList = in.createTypedArrayList(PropInfoList.CREATOR);
        commonWordList = in.createTypedArrayList(CommonWordsModel.CREATOR);
        configList = in.readParcelable(RoomInfoData.class.getClassLoader());
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    public void setAdList(List<AdInfo> adList) {
        this.adList = adList;
    }

    public TeamData getGuestData() {
        return guestData;
    }

    public void setGuestData(TeamData guestData) {
        this.guestData = guestData;
    }

    public TeamData getHomeData() {
        return homeData;
    }

    public void setHomeData(TeamData homeData) {
        this.homeData = homeData;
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

    public String getSpeakerNum() {
        return speakerNum;
    }

    public void setSpeakerNum(String speakerNum) {
        this.speakerNum = speakerNum;
    }

    public String getSpeakerNumShow() {
        return speakerNumShow;
    }

    public void setSpeakerNumShow(String speakerNumShow) {
        this.speakerNumShow = speakerNumShow;
    }

    public String getWelcomeGreeting() {
        return welcomeGreeting;
    }

    public void setWelcomeGreeting(String welcomeGreeting) {
        this.welcomeGreeting = welcomeGreeting;
    }

    public List<PropInfoList> getPropList() {
        return propList;
    }

    public void setPropList(List<PropInfoList> propList) {
        this.propList = propList;
    }

    public List<CommonWordsModel> getCommonWordList() {
        return commonWordList;
    }

    public void setCommonWordList(List<CommonWordsModel> commonWordList) {
        this.commonWordList = commonWordList;
    }

    public ConfigListModel getConfigList() {
        return configList;
    }

    public void setConfigList(ConfigListModel configList) {
        this.configList = configList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeTypedList writes each element through its own writeToParcel, so AdInfo,
        // PropInfoList and CommonWordsModel must read back with the CREATOR used in the
        // constructor.
        parcel.writeTypedList(adList);
        parcel.writeParcelable(guestData, i);
        parcel.writeParcelable(homeData, i);
        parcel.writeString(propGoldNum);
        parcel.writeString(propGoldShow);
        parcel.writeString(speakerNum);
        parcel.writeString(speakerNumShow);
        parcel.writeString(welcomeGreeting);
        parcel.writeTypedList(propList);
        parcel.writeTypedList(commonWordList);
        parcel.writeParcelable(configList, i);
    }
}
