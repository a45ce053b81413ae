/*
 * Describes one prop that can be sent. The eleven fields above the marker comment come from the
 * interface, and the seven after it carry selection state, target team, sender, backpack count,
 * flags and promotion price. Getters and setters exist only for the first eleven, while the later
 * seven are accessed as fields. Parcelling keeps all eighteen fields, and CREATOR serves the typed
 * list in PropListData.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

public  class  PropInfoList implements Parcelable{
    public String barEffect;
    public String barIcon;
    public  String name;
    /**
     * Like promotionPrice, this is a String, so any arithmetic on it needs parsing first.
     */
    public String price;
    public  String propCatalog;
    public String propId;
    public String propType;
    public String sendEffect;
    public String sendIcon;
    public  String superCode;
    public String updateDttm;
    //以上属性为接口返回数据
    public  boolean isChecked;
    public String toWhatTeam ;//送给哪一队
    public String from;
    public String num;   //道具背包里的道具数量
    public  String memberFlag;
    public  String promotionFlag;
    public  String promotionPrice ;// promotionPrice 为道具营销活动的钱

    public String getBarEffect() {
        return barEffect;
    }

    public void setBarEffect(String barEffect) {
        this.barEffect = barEffect;
    }

    public String getBarIcon() {
        return barIcon;
    }

    public void setBarIcon(String barIcon) {
        this.barIcon = barIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPropCatalog() {
        return propCatalog;
    }

    public void setPropCatalog(String propCatalog) {
        this.propCatalog = propCatalog;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public String getSendEffect() {
        return sendEffect;
    }

    public void setSendEffect(String sendEffect) {
        this.sendEffect = sendEffect;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public String getSuperCode() {
        return superCode;
    }

    public void setSuperCode(String superCode) {
        this.superCode = superCode;
    }

    public String getUpdateDttm() {
        return updateDttm;
    }

    public void setUpdateDttm(String updateDttm) {
        this.updateDttm = updateDttm;
    }

    /**
     * A no-argument constructor for building instances directly; the Parcel constructor below is
     * used only through CREATOR.
     */
    public PropInfoList() {

    }


    /**
     * Reads all eighteen fields in the same order writeToParcel writes them. Any new field must be
     * added at the same position in both methods.
     */
    protected PropInfoList(Parcel in) {
        barEffect = in.readString();
        barIcon = in.readString();
        name = in.readString();
        price = in.readString();
        propCatalog = in.readString();
        propId = in.readString();
        propType = in.readString();
        sendEffect = in.readString();
        sendIcon = in.readString();
        superCode = in.readString();
        updateDttm = in.readString();
        // isChecked travels as one byte: true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        isChecked = in.readByte() != 0;
        toWhatTeam = in.readString();
        from = in.readString();
        num = in.readString();
        memberFlag = in.readString();
        promotionFlag = in.readString();
        promotionPrice = in.readString();
    }

    public static final Creator<PropInfoList> CREATOR = new Creator<PropInfoList>() {
        @Override
        public PropInfoList createFromParcel(Parcel in) {
            return new PropInfoList(in);
        }

        @Override
        public PropInfoList[] newArray(int size) {
            return new PropInfoList[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(barEffect);
        dest.writeString(barIcon);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(propCatalog);
        dest.writeString(propId);
        dest.writeString(propType);
        dest.writeString(sendEffect);
        dest.writeString(sendIcon);
        dest.writeString(superCode);
        dest.writeString(updateDttm);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(toWhatTeam);
        dest.writeString(from);
        dest.writeString(num);
        dest.writeString(memberFlag);
        dest.writeString(promotionFlag);
        dest.writeString(promotionPrice);
    }
}
