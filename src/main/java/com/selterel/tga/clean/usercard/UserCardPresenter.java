/*
 * Connects the user card view with the domain use cases. loadUserCard shows loading, checks the
 * network, and hands the request to the domain card presenter. Results come back through
 * showUserCard or showError, because this class implements the domain card view. Follow results
 * arrive through the subscribe listener callbacks, while kick, block, unblock and admin changes
 * pass a null callback and report nothing back. Every view call is guarded by isViewAttached, and
 * detachView also releases the domain card presenter.
 */
package com.selterel.tga.clean.usercard;

import com.selterel.basedomain.biz.AddAdminUseCase;
import com.selterel.basedomain.biz.BlockUseCase;
import com.selterel.basedomain.biz.DeleteAdminUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.basedomain.biz.KickOutUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.usercard.UserCardParameter;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.entity.UserType;
import com.selterel.util.rx.RxNetUtil;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

/**
 * 描述:    用户卡片Presenter
 */

public class UserCardPresenter extends BasePresenter2<UserCardView> implements SubscribeUseCase.SubscribeListener, UnSubscribeUseCase.UnSubscribeListener, com.selterel.basedomain.biz.usercard.UserCardView {

    /**
     * Use cases are kept so each action below can run on its own. The card itself comes from the
     * domain's card presenter, which chains the card, both identities and the guard info.
     */
    private com.selterel.basedomain.biz.usercard.UserCardPresenter userCardUseCase;
    private UnSubscribeUseCase unSubscribeUseCase;
    private SubscribeUseCase subscribeUseCase;
    private AddAdminUseCase addAdminUseCase;
    private DeleteAdminUseCase deleteAdminUseCase;
    private KickOutUseCase kickOutUseCase;
    private BlockUseCase blockUseCase;
    private DeleteBlockedUserUseCase deleteBlockedUserUseCase;


    @Inject
    public UserCardPresenter(ActivityDeps client,
                             com.selterel.basedomain.biz.usercard.UserCardPresenter userCardUseCase,
                             UnSubscribeUseCase unSubscribeUseCase,
                             SubscribeUseCase subscribeUseCase,
                             AddAdminUseCase addAdminUseCase,
                             DeleteAdminUseCase deleteAdminUseCase,
                             BlockUseCase blockUseCase,
                             DeleteBlockedUserUseCase deleteBlockedUserUseCase,
                             KickOutUseCase kickOutUseCase) {
        // Only the two follow use cases go to the base class; the others are held here alone.
        super(client, unSubscribeUseCase, subscribeUseCase);
        this.userCardUseCase = userCardUseCase;
        this.unSubscribeUseCase = unSubscribeUseCase;
        this.subscribeUseCase = subscribeUseCase;
        this.addAdminUseCase = addAdminUseCase;
        this.deleteAdminUseCase = deleteAdminUseCase;
        this.kickOutUseCase = kickOutUseCase;
        this.blockUseCase = blockUseCase;
        this.deleteBlockedUserUseCase = deleteBlockedUserUseCase;
    }

    /**
     * The null callback means the result of the kick never reaches the view.
     */
    public void kickOut(int roomId, String targetId) {
        if (ConnectivityUtils.isNull(kickOutUseCase)){
            return;
        }
        kickOutUseCase.execute(new KickOutUseCase.KickOutReq(roomId, targetId), null);
    }

    /**
     * True blocks the user and false removes the block. Both use cases are checked together, so
     * either check failing stops both directions. The trailing true is passed as given.
     */
    public void setBlocked(int roomId, String targetId, boolean blockState) {
        if (ConnectivityUtils.isNull(blockUseCase,deleteBlockedUserUseCase)){
            return;
        }
        if (blockState) {
            blockUseCase.execute(new BlockUseCase.BlockUserReq(roomId, targetId, true), null);
        } else {
            deleteBlockedUserUseCase.execute(new DeleteBlockedUserUseCase.Req(roomId, targetId, true), null);
        }
    }


    /**
     * A null user id returns before the loading indicator shows. When offline, showError hides the
     * indicator again and no request is sent.
     */
    public void loadUserCard(int roomId, String userId, boolean isSuiPai, boolean stealthy) {
        if (userId == null) {
            return;
        }
        if (isViewAttached())
            getView().showLoading();
        if (!RxNetUtil.with(getContext()).isConnected()) {
            showError();
            return;
        }
        if (ConnectivityUtils.isNull(userCardUseCase)){
            return;
        }
        // Results come back through the domain card view's callbacks below (showUserCard, showError).
        userCardUseCase.execute(new UserCardParameter(roomId, userId, isSuiPai, stealthy), this);
    }

    @Override
    public void showUserCard(UserCardEntity entity, String userId, UserType userType, UserType curUserType) {
        if (isViewAttached())
            getView().showUserCard(entity, userId, userType, curUserType);
    }

    /**
     * Shows a failure message as a toast; the channel argument is not used.
     */
    public void onUserCardFailed(String message, int channel) {
        if (isViewAttached())
            getView().showToast(message);
    }

    /**
     * Passes the message and channel on to the view's showError as its display type.
     */
    public void onUserCardError(String message, int channel) {
        if (isViewAttached())
            getView().showError(message, channel);
    }

    /**
     * Only hides the loading indicator; no message is shown.
     */
    @Override
    public void showError() {
        if (isViewAttached())
            getView().hideLoading();
    }

    @Override
    public void onSubscribed(int roomId, int followState) {
        if (isViewAttached())
            getView().showSubscribeResult(roomId, followState);
    }

    /**
     * Unlike onSubscribed, only the new follow state reaches the view.
     */
    @Override
    public void onUnsubscribed(int roomId, int followState) {
        if (isViewAttached())
            getView().showFollowState(followState);
    }

    /**
     * Acts only when state is false, meaning the user is not yet followed; true does nothing here.
     * Example: setSubscribed(false, "123") subscribes to id 123, and the result returns through
     * onSubscribed.
     */
    public void setSubscribed(boolean state, String userId) {
        if (userId == null) return;
        if (!state) {
            if (ConnectivityUtils.isNull(subscribeUseCase)){
                return;
            }
            int targetId = NumberUtil.parseInt(userId);
            subscribeUseCase.execute(new SubscribeUseCase.ReqParams(targetId), UserCardPresenter.this);
        }
    }

    /**
     * True removes the target's admin role and false adds it, both passing 2 as given. This
     * matches CardSettingDialog, where 取消管理 sends true.
     */
    public void setAdmin(boolean state,int roomId, int targetId) {
        if (state) {
            if (ConnectivityUtils.isNull(deleteAdminUseCase)){
                return;
            }
            deleteAdminUseCase.execute(new DeleteAdminUseCase.Req(roomId, targetId, 2), null);
        } else {
            if (ConnectivityUtils.isNull(addAdminUseCase)){
                return;
            }
            addAdminUseCase.execute(new AddAdminUseCase.Req(roomId, targetId, 2), null);
        }
    }

    /**
     * The card presenter is released with this one, so a card arriving after the card closes is
     * not delivered.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (userCardUseCase != null) {
            userCardUseCase.release();
        }
    }
}
