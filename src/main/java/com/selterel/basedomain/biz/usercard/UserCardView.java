/*
 * Screen-side target of UserCardPresenter: it receives either the finished card with the VIP type
 * text and both identities, or an error.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.tga.data.entity.UserType;

public interface UserCardView extends BaseCallback {

    void showUserCard(UserCardEntity cardEntity, String typeString, UserType currentType ,UserType viewerType);

    void showError();

}
