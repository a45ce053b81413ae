/*
 * Chat message for song requests, marked with chatType "yoyo_choose_song" and carrying item type,
 * song name, sender and a SongInfo record. USER_SONG and SINGER_AGREE_SONG are the two itemType
 * values declared here, though this class does not compare against them. SongInfo exposes its
 * fields only through getters and has no setters, so it is filled from outside rather than through
 * this class.
 */
package com.selviren.liveroom.chat.record.bean;

import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.ChatMessageRecord;

public class ChatSongRecord extends ChatMessageRecord {
    public static final String USER_SONG = "choose_song";
    public static final String SINGER_AGREE_SONG = "accept_song";
    public String itemType;
    public String songName;
    /**
     * Sender held as a gift-user record, which adds sport flags to the shared user fields.
     */
    public GiftUserChatRecord user;
    public SongInfo songInfo;

    /**
     * Replaces the inherited public chat type so song messages are told apart.
     */
    public ChatSongRecord() {
        chatType = "yoyo_choose_song";
    }

    /**
     * Song request details: grade, ids, old and new song name, status, time and requesting user.
     */
    public static class SongInfo extends BaseRecord {
        private int currGrade;
        private String id;
        private String newSongName;
        private String roomId;
        private String songName;
        private int status;
        private long time;
        private int userId;
        private String userName;

        public int getCurrGrade() {
            return this.currGrade;
        }

        public String getId() {
            return this.id;
        }

        public String getNewSongName() {
            return this.newSongName;
        }

        public String getRoomId() {
            return this.roomId;
        }

        public String getSongName() {
            return this.songName;
        }

        public int getStatus() {
            return this.status;
        }

        public long getTime() {
            return this.time;
        }

        public int getUserId() {
            return this.userId;
        }

        public String getUserName() {
            return this.userName;
        }
    }

    public String getItemType() {
        return itemType;
    }

    public String getSongName() {
        return songName;
    }

    public GiftUserChatRecord getUser() {
        return user;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setUser(GiftUserChatRecord user) {
        this.user = user;
    }
}
