/*
 * Parcelable set of eight chat-room configuration values, all held as strings, so the model can be
 * passed between Android components. writeToParcel and the Parcel constructor move the fields in
 * one fixed order, and CREATOR rebuilds instances from that stream. Only getters are exposed, so
 * values come solely from a parcel.
 */
package com.mivaro.sports.chat.entity.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigListModel implements Parcelable{

    private String chatRoomSwitch;
    private String emojiSwitch;
    private String hotWordSwitch;
    private String inputLimit;
    private String pollSecond;
    private String propSwitch;
    private String pptySwitch;
    private String boxSwitch;

    public static final Creator<ConfigListModel> CREATOR = new Creator<ConfigListModel>() {
        @Override
        public ConfigListModel createFromParcel(Parcel in) {
            return new ConfigListModel(in);
        }

        @Override
        public ConfigListModel[] newArray(int size) {
            return new ConfigListModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on
     * only one side shifts every later value into the wrong field.
     */
    protected ConfigListModel(Parcel in) {
        chatRoomSwitch = in.readString();
        emojiSwitch = in.readString();
        hotWordSwitch = in.readString();
        inputLimit = in.readString();
        pollSecond = in.readString();
        propSwitch = in.readString();
        pptySwitch = in.readString();
        boxSwitch = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatRoomSwitch);
        dest.writeString(emojiSwitch);
        dest.writeString(hotWordSwitch);
        dest.writeString(inputLimit);
        dest.writeString(pollSecond);
        dest.writeString(propSwitch);
        dest.writeString(pptySwitch);
        dest.writeString(boxSwitch);
    }

    public String getBoxSwitch() {
        return boxSwitch;
    }

    public String getChatRoomSwitch() {
        return chatRoomSwitch;
    }

    public String getEmojiSwitch() {
        return emojiSwitch;
    }

    public String getHotWordSwitch() {
        return hotWordSwitch;
    }

    public String getInputLimit() {
        return inputLimit;
    }

    public String getPollSecond() {
        return pollSecond;
    }

    public String getPropSwitch() {
        return propSwitch;
    }

    public String getPptySwitch() {
        return pptySwitch;
    }
}
