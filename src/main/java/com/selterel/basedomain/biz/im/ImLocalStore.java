/*
 * Declares the local storage contract for IM contacts and messages. Users and messages can be
 * saved, loaded by time, looked up and removed. A callback can be registered that receives results
 * as two ints, from and size. The store also has release and clearCache operations.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;

import java.util.List;

public interface ImLocalStore {

    boolean updateUsers(List<ImUserInfo> resultList);

    boolean removeUser(long userId);

    List<ImUserInfo> loadUsers(long currentTime, long time);

    int updateUserInfo(ImUserInfo imUserInfo, boolean isAdd);

    void saveMessage(ImMessageBean message);

    void saveMessages(List<ImMessageBean.MsgBean> list);

    ImMessageBean findMessage(long uid, boolean loadChat);

    List<ImMessageBean> loadMessages(long currentTime);

    void registerCallback(ImStoreCallback callback);

    void release();

    void clearCache();

    interface ImStoreCallback {
        void onResult(int from, int size);
    }

}
