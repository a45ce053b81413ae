/*
 * Carries one push message as twelve string fields and moves it between Android components as a
 * Parcelable. Instances come only from Builder.build() or from CREATOR, which calls the Parcel
 * constructor. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because Parcel stores values by position, not by name. Fields built through Builder default to
 * "" when never set. A null written into a parcel comes back as null.
 */
package com.galvedor.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推送使用的消息实体
 * <p>
 */

public class YXMessage implements Parcelable {

    /** 推送过来的标题 */
    public String title = "";
    /** 推送过来的内容 */
    public String alert = "";
    /** 推送到通知栏的 ticker */
    public String ticker = "";
    /** 推送的 sound */
    public String sound = "";
    /** app 角标 */
    public String badge = "";
    /** 图片链接，用于富推 */
    public String image = "";
    /** 消息默认打开的页面类型 */
    public String actionType = "";
    /** 消息默认打开的页面地址 */
    public String action = "";
    /** 消息默认打开的页面拼接参数 */
    public String actionParam = "";
    /** 推送平台分配的 id */
    public String upnsId = "";
    /** 消息 id */
    public String msgId = "";
    /** 错误信息 */
    public String error = "";

    /**
     * Private, so outside code can create instances only through Builder. It copies every builder
     * field, so any field not set on the builder is "".
     */
    private YXMessage(Builder builder) {
        title = builder.title;
        alert = builder.alert;
        ticker = builder.ticker;
        sound = builder.sound;
        badge = builder.badge;
        image = builder.image;
        actionType = builder.actionType;
        action = builder.action;
        actionParam = builder.actionParam;
        upnsId = builder.upnsId;
        msgId = builder.msgId;
        error = builder.error;
    }

    /**
     * The builder fields are public, so callers can assign them directly or through the chained
     * setters; both paths end in build().
     */
    public static class Builder {

        /** 推送过来的标题 */
        public String title = "";
        /** 推送过来的内容 */
        public String alert = "";
        /** 推送到通知栏的 ticker */
        public String ticker = "";
        /** 推送的 sound */
        public String sound = "";
        /** app 角标 */
        public String badge = "";
        /** 图片链接，用于富推 */
        public String image = "";
        /** 消息默认打开的页面类型 */
        public String actionType = "";
        /** 消息默认打开的页面地址 */
        public String action = "";
        /** 消息默认打开的页面拼接参数 */
        public String actionParam = "";
        /** 推送平台分配的 id */
        public String upnsId = "";
        /** 消息 id */
        public String msgId = "";
        /** 错误信息 */
        public String error = "";

        /**
         * Each setter returns this. For example, new Builder().title("a").alert("b").build() gives
         * title "a", alert "b" and "" for the other ten fields.
         */
        public Builder title(String val) {
            this.title = val;
            return this;
        }

        public Builder alert(String val) {
            this.alert = val;
            return this;
        }

        public Builder ticker(String val) {
            this.ticker = val;
            return this;
        }

        public Builder sound(String val) {
            this.sound = val;
            return this;
        }

        public Builder badge(String val) {
            this.badge = val;
            return this;
        }

        public Builder image(String val) {
            this.image = val;
            return this;
        }

        public Builder actionType(String val) {
            this.actionType = val;
            return this;
        }

        public Builder action(String val) {
            this.action = val;
            return this;
        }

        public Builder actionParam(String val) {
            this.actionParam = val;
            return this;
        }

        public Builder upnsId(String val) {
            this.upnsId = val;
            return this;
        }

        public Builder msgId(String val) {
            this.msgId = val;
            return this;
        }

        public Builder error(String val) {
            this.error = val;
            return this;
        }

        /**
         * Copies the current values into a new message. Strings are immutable, so later builder
         * changes do not alter messages already built.
         */
        public YXMessage build() {
            return new YXMessage(this);
        }
    }

    /**
     * Android finds the unparceling factory through this public static field named CREATOR. It
     * must keep that name and delegate to the Parcel constructor.
     */
    public static final Parcelable.Creator<YXMessage> CREATOR = new Parcelable.Creator<YXMessage>() {
        public YXMessage createFromParcel(Parcel in) {
            return new YXMessage(in);
        }

        public YXMessage[] newArray(int size) {
            return new YXMessage[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later value shifts into the wrong field.
     */
    protected YXMessage(Parcel in) {
        title = in.readString();
        alert = in.readString();
        ticker = in.readString();
        sound = in.readString();
        badge = in.readString();
        image = in.readString();
        actionType = in.readString();
        action = in.readString();
        actionParam = in.readString();
        upnsId = in.readString();
        msgId = in.readString();
        error = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; every field is always written as a plain string.
        dest.writeString(title);
        dest.writeString(alert);
        dest.writeString(ticker);
        dest.writeString(sound);
        dest.writeString(badge);
        dest.writeString(image);
        dest.writeString(actionType);
        dest.writeString(action);
        dest.writeString(actionParam);
        dest.writeString(upnsId);
        dest.writeString(msgId);
        dest.writeString(error);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold only strings and no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        // Unlike YXAppInfo, values are printed without quotes, so an empty field shows as "name =
        // " with nothing after it.
        return "YXMessage{" +
                "\ntitle = " + title +
                "\nalert = " + alert +
                "\nticker = " + ticker +
                "\nsound = " + sound +
                "\nbadge = " + badge +
                "\nimage = " + image +
                "\nactionType = " + actionType +
                "\naction = " + action +
                "\nactionParam = " + actionParam +
                "\nupnsId = " + upnsId +
                "\nmsgId = " + msgId +
                "\nerror = " + error +
                "\n}";
    }
}
