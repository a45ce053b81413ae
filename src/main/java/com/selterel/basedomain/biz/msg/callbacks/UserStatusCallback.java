/*
 * Extends DrawEnvelopeCallback with onUserStatus, so one listener receives message details and
 * also a user's status paired with its UserBean.
 */
package com.selterel.basedomain.biz.msg.callbacks;

import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.entity.UserBean;

public interface UserStatusCallback extends DrawEnvelopeCallback {
    public void onUserStatus(UserBean userBean, MsgUserStatus status);
}
