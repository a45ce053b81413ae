/*
 * Holds one slide entry as thirteen string fields and lets it cross Android component boundaries
 * as a Parcelable. The Parcel constructor must read the fields in exactly the order that
 * writeToParcel writes them, so any field added to one method has to go in the same position in
 * the other.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Slide implements Parcelable {
    /**
     * Integer code 2 for the live link type. Every field in this class is a String, so a caller
     * has to convert a field value to int before comparing it with this constant.
     */
    public static final int slide_linkType_live = 2;
    //图片的id
    private String id;
    private String cid;
    //图片的路径
    private String image;
    private String hrefType;
    //跳转标签值
    private String hrefTarget;
    //图片的序号
    private String _index;
    //图片备注
    private String title;
    private String type;
    private String tag;
    private String tag_color;
    private String tag_name;
    private String ustream_cat;
    private String secret;

    public Slide() {
    }

    /**
     * A Parcel stores values by position, not by name. If this read order differed from
     * writeToParcel, each value would land in the wrong field without any error. A null written by
     * writeString comes back here as null.
     */
    protected Slide(Parcel in) {
        id = in.readString();
        cid = in.readString();
        image = in.readString();
        hrefType = in.readString();
        hrefTarget = in.readString();
        _index = in.readString();
        title = in.readString();
        type = in.readString();
        tag = in.readString();
        tag_color = in.readString();
        tag_name = in.readString();
        ustream_cat = in.readString();
        secret = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds a Slide from a
     * Parcel. createFromParcel passes the Parcel to the protected constructor.
     */
    public static final Creator<Slide> CREATOR = new Creator<Slide>() {
        @Override
        public Slide createFromParcel(Parcel in) {
            return new Slide(in);
        }

        @Override
        public Slide[] newArray(int size) {
            return new Slide[size];
        }
    };

    public String getCid() {
        return cid;
    }

    public String getHrefTarget() {
        return hrefTarget;
    }

    public String getHrefType() {
        return hrefType;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getSecret() {
        return secret;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUstream_cat() {
        return ustream_cat;
    }

    public String get_index() {
        return _index;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public void setHrefType(String hrefType) {
        this.hrefType = hrefType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type =type;
    }

    public void setUstream_cat(String ustream_cat) {
        this.ustream_cat = ustream_cat;
    }

    public void set_index(String _index) {
        this._index =_index;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written as a string in a fixed order, and null values are allowed. The
        // Parcel constructor above reads them back in this same order.
        dest.writeString(id);
        dest.writeString(cid);
        dest.writeString(image);
        dest.writeString(hrefType);
        dest.writeString(hrefTarget);
        dest.writeString(_index);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(tag);
        dest.writeString(tag_color);
        dest.writeString(tag_name);
        dest.writeString(ustream_cat);
        dest.writeString(secret);
    }
}
