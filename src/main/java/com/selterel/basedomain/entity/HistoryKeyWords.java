/*
 * Keyword history record that can be stored in a database table through the xutils Column and Id
 * annotations, passed between Android components as a Parcelable, or written with Java
 * serialization. Each row holds the keyword, a search count and a last-time value.
 */
package com.selterel.basedomain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;

import java.io.Serializable;

public class HistoryKeyWords implements Parcelable, Serializable{

    /**
     * Fixed, so serialized instances stay readable as long as this value is unchanged.
     */
    private static final long serialVersionUID = -3837073013720166365L;

    public HistoryKeyWords() {
    }

    /**
     * Field reads must follow the writeToParcel order: id, searchCount, keyWord, lastTime.
     */
    protected HistoryKeyWords(Parcel in) {
        // id is a boxed Long sent with writeValue and readValue, so a null id survives the round
        // trip, which writeLong could not carry.
        id = (Long) in.readValue(Long.class.getClassLoader());
        searchCount = in.readInt();
        keyWord = in.readString();
        lastTime = in.readLong();
    }

    public static final Creator<HistoryKeyWords> CREATOR = new Creator<HistoryKeyWords>() {
        @Override
        public HistoryKeyWords createFromParcel(Parcel in) {
            return new HistoryKeyWords(in);
        }

        @Override
        public HistoryKeyWords[] newArray(int size) {
            return new HistoryKeyWords[size];
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Marked as the table key and mapped to the column id.
     */
    @Id
    @Column(column = "id")
    private Long id;

    @Column(column = "search_count")
    private int searchCount;
    @Column(column = "keyword")
    private String keyWord;
    @Column(column = "last_time")
    private long lastTime;


    public int getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(int isearchCount) {
        this.searchCount = isearchCount;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeInt(searchCount);
        dest.writeString(keyWord);
        dest.writeLong(lastTime);
    }
}
