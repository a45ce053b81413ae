/*
 * Static registry of recent private conversations, keyed by friend user id and kept in insertion
 * order by a LinkedHashMap. init must be called with the current user's id first. Until then, and
 * after destory, addOneChat, the unread total and the ignore calls do nothing, while getChatData
 * and getChatList return new empty collections. addOneChat creates an empty aggregate record for a
 * friend not yet seen and merges the incoming record into it.
 */
package com.selviren.liveroom.module.live.common.privatechat.record;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Recent {
    private Recent() {
    }

    private static boolean isInit = false;
    private static Map<String, PrivateChatRecord> mChatList;
    /**
     * Package-visible so that PrivateChatRecord.Builder can tell outgoing messages from incoming
     * ones.
     */
    static String mSelfId;

    public static void addOneChat(PrivateChatRecord pcr) {
        if (isInit) {
            // Records without a friend id cannot be keyed, so they are dropped.
            if (pcr != null && pcr.getFriendUseId() != null) {

                // A key mapped to null is treated like an absent key and gets a new record.
                if (!mChatList.containsKey(pcr.getFriendUseId()) || mChatList.get(pcr.getFriendUseId()) == null) {
                    mChatList.put(pcr.getFriendUseId(), new PrivateChatRecord());
                }
                mChatList.get(pcr.getFriendUseId()).addOneMsg(pcr);
            }
        }
    }

    public static void delChatRecord(String userId){
        mChatList.remove(userId);
    }

    public static void destory() {
        mSelfId = null;
        if (mChatList != null) {
            mChatList.clear();
        }
        mChatList = null;
        isInit = false;
    }

    /**
     * When initialized, returns the live map, so changes made by callers affect the registry.
     */
    public static Map<String, PrivateChatRecord> getChatData() {
        return mChatList == null ? new LinkedHashMap<String, PrivateChatRecord>() : mChatList;
    }

    public static List<PrivateChatRecord> getChatList() {
        // Copies the values into a new list in insertion order.
        return mChatList == null ? new ArrayList<PrivateChatRecord>() : new ArrayList<>(mChatList.values());
    }

    /**
     * Sums the unread count of every conversation; returns 0 before init.
     */
    public static int getRecentUnReadCount() {
        int count = 0;
        if (isInit) {
            for (Map.Entry<String, PrivateChatRecord> entry : mChatList.entrySet()) {
                count += entry.getValue().getUnReadCount();
            }
        }
        return count;
    }

    public static void ignoreRecent() {
        if (isInit) {
            for (Map.Entry<String, PrivateChatRecord> entry : mChatList.entrySet()) {
                entry.getValue().ignoreChat();
            }
        }
    }

    public static void ignoreUserRecent(String userId) {
        if (isInit) {
            mChatList.get(userId).ignoreChat();
        }
    }

    /**
     * A null id throws instead of leaving the registry half set up. A repeated call replaces the
     * map and discards earlier conversations.
     */
    public static void init(String myId) {
        if (myId == null) {
            throw new ExceptionInInitializerError("my id is empty");
        } else {
            mSelfId = myId;
            mChatList = new LinkedHashMap<>();
            isInit = true;
        }
    }

}
