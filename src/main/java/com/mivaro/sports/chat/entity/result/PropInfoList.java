/*
 * Describes one prop with its price, icons, effects, promotion data and a local isChecked
 * selection flag, and moves it across Android Parcels. The Parcel constructor and writeToParcel
 * handle eighteen values in one fixed order, seventeen strings plus the boolean as a byte in
 * twelfth place. CREATOR rebuilds instances, and PropListData and RoomInfoData rely on it for
 * their typed lists. The first eleven fields have getters and setters, while the last seven are
 * reachable only as public fields.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @function 聊天室基础信息实体(道具类)
 */
public class PropInfoList implements Parcelable {
    public String barEffect;

    public String barIcon;

    public String name;

    public String price;

    public String propCatalog;

    public String propId;

    public String propType;

    public String sendEffect;

    public String sendIcon;

    public String superCode;

    public String updateDttm;

    /**
     * Held as a real boolean, unlike the other fields, and parceled as a single byte.
     */
    public boolean isChecked;
    public String toWhatTeam;

    public String from;
    public String num;
    public String memberFlag;
    public String promotionFlag;
    public String promotionPrice;


    /**
     * Reads must follow writeToParcel one for one; inserting a field in only one of the two
     * methods shifts every later value, so promotionPrice, for example, would be read from a
     * different slot.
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
        // Any nonzero byte is true: writeToParcel stores 1 for true and 0 for false, so a checked
        // prop is written as 1 and comes back true.
        isChecked = in.readByte() != 0;
        toWhatTeam = in.readString();
        from = in.readString();
        num = in.readString();
        memberFlag = in.readString();
        promotionFlag = in.readString();
        promotionPrice = in.readString();
    }

    /**
     * No-argument constructor for building a prop in code; every string field starts null and
     * isChecked starts false.
     */
    public PropInfoList() {

    }

    public String getBarEffect() {
        return barEffect;
    }

    public String getBarIcon() {
        return barIcon;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPropCatalog() {
        return propCatalog;
    }

    public String getPropId() {
        return propId;
    }

    public String getPropType() {
        return propType;
    }

    public String getSendEffect() {
        return sendEffect;
    }

    public String getSendIcon() {
        return sendIcon;
    }

    public String getSuperCode() {
        return superCode;
    }

    public String getUpdateDttm() {
        return updateDttm;
    }

    public void setBarEffect(String barEffect) {
        this.barEffect = barEffect;
    }

    public void setBarIcon(String barIcon) {
        this.barIcon = barIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPropCatalog(String propCatalog) {
        this.propCatalog = propCatalog;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public void setSendEffect(String sendEffect) {
        this.sendEffect = sendEffect;
    }

    public void setSendIcon(String sendIcon) {
        this.sendIcon = sendIcon;
    }

    public void setSuperCode(String superCode) {
        this.superCode = superCode;
    }

    public void setUpdateDttm(String updateDttm) {
        this.updateDttm = updateDttm;
    }

    /**
     * Used by createFromParcel and by typed-list reads in other classes; newArray only allocates
     * an empty array of the requested size.
     */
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
        // The flag is packed into a byte, 1 or 0, that the constructor decodes with != 0.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(toWhatTeam);
        dest.writeString(from);
        dest.writeString(num);
        dest.writeString(memberFlag);
        dest.writeString(promotionFlag);
        dest.writeString(promotionPrice);
    }
}
