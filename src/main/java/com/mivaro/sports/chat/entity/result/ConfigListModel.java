/*
 * Holds the chat room's configuration switches and limits as eight strings and passes them across
 * Android Parcels. The only constructor is the protected Parcel one, which CREATOR calls, and
 * there are getters but no setters, so values stay as read. inputLimit and pollSecond are strings
 * too, so any numeric use needs parsing by the caller.
 */
package com.mivaro.sports.chat.entity.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @function 聊天室配置文件实体
 */

public class ConfigListModel implements Parcelable {
    private String boxSwitch;
    private String chatRoomSwitch;
    private String emojiSwitch;
    private String hotWordSwitch;
    private String inputLimit;
    private String pollSecond;
    private String propSwitch;
    private String pptySwitch;

    /**
     * Reads chatRoomSwitch first and boxSwitch last, unlike the field order, mirroring
     * writeToParcel exactly; a new field would have to be added at the same position in both
     * methods.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the constructor: eight strings in the same sequence, boxSwitch
        // last.
        dest.writeString(chatRoomSwitch);
        dest.writeString(emojiSwitch);
        dest.writeString(hotWordSwitch);
        dest.writeString(inputLimit);
        dest.writeString(pollSecond);
        dest.writeString(propSwitch);
        dest.writeString(pptySwitch);
        dest.writeString(boxSwitch);
    }
}
