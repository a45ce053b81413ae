/*
 * Read-only holder of a status code, a message and a ChatSongRecord.SongInfo payload. With no
 * setters, these private fields can be assigned only by reflection or by code inside the class.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.bean.ChatSongRecord;

public class SongResultRecord extends BaseRecord {
    private ChatSongRecord.SongInfo data;
    private String message;
    private int status;

    public ChatSongRecord.SongInfo getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public int getStatus() {
        return this.status;
    }
}
