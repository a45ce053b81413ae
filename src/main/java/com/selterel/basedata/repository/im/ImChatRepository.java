package com.selterel.basedata.repository.im;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedomain.biz.im.ImLocalStore;
import com.selterel.basedomain.db.ImMessage;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.basedomain.xutils.db.sqlite.WhereBuilder;
import com.selterel.basedomain.xutils.exception.DbException;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Local IM store for conversation users and their messages. It keeps a running unread total in
 * memory, and reports changes through the registered callback as (previous, new).
 */
public class ImChatRepository implements ImLocalStore {

    private final static String TAG = ImChatRepository.class.getSimpleName();
    private PreferenceStore preferenceStore;
    private AccountCache accountCache;
    private EntityMapper entityMapper;
    private ImStoreCallback callback;
    private DbUtils dbUtils;
    private int totalUnreadCount;

    @Inject
    public ImChatRepository(DbUtils dbUtils, PreferenceStore preferenceStore, EntityMapper entityMapper, AccountCache accountCache) {
        this.preferenceStore = preferenceStore;
        this.accountCache = accountCache;
        this.entityMapper = entityMapper;
        this.dbUtils = dbUtils;

    }

    /**
     * This sets userInfo's unread count from the cached row and returns the change to add to the
     * total. If the incoming user is not newer and reports unread messages, the cached count is
     * taken as-is. Example: cache 3 with id "a", new id "b", newer timestamp: delta 1, stored 4.
     * Empty id with incoming 0: delta -3, stored 0.
     */
    private int compareUnread(ImUserInfo userInfo, ImUserInfo cacheUserInfo) {
        String cacheUnreadId = cacheUserInfo.getLastUnreadMsgId();
        String newUnreadId = userInfo.getLastUnreadMsgId();
        int oldUnreadCount = userInfo.getUnread();
        int cacheUnreadCount = cacheUserInfo.getUnread();
        long timestamp = userInfo.getTimestamp();
        long cacheTimestamp = cacheUserInfo.getTimestamp();

        if (timestamp <= cacheTimestamp && oldUnreadCount > 0) {
            newUnreadId = "";
            oldUnreadCount = cacheUnreadCount;
        }
        Logger2.d("updateUserunread=======" + newUnreadId + "," + oldUnreadCount);
        int unread = 0;
        if (TextUtils.isEmpty(newUnreadId)) {
            unread = oldUnreadCount > 0 ? (oldUnreadCount - cacheUnreadCount) : (-1 * cacheUnreadCount);
        } else if (!newUnreadId.equals(cacheUnreadId)) {
            unread = 1;
        }
        int unreadCount = cacheUnreadCount + unread;
        // Keeps the stored per-user count at zero or above, whatever the delta.
        if (unreadCount < 0) {
            unreadCount = 0;
        }
        Logger2.d("updateUserunread=======" + unread + "," + unreadCount);
        userInfo.setUnread(unreadCount);
        return unread;
    }

    private long getOtherUid(ImMessage message) {
        long fromUid = message.getFromUid();
        long toUid = message.getToUid();
        // The peer is whichever side is not the current account. A message sent to yourself
        // resolves to toUid.
        return fromUid != currentAccountUid() ? fromUid : toUid;
    }

