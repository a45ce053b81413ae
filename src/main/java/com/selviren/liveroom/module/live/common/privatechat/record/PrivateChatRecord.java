/*
 * Holds one private conversation: the friend and self participants, the queued messages and an
 * unread tally. Builder produces a record holding a single message, and decides which side is the
 * friend by comparing the sender's id with Recent.mSelfId, so Recent.init must run first for that
 * match to succeed. Recent keeps one aggregate record per friend id and merges each incoming
 * single-message record into it through addOneMsg, which appends the messages and raises the
 * unread count. ignoreChat and reSet bring the counters back down.
 */
package com.selviren.liveroom.module.live.common.privatechat.record;

import com.google.gson.Gson;
import com.selviren.liveroom.base.record.BaseRecord;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.bean.ChatPlainRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 私聊记录
 */

public class PrivateChatRecord extends ChatMessageRecord {
    /**
     * When merging, participant fields are replaced only by non-null values, so a later record
     * that lacks a side keeps the earlier one.
     */
    private ChatPlainRecord mFriend;
    private ChatPlainRecord mSelf;
    /**
     * Stays null until first use; addOneMsg and getMsg create it lazily.
     */
    private List<Msg> mContent = null;
    /**
     * Counts messages appended through addOneMsg since the last ignoreChat or reSet; messages
     * added directly to the list from getMsg are not counted.
     */
    private int mUnReadNum = 0;
    public ReadStat mReadStat = ReadStat.UNREAD;

    public enum ReadStat {
        UNREAD, READ
    }

    private String via;

    /**
     * Each message of pcr is appended in order and adds one to the unread count, so two merges of
     * one message each give a count of 2. mReadStat is left unchanged here.
     */
    protected void addOneMsg(PrivateChatRecord pcr) {
        if (pcr.mFriend != null) {
            mFriend = pcr.mFriend;
        }
        if (pcr.mSelf != null) {
            mSelf = pcr.mSelf;
        }
        if (null == mContent) {
            mContent = new ArrayList<>();
        }
        if (pcr.mContent != null) {
            for (int i = 0; i < pcr.mContent.size(); i++) {
                mContent.add(pcr.mContent.get(i));
                mUnReadNum++;
            }
        }
    }

    public UserChatRecord getFriend() {
        return mFriend;
    }

    public String getFriendUseId() {
        return mFriend != null ? mFriend.getUserId() : null;
    }

    /**
     * Returns the live list rather than a copy, so callers that add to it change this record.
     */
    public List<Msg> getMsg() {
        if (null == mContent) {
            mContent = new ArrayList<>();
        }
        return mContent;
    }

    public UserChatRecord getSelf() {
        return mSelf;
    }

    public String getSelfUseId() {
        return mSelf != null ? mSelf.getUserId() : null;
    }

    public int getUnReadCount() {
        return mUnReadNum;
    }

    public String getVia() {
        return via;
    }

    /**
     * Marks the conversation read and zeroes the count but keeps the messages.
     */
    public void ignoreChat() {
        mReadStat = ReadStat.READ;
        mUnReadNum = 0;
    }

    /**
     * Unlike ignoreChat, this also drops the messages and participants and sets the state back to
     * UNREAD; via is kept.
     */
    public void reSet() {
        if (mContent != null) {
            mContent.clear();
        }
        mUnReadNum = 0;
        mFriend = null;
        mSelf = null;
        mReadStat = ReadStat.UNREAD;
    }

    public void setVia(String via) {
        this.via = via;
    }

    @Override
    public String toString() {
        // Gson serializes the fields by reflection, and a new Gson instance is built on each call.
        return new Gson().toJson(this);
    }

    public static class Builder extends BaseRecord {
        public ChatPlainRecord from;
        public ChatPlainRecord to;
        public String msg;
        public boolean isVipEmoji;

        /**
         * Returns null when from is unset. If from's id equals Recent.mSelfId, the current user
         * sent the message, so to becomes the friend; otherwise the sender is the friend and to is
         * self. For example, with mSelfId "a", from "a" and to "b" give friend "b". A message is
         * attached only when msg is non-null, and it is tagged with the sender's id.
         */
        public PrivateChatRecord build() {
            PrivateChatRecord pcr = null;
            if (from != null) {
                pcr = new PrivateChatRecord();
                if (from != null && from.getUserId() != null && from.getUserId().equals(Recent.mSelfId)) {
                    pcr.mFriend = to;
                    pcr.mSelf = from;
                } else {
                    pcr.mFriend = from;
                    pcr.mSelf = to;
                }
                if (msg != null) {
                    Msg tmp = new Msg();
                    tmp.mContent = msg;
                    tmp.isVipEmoji = isVipEmoji;
                    tmp.fromUseId = from.getUserId();
                    pcr.getMsg().add(tmp);
                }
            }
            return pcr;
        }

        public Builder setFrom(ChatPlainRecord from) {
            this.from = from;
            return this;
        }

        public Builder setMsg(String msg, boolean isVipEmoji) {
            this.msg = msg;
            this.isVipEmoji = isVipEmoji;
            return this;
        }

        public Builder setTo(ChatPlainRecord to) {
            this.to = to;
            return this;
        }
    }
}
