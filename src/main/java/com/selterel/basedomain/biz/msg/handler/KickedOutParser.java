/*
 * Signals KICKED_OUT_ROOM only when the kicked user's uid equals the logged-in account's uid from
 * AccountCache; kicks of other users are ignored.
 */
package com.selterel.basedomain.biz.msg.handler;

import android.text.TextUtils;

import com.selterel.basedomain.biz.msg.callbacks.UserStatusCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;

public class KickedOutParser extends BaseMsgParser<UserStatusCallback> {

    private AccountCache accountCache;

    public KickedOutParser(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    @Override
    public boolean parse(MsgConfig config, final PollMsgBean msg, final UserStatusCallback callback) {
        if (config == null || msg == null || msg.getUser() == null || callback == null || accountCache == null) return true;
        UserInfoBean userInfoBean = accountCache.getUserAccount();
        // Stays empty when there is no account or no login, and the empty-uid check below keeps an
        // empty message uid from ever matching it.
        String uidCurrent = "";
        if (userInfoBean != null && accountCache.isLogin()) {
            uidCurrent = userInfoBean.getUid();
        }
        final UserBean user = msg.getUser();
        if (user == null) return true;
        // Compares only uids, so a logged-out session never fires: the current uid is empty, and a
        // message uid is required to be non-empty.
        String uid = user.getUid();

        // Handle kickedOut.
        if (!TextUtils.isEmpty(uid) && uid.equals(uidCurrent)) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    callback.onUserStatus(user, MsgUserStatus.KICKED_OUT_ROOM);
                }
            });
        }

        return true;
    }

}