    private ImMessage findMessageById(String msgId) {
        ImMessage imMessage = null;
        if (!TextUtils.isEmpty(msgId)) {
            Selector selector = Selector.from(ImMessage.class)
                    .where("msgId", "=", msgId);
            try {
                imMessage = dbUtils.findFirst(selector);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return imMessage;
    }

    /**
     * Delta is added, then clamped at 0. The callback fires when the total changes, and also when
     * it stays at 0. That way a "no unread" state is still pushed out.
     */
    private void updateTotalUnread(int unreadCount) {
        int cacheTotalUnread = totalUnreadCount;
        totalUnreadCount = totalUnreadCount + unreadCount;
        Logger2.d("updateTotalUnreadCount" + unreadCount + "," + totalUnreadCount);
        if (totalUnreadCount < 0) {
            totalUnreadCount = 0;
        }
        if (totalUnreadCount != cacheTotalUnread || (cacheTotalUnread == 0 && totalUnreadCount == 0)) {
            Logger2.i("imCache=" + this);
            Logger2.d(TAG + "lastUnread=" + cacheTotalUnread + "|totalUnreadCount=" + totalUnreadCount + "||" + callback);
            if (callback != null) {
                callback.onResult(cacheTotalUnread, totalUnreadCount);
            }
        }
    }

    private void saveImMessage(ImMessage imMessage, long otherUid) {
        try {
            Logger2.d(TAG + "===== saveImMessage" + imMessage);
            ImMessage message = findMessageById(imMessage.getMsgId());
            if (message != null) {
                // An existing row with the same msgId is overwritten under its old primary key, so
                // messages are not duplicated.
                imMessage.setId(message.getId());
                dbUtils.update(imMessage);
            } else {
                dbUtils.save(imMessage);
            }
            // The conversation is trimmed after every single save.
            trimMessages(otherUid);
            Logger2.d(TAG + "==== saveImMessage3");
        } catch (DbException e) {
            Logger2.d(TAG + "==== saveImMessage error" + e.getMessage());
            e.printStackTrace();
        }
    }

    private int initUnread(ImUserInfo user) {
        int unreadCount;
        String unreadId = user.getLastUnreadMsgId();
        // A new user with a pending unread message id starts at exactly 1. Any count already on
        // the object is ignored.
        if (!TextUtils.isEmpty(unreadId)) {
            user.setUnread(1);
            unreadCount = 1;
        } else {
            unreadCount = user.getUnread();
        }
        return unreadCount;
    }

    private String buildWhere(long fromUid, long toUid) {
        WhereBuilder builder = WhereBuilder.b("fromUid", "=", fromUid)
                .and("toUid", "=", toUid);
        return builder.toString();
    }

    private String unreadMsgId(ImMessage message) {
        if (message != null && message.isUnread()) {
            return message.getMsgId();
        } else {
            return "";
        }
    }

    /**
     * increase adds one. Otherwise the user's whole count is removed from the total and the count
     * is reset to 0.
     */
    private void applyUnread(ImUserInfo userInfo, boolean increase) {
        if (userInfo != null) {
            int unreadCount = userInfo.getUnread();
            int diff;
            if (increase) {
                diff = 1;
                ++unreadCount;
            } else {
                diff = -1 * unreadCount;
                unreadCount = 0;
            }
            updateTotalUnread(diff);
            Logger2.d(TAG + "===== unreadcount" + unreadCount);
            userInfo.setUnread(unreadCount);
        }
    }

    private void saveUserSafely(ImUserInfo user) {
        try {
            clearUnread(user);
            dbUtils.update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long currentAccountUid() {
        // An unparsable uid falls back to 0, so queries then match account 0.
        return NumberUtil.parseLong(accountCache.getUserAccount().getUid(), 0L);
    }

    private void clearUnread(ImUserInfo info) {
        // The total must be reduced before the count is zeroed. Otherwise the delta would be lost.
        updateTotalUnread(-1 * info.getUnread());
        info.setUnread(0);
        info.setLastUnreadMsgId("");
    }

    private String conversationWhere(long uid) {
        String where = buildWhere(currentAccountUid(), uid)
                + " or " + buildWhere(uid, currentAccountUid());
        return where;
    }

    private void trimUsers() throws DbException {
        //每个账号只保留最近联系的100个用户信息
        List<ImUserInfo> allUsers = getAllUsers();
        int COUNT = 100;
        int size = allUsers == null ? 0 : allUsers.size();
        // Drops users from the end of the timestamp-ascending list until 100 remain.
        for (int i = size - 1; i >= 0 && size > COUNT; i--, size--) {
            dbUtils.delete(allUsers.get(i));
        }
    }

    private void trimMessages(long uid) throws DbException {
        //从最旧的消息开始删除，直到会话消息数少于100条
        List<ImMessage> allMsgs = queryMessages(uid);
        int COUNT = 100;
        if (allMsgs != null) {
            int size = allMsgs.size();
            int index = 0;
            // The list is newest first, so deleting from index 0 removes the newest messages. The
            // loop stops when fewer than 100 remain.
            while (size >= COUNT) {
                dbUtils.delete(allMsgs.get(index));
                index++;
                size--;
            }
        }
    }

    public int saveUser(ImUserInfo userInfo) {
        return updateUserInfo(userInfo, true);
    }

    @Override
    public int updateUserInfo(ImUserInfo userInfo, boolean hasUnread) {
        return saveOrUpdateUser(userInfo, true, hasUnread);
    }

    /**
     * Returns 1 when a user is inserted, 0 when updated, and -1 on a DbException. Callers treat a
     * negative result as a reason to skip the message save.
     */
    public int saveOrUpdateUser(ImUserInfo userInfo, boolean isTrim, boolean hasUnread) {
        int unreadCount = 0;
        try {
            Logger2.d(TAG + "==== saveOrUpdateUser");
            Logger2.d(TAG + "-----》主播ID：" + userInfo.getUid());
            ImUserInfo dbUser = findUser(userInfo.getUid());
            int isAdd = 0;
            if (dbUser != null) {
                userInfo.setId(dbUser.getId());
                unreadCount = compareUnread(userInfo, dbUser);
                long oldTimestamp = dbUser.getTimestamp();
                long newTimestamp = userInfo.getTimestamp();
                // The stored timestamp never moves backwards.
                if (newTimestamp < oldTimestamp) {
                    userInfo.setTimestamp(oldTimestamp);
                }
                dbUtils.update(userInfo);
            } else {
                //未读数
                unreadCount = initUnread(userInfo);
                dbUtils.save(userInfo);
                dbUser = userInfo;
                isAdd = 1;
            }

            Logger2.d("saveuser" + dbUser.getTimestamp());
            updateTotalUnread(unreadCount);
            if (isTrim) {
                trimUsers();
            }
            Logger2.d(TAG + "==== saveOrUpdateUser succ");
            return isAdd;
        } catch (DbException e) {
            Logger2.d(TAG + "==== saveOrUpdateUser err" + e.getMessage());
            e.printStackTrace();
            return -1;
        }

    }

    public ImUserInfo findUser(long uid) {
        ImUserInfo userInfo = null;

        Selector selector = Selector.from(ImUserInfo.class)
                .where("account_id", "=", currentAccountUid())
                .and("uid", "=", uid);
        try {
            userInfo = dbUtils.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    @Override
    public ImMessageBean findMessage(long uid, boolean isUpdate) {
        ImMessageBean imMessage = null;
        ImMessage message = null;
        ImUserInfo user = null;
        try {
            user = findUser(uid);
            if (user == null) {
                return null;
            }
            if (user != null) {
                String unreadId = user.getLastUnreadMsgId();
                if (TextUtils.isEmpty(unreadId)) {
                    return null;
                }
                message = findMessageById(unreadId);
            }

            if (isUpdate) {
                saveUserSafely(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (message != null && user != null) {
            imMessage = entityMapper.convertImMessage(user, message);
        }

        Logger2.d(TAG + "========" + imMessage);
        return imMessage;
    }

    public List<ImUserInfo> getAllUsers() {
        return loadUsers(0, -1);
    }

    @Override
    public List<ImUserInfo> loadUsers(long start, long count) {
        List<ImUserInfo> userList = new ArrayList<>();
        Selector selector = Selector.from(ImUserInfo.class)
                .where("account_id", "=", currentAccountUid())
                .orderBy("timestamp", true);
        // start < count is read as a timestamp window [start, count). count == -1 means from start
        // with no upper bound. Any other pair applies no timestamp filter.
        if (start < count) {
            selector = selector.and("timestamp", ">=", start)
                    .and("timestamp", "<", count);
        } else if (count == -1) {
            selector = selector.and("timestamp", ">=", start);
        }
        try {
            // The DbException path returns the empty list. findAll itself may still yield null,
            // which is why callers null-check.
            userList = dbUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userList;
    }

    @Override
    public void registerCallback(ImStoreCallback callback) {
        this.callback = callback;
    }

    @Override
    public void saveMessage(ImMessageBean message) {
        Logger2.d(TAG + "==== saveImMessage");
        saveMessageInternal(message, true);
    }

    public void saveMessageInternal(ImMessageBean message, boolean hasUnread) {
        Pair<ImUserInfo, ImMessage> pair = entityMapper.convertImMessage(message);
        ImUserInfo imUserInfo = pair.first;
        ImMessage imMessage = pair.second;
        long otherUid = getOtherUid(imMessage);
        Logger2.d(TAG + "==== saveImMessage1");
        // Incoming messages update the sender's unread state. A message from yourself marks the
        // conversation read and moves its timestamp forward.
        if (!imUserInfo.isSelf()) {
            imUserInfo.setLastUnreadMsgId(unreadMsgId(imMessage));
            if (saveUser(imUserInfo) >= 0) {
                //未读数
            } else {
                return;
            }
        } else {
            ImUserInfo dbUser = findUser(otherUid);
            if (dbUser != null) {
                dbUser.setLastUnreadMsgId("");
                updateTotalUnread(-1 * dbUser.getUnread());
                dbUser.setUnread(0);
                dbUser.setTimestamp(imMessage.getTimestamp());
                try {
                    dbUtils.update(dbUser);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger2.d(TAG + "==== saveImMessage2");
        saveImMessage(imMessage, otherUid);
    }

    @Override
    public void saveMessages(List<ImMessageBean.MsgBean> messages) {
        if (messages != null) {
            Map<Long, List<ImMessageBean.MsgBean>> map = entityMapper.convertHistory(messages);
            for (Map.Entry<Long, List<ImMessageBean.MsgBean>> entry : map.entrySet()) {
                try {
                    Long fromUid = entry.getKey();
                    ImUserInfo dbUser = findUser(fromUid.longValue());
                    if (dbUser != null) {
                        String dbUnreadId = dbUser.getLastUnreadMsgId();
                        List<ImMessageBean.MsgBean> dbMsgBeans = entry.getValue();
                        boolean hasUnread = false;
                        for (ImMessageBean.MsgBean messageBean : dbMsgBeans) {
                            ImMessage imMessage = entityMapper.convertImMessage(messageBean);
                            String unreadId = unreadMsgId(imMessage);
                            // A message only counts toward unread when its unread id differs from
                            // the last one recorded. Read messages give "", which resets the count
                            // when it differs.
                            if (!unreadId.equals(dbUnreadId)) {
                                hasUnread = true;
                                applyUnread(dbUser, imMessage.isUnread());
                            }
                            dbUser.setLastUnreadMsgId(unreadId);
                            saveImMessage(imMessage, fromUid.longValue());
                        }
                        trimMessages(fromUid.longValue());
                        if (hasUnread) {
                            try {
                                dbUtils.update(dbUser);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public List<ImMessage> queryMessages(long uid) {
        List<ImMessage> imMessages = new ArrayList<>();
        Selector selector = Selector.from(ImMessage.class)
                .where(WhereBuilder.b().expr(conversationWhere(uid)))
                .orderBy("timestamp", false);
        try {
            imMessages = dbUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return imMessages;
    }

    @Override
    public void clearCache() {
        // The total is rebuilt from the stored per-user counts, and the callback is given 0 as the
        // previous value.
        totalUnreadCount = 0;
        List<ImUserInfo> allUsers = getAllUsers();
        if (allUsers != null) {
            for (ImUserInfo user : allUsers) {
                totalUnreadCount += user.getUnread();
            }
        }
        if (callback != null) {
            callback.onResult(0, totalUnreadCount);
        }
    }

    @Override
    public boolean updateUsers(List<ImUserInfo> users) {
        boolean result = false;
        try {
            if (users != null) {
                for (ImUserInfo user : users) {
                    // Every user here is trimmed one at a time, and then trimmed again after the
                    // loop.
                    updateUserInfo(user, false);
                }
                trimUsers();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.d("saveOrUpdateUser succ");
        return result;
    }

    @Override
    public List<ImMessageBean> loadMessages(long uid) {
        List<ImMessageBean> imMessages = new ArrayList<>();
        ImUserInfo user = findUser(uid);
        List<ImMessage> messages = queryMessages(uid);
        if (messages != null) {
            for (ImMessage message : messages) {
                ImMessageBean imMessage = entityMapper.convertImMessage(user, message);
                long currentUid = currentAccountUid();
                if (message.getFromUid() == currentUid) {
                    imMessage.setSenderInfo(entityMapper.convertAccountToSenderInfo());
                }
                imMessages.add(imMessage);
            }
        }
        return imMessages;
    }

    @Override
    public void release() {
        totalUnreadCount = 0;
    }

    @Override
    public boolean removeUser(long uid) {
        boolean delete = false;
        try {
            // Messages are deleted before the user row. If the message delete fails, the user row
            // is kept and false is returned.
            dbUtils.delete(ImMessage.class, WhereBuilder.b().expr(conversationWhere(uid)));
            WhereBuilder whereUser = WhereBuilder.b("account_id", "=", currentAccountUid())
                    .and("uid", "=", uid);
            dbUtils.delete(ImUserInfo.class, whereUser);
            delete = true;
        } catch (DbException e) {
            Log.e(TAG, "delete===========" + e.getMessage());
            e.printStackTrace();
        }
        return delete;
    }

}
