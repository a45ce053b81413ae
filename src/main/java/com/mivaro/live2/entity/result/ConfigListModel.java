/*
 * Parcelable set of live-room switches and limits: chat room, emoji, hot words, input limit, poll
 * interval, prop gifting, guessing and box entry. Every value is held as a String, including
 * inputLimit and pollSecond. The class has getters only, so within it values are set solely by the
 * Parcel constructor.
 */
package com.mivaro.live2.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigListModel implements Parcelable {

    private String chatRoomSwitch;
    private String emojiSwitch;
    private String hotWordSwitch;
    private String inputLimit;
    private String pollSecond;

    // 道具赠送开关
    private String propSwitch;

    // 竞猜板块开关
    private String pptySwitch;

    // 包房入口开关
    private String boxSwitch;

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

    public String getPptySwitch() {
        return pptySwitch;
    }

    public String getPropSwitch() {
        return propSwitch;
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them, from chatRoomSwitch
     * to boxSwitch. A new field must go at the same position in both methods, or the later values
     * land in the wrong fields.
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

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable factory used to rebuild instances and arrays.
     */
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
}
