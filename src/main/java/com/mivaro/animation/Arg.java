/*
 * Parcelable holder of a key, a string value, an integer type and an opaque data object; the
 * Parcel constructor and writeToParcel move these fields in one fixed order.
 */
package com.mivaro.animation;

import android.os.Parcel;
import android.os.Parcelable;

public class Arg implements Parcelable {

    private String key;
    private int type;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    private String value;
    private Object data;

    /**
     * Reads key, value, data, type in the same order writeToParcel writes them; changing the order
     * on one side alone misreads every later field.
     */
    protected Arg(Parcel in) {
        key = in.readString();
        value = in.readString();
        data = in.readParcelable(Object.class.getClassLoader());
        type = in.readInt();
    }

    public Arg() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        // data is cast to Parcelable, so it must be null or a Parcelable when the object is
        // written.
        dest.writeParcelable((Parcelable) data, flags);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Arg> CREATOR = new Creator<Arg>() {
        @Override
        public Arg createFromParcel(Parcel in) {
            return new Arg(in);
        }

        @Override
        public Arg[] newArray(int size) {
            return new Arg[size];
        }
    };

    public int getType() {
        return type;
    }
}
