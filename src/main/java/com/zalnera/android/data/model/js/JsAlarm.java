/*
 * Alarm record that parse fills from a JSON string, toString writes back out with the same keys,
 * and the Parcelable methods move between Android components. The Parcel constructor and
 * writeToParcel must handle the fields in the same order and with the same types, or values land
 * in the wrong fields.
 */
package com.zalnera.android.data.model.js;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public final class JsAlarm implements Parcelable {

    public int alarmId = 0;    //提醒id
    public String title = "";  //提醒title
    public String desc = "";   //提醒内容
    public long startTime = 0;   //开始播放时间
    public String target = "";
    public String link = "";
    public int type = 0;
    public String name;
    public String gid;

    /**
     * Reads in exactly the order writeToParcel writes: int, two strings, long, two strings, int,
     * two strings. A new field has to be added to both methods at the same position.
     */
    protected JsAlarm(Parcel in) {
        alarmId = in.readInt();
        title = in.readString();
        desc = in.readString();
        startTime = in.readLong();
        target = in.readString();
        link = in.readString();
        type = in.readInt();
        name = in.readString();
        gid = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<JsAlarm> CREATOR = new Creator<JsAlarm>() {
        @Override
        public JsAlarm createFromParcel(Parcel in) {
            return new JsAlarm(in);
        }

        @Override
        public JsAlarm[] newArray(int size) {
            return new JsAlarm[size];
        }
    };

    /**
     * Keeps the field defaults: numbers are 0 and most strings are empty, but name and gid are
     * null.
     */
    public JsAlarm() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Writes the same keys that parse reads. Each string value is placed between quotes as it
        // stands, so a null name or gid comes out as the quoted text null.
        StringBuilder build = new StringBuilder();
        build.append("{");
        build.append("\"id\":");
        build.append(alarmId);
        build.append(",");
        build.append("\"title\":");
        build.append("\"").append(title).append("\"");
        build.append(",");
        build.append("\"gid\":");
        build.append("\"").append(gid).append("\"");
        build.append(",");
        build.append("\"name\":");
        build.append("\"").append(name).append("\"");
        build.append(",");
        build.append("\"desc\":");
        build.append("\"").append(desc).append("\"");
        build.append(",");
        build.append("\"startTime\":");
        build.append(startTime);
        build.append(",");
        build.append("\"target\":");
        build.append("\"").append(target).append("\"");
        build.append(",");
        build.append("\"link\":");
        build.append("\"").append(link).append("\"");
        build.append(",");
        build.append("\"type\":");
        build.append(type);
        build.append("}");
        return build.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(alarmId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeLong(startTime);
        dest.writeString(target);
        dest.writeString(link);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(gid);
    }

    /**
     * Returns null for a null or empty string. It also returns null for text that is not valid
     * JSON, because the JSONObject constructor throws before alarm is assigned and the exception
     * is only logged. Missing keys fall back to 0 for numbers and to an empty string for text, so
     * {"id":5} gives alarmId 5, startTime 0 and title "".
     */
    public static JsAlarm parse(String json) {
        JsAlarm alarm = null;
        if (TextUtils.isEmpty(json)) {
            return alarm;
        }

        try {
            JSONObject obj = new JSONObject(json);
            alarm = new JsAlarm();
            alarm.alarmId = obj.optInt("id", 0);
            alarm.startTime = obj.optLong("startTime", 0);

            alarm.title = obj.optString("title");
            alarm.desc = obj.optString("desc");
            alarm.target = obj.optString("target");
            alarm.link = obj.optString("link");
            alarm.type = obj.optInt("type");
            alarm.name = obj.optString("name");
            alarm.gid = obj.optString("gid");
        } catch (Exception e) {
            LogUtils.error("devuser alarm :" + e, e);
        }
        return alarm;
    }

}
