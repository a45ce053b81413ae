/*
 * A user profile record that Gson fills from JSON and that Android components pass to each other
 * through a Parcel. writeToParcel and the protected Parcel constructor must handle the same
 * eighteen strings in the same order, because the Parcel carries no field names. clone gives a
 * field-by-field copy, and the class also defines constant names for editable fields.
 * getNicknameWithStatus reads nickname and nicknameStatus and fetches its suffix text through
 * ContextHolder, so that holder must already have a context.
 */
package com.mivaro.sports.modulepublic.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.manager.ContextHolder;

/**
 * Description:个人信息实体
 */
public class UserProfileModel implements Parcelable, Cloneable {
    public String birthday;
    public String nickname;
    public String loginname;
    public String status;
    public String city;
    public String createtime;
    public String username;
    public String level;
    public String province;
    public String gender;
    public String experience;
    public String gradename;
    public String credit;
    //是否正在审核
    public String nicknameStatus;
    /**
     * Like nicknameStatus, this is a raw server string, and no code here interprets it.
     */
    public String signStatus;

    public String facePicStatus;

    public String phoneNumber;

    /**
     * Gson fills this field from JSON whose key is either "facePic" or "facepic".
     */
    @SerializedName(value = "facePic", alternate = "facepic")
    public String facePic;

    /**
     * Leaves every field null, and it is the only public constructor; the Parcel constructor is
     * reached through CREATOR.
     */
    public UserProfileModel() {}

    /**
     * @return 带审核状态的Nickname char:(审核中)
     */
    public String getNicknameWithStatus() {
        // The result stays "" when nickname is null or empty, so callers never get null. For
        // example, nickname "Tom" with nicknameStatus "0" gives "Tom(" plus the profile_verifying
        // text plus ")", while status "1" or null gives "Tom".
        String nicknameWithStatus = "";
        if (!TextUtils.isEmpty(nickname)) {
            StringBuilder builder = new StringBuilder(nickname);
            if (null != nicknameStatus && "0".equalsIgnoreCase(nicknameStatus)) {
                // Resolves the string through ContextHolder's context at call time, so the suffix
                // follows the current locale.
                builder.append("(").append(ContextHolder.getInstance().getContext().getString(R.string.profile_verifying)).append(")");
            }
            nicknameWithStatus = builder.toString();
        }

        return nicknameWithStatus;
    }

    @Override
    public UserProfileModel clone() throws CloneNotSupportedException {
        // Object.clone copies each field reference. All fields are immutable Strings, so assigning
        // a field on the copy leaves the original unchanged.
        return (UserProfileModel) super.clone();
    }

    @Override
    public String toString() {
        // Prints only username, phoneNumber and nickname, and a null field prints as "null".
        return "UserProfileModel} user=" + username + ",phone=" + phoneNumber + ",nick=" + nickname;
    }

    /********************************************** Parcelable ***********************************************************/

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: facePic goes sixth, not in its declaration position.
        // Any change here must be mirrored exactly in the Parcel constructor, or every later field
        // is read into the wrong slot.
        dest.writeString(birthday);
        dest.writeString(nickname);
        dest.writeString(loginname);
        dest.writeString(status);
        dest.writeString(city);
        dest.writeString(facePic);
        dest.writeString(createtime);
        dest.writeString(username);
        dest.writeString(level);
        dest.writeString(province);
        dest.writeString(gender);
        dest.writeString(experience);
        dest.writeString(gradename);
        dest.writeString(credit);
        dest.writeString(phoneNumber);
        dest.writeString(nicknameStatus);
        dest.writeString(facePicStatus);
        dest.writeString(signStatus);
    }

    /**
     * Android's unmarshalling looks up this static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<UserProfileModel> CREATOR = new Creator<UserProfileModel>() {
        @Override
        public UserProfileModel createFromParcel(Parcel source) {
            return new UserProfileModel(source);
        }

        @Override
        public UserProfileModel[] newArray(int size) {
            return new UserProfileModel[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; Parcel.readString returns null where null was
     * written.
     */
    protected UserProfileModel(Parcel source) {
        birthday = source.readString();
        nickname = source.readString();
        loginname = source.readString();
        status = source.readString();
        city = source.readString();
        facePic = source.readString();
        createtime = source.readString();
        username = source.readString();
        level = source.readString();
        province = source.readString();
        gender = source.readString();
        experience = source.readString();
        gradename = source.readString();
        credit = source.readString();
        phoneNumber = source.readString();
        nicknameStatus = source.readString();
        facePicStatus = source.readString();
        signStatus = source.readString();
    }

    /**
     * Each constant equals the JSON and field name of one editable profile attribute (nickname,
     * city, province, birthday, gender).
     */
    public static class ModifyParamConstants {
        public static final String NICKNAME = "nickname";
        public static final String CITY = "city";
        public static final String PROVINCE = "province";
        public static final String BIRTHDAY = "birthday";
        public static final String GENDER = "gender";
    }
}
