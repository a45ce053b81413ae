/*
 * Holds one barrage message (text, color, text size, a time offset, an optional date and a sender
 * state) and converts it between forms: it can be built from a BaseMessage, copied through a
 * Parcel, or written as a compact JSON object. The Parcel constructor and writeToParcel must keep
 * the same field order, and both use -1 to stand for a null date or state. Static helpers turn hex
 * color strings and date strings into values.
 */
package com.selterel.tga.barrage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selterel.basedomain.entity.BaseMessage;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Barrage implements Parcelable, Serializable {

    /**
     * Starts at -1; toColor also returns -1 when it cannot use a string.
     */
    private int color = -1;
    private Date date;
    private String content;
    private float textSize;
    private long time;
    private BarrageView.UserState state;

    public Barrage() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The state is stored as an enum
     * ordinal, so reordering the UserState constants changes what parcelled values mean.
     */
    protected Barrage(Parcel in) {
        color = in.readInt();
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
        content = in.readString();
        textSize = in.readFloat();
        time = in.readLong();
        int tmpState = in.readInt();
        state = tmpState == -1 ? null : BarrageView.UserState.values()[tmpState];
    }

    /**
     * Only color, content and a text size of 1.0 are set here; date, time and state keep their
     * defaults.
     */
    public Barrage(BaseMessage message) {
        color = toColor(message.getColor());
        Logger2.log(message.getColor()+":"+color);
        content = message.getContent();
        textSize = 1.0f;
    }

    /**
     * Accepts only an eight-character string with a two-character prefix and parses its last six
     * characters as hex, so "0xFF0000" gives 16711680. Empty or null input is treated as
     * "0xFFFFFF" (16777215); any other length, or non-hex digits, gives -1.
     */
    public static int toColor(String color) {
        int rgb = -1;
        try {
            color = TextUtils.isEmpty(color) ? "0xFFFFFF" : color;
            if (color.length() == 8) {//去除头部alpha位
                rgb = Integer.parseInt(color.substring(2), 16);
            }
        } catch (NumberFormatException e) {

        }
        return rgb;
    }

    /**
     * Drops the first six and last seven characters and parses the rest as epoch milliseconds.
     * Shorter input throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    public static Date toDate(String wcfDateTime) {
        String timeStampPart = wcfDateTime.substring(6, wcfDateTime.length() - 7);
        return new Date(Long.parseLong(timeStampPart));
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public Date getDate() {
        return date;
    }


    public BarrageView.UserState getState() {
        return state;
    }

    public float getTextSize() {
        return textSize;
    }

    public long getTime() {
        return time;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setState(BarrageView.UserState state) {
        this.state = state;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject barrageObject = new JSONObject();
        barrageObject.put("m", content);
        // Packs the fields into one comma-separated string with a fixed 6 in third place: time 0,
        // color -1 and textSize 1.0 give "0,-1,6,1.0".
        barrageObject.put("c", time + "," + color + "," + 6 + "," + textSize);
        return barrageObject;
    }

    @Override
    public String toString() {
        return "Barrage [color=" + color + ", date=" + date + ", content=" + content + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(content);
        dest.writeFloat(textSize);
        dest.writeLong(time);
        dest.writeInt(state == null ? -1 : state.ordinal());
    }

    public static final Creator<Barrage> CREATOR = new Creator<Barrage>() {
        @Override
        public Barrage createFromParcel(Parcel in) {
            return new Barrage(in);
        }

        @Override
        public Barrage[] newArray(int size) {
            return new Barrage[size];
        }
    };
}
