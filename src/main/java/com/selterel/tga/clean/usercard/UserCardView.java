/*
 * Contract the user card presenter drives: the loading indicator, follow results, the loaded card
 * with both user types, toasts, and errors with a display type.
 */
package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.data.entity.UserType;

/**
 * 描述:    用户卡片View
 */
public interface UserCardView extends BaseView2 {
    void showLoading();

    void hideLoading();

    void showSubscribeResult(int roomId, int followState);

    void showFollowState(int followState);

    /**
     * Receives the card together with the target user's type and the current viewer's type.
     */
    void showUserCard(UserCardEntity userCardEntity, String senderId, UserType mSenderType, UserType mUserType);

    void showToast(String message);

    void showError(String msg, int showType);
}
