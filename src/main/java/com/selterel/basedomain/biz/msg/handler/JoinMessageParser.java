/*
 * Routes room-join messages to a UserStatusCallback. parse drops messages with no user or a hidden
 * user. "vipjoin" and "guardjoin" go to handleVipJoin, which may emit JOIN_ROOM; other types go to
 * dispatchJoin, which emits onDetail for "gradeuserjoin" and "special_join" and nothing for any
 * other type. config.isEnabled() is the switch that both paths read.
 */
package com.selterel.basedomain.biz.msg.handler;

import com.selterel.basedomain.biz.msg.callbacks.UserStatusCallback;
import com.selterel.basedomain.biz.msg.common.MsgConfig;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.log.Logger2;

public class JoinMessageParser extends BaseMsgParser<UserStatusCallback> {

    /**
     * isUser() users are dropped when disabled and get a level text when enabled; users that are
     * not isUser() are always posted.
     */
    private void handleGradeJoin(final PollMsgBean msg, final UserStatusCallback callback, boolean isEnable) {
        final UserBean user = msg.getUser();
        if (user.isUser()) {
            if (!isEnable) {
                // 普通用户 && 关闭提示，直接舍弃
                return;
            }
            // 普通用户且打开提示，渲染出用户等级提示
            msg.setUserMessage(EmptyKt.textForLevel(user.getNewGrade()));
        }
        // VIP 用户、普通用户（打开提示后）使用一样的逻辑
        notifyResult(new Runnable() {
            @Override
            public void run() {
                callback.onDetail(msg);
            }
        });
    }

    private boolean isVipOrGuard(UserBean user) {
        // && binds tighter than ||, so this is isUser() and (VIP or guard).
        return user.isUser() && user.isVip() || user.isUser() && user.isGuard();
    }

    private boolean isVipOrGuardFor(boolean isEnable, UserBean user) {
        // Enabled tests isNormalUser and disabled tests isVipOrGuard, so the result picks which
        // users handleVipJoin stays silent for.
        return isEnable ? isNormalUser(user) : isVipOrGuard(user);
    }

    /**
     * Handle "gradeuserjoin" and "special_join".
     */
    private void dispatchJoin(final MsgConfig config, final PollMsgBean msg, final UserStatusCallback callback) {
        final String type = msg.getType();
        boolean isEnabled = config.isEnabled();
        if ("gradeuserjoin".equals(type)) {
            handleGradeJoin(msg, callback, isEnabled);
        } else if ("special_join".equals(type)) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    callback.onDetail(msg);
                }
            });
        }
    }

    private boolean isNormalUser(UserBean user) {
        // A normal user is neither SPECIAL_USER, VIP nor guard.
        return user.getUserType() != UserType.SPECIAL_USER && !user.isVip() && !user.isGuard();
    }

    /**
     * Handle "vipjoin" or "guardjoin".
     */
    private void handleVipJoin(final MsgConfig config, final PollMsgBean msg, final UserStatusCallback callback) {
        boolean isHost = msg.isSendHost();
        boolean isSelf = config.isEnabled();
        final UserBean user = msg.getUser();
        Logger2.log("isSelf" + isSelf + ", isVIP" + user.isVip());
        Logger2.log("UserJoinMsgParser 处理加入房间消息");

        // With the config enabled, a normal user is silent and a VIP gets JOIN_ROOM; with it
        // disabled, a VIP isUser() is silent and a normal user gets JOIN_ROOM. Host-sent messages
        // are never posted.
        if (!isVipOrGuardFor(isSelf, user) && !isHost) {
            notifyResult(new Runnable() {
                @Override
                public void run() {
                    callback.onUserStatus(user, MsgUserStatus.JOIN_ROOM);
                }
            });
        }
    }

    /**
     * Handle UserBean joining.
     */
    @Override
    public boolean parse(MsgConfig config, PollMsgBean msg, UserStatusCallback callback) {
        if (config == null || msg == null || msg.getUser() == null || callback == null) return true;

        UserBean user = msg.getUser();
        // Hidden users produce no callback at all.
        if (user == null || user.isHide()) return true;
        String type = msg.getType();

        // Handle join.
        if ("vipjoin".equals(type) || "guardjoin".equals(type)) {
            handleVipJoin(config, msg, callback);
        } else {
            dispatchJoin(config, msg, callback);
        }

        return true;
    }


}
