/*
 * Callback that a user-card request reports to: the loaded card, whether the user is muted, and
 * any failure.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.entity.clean.UserCardEntity;

public interface UserCardCallback extends BaseCallback {

    void onBlockState(boolean isBlocked); // 禁言状态回调

    void onUserCard(UserCardEntity cardEntity);//用户卡片回调

    void unsubscribeChildren();

}
