/*
 * Handles muting in the current user's own host room. The room id is read from the account cache
 * when the presenter is built. The user card use case loads the target user's block state, and
 * separate use cases block or unblock by uid within that room.
 */
package com.selterel.tga.clean.personal.im;

import com.selterel.basedomain.biz.BlockUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.basedomain.biz.usercard.UserCardCallback;
import com.selterel.basedomain.biz.usercard.UserCardParameter;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.entity.UserInfoBean;

import javax.inject.Inject;

public class ImUserBlockPresenter extends BasePresenter2<ImUserBlockView> {

    private BlockUseCase blockUseCase;
    private UserCardUseCase userCardUseCase;
    private DeleteBlockedUserUseCase deleteBlockedUserUseCase;
    /**
     * Host room id taken from the account at construction. It stays 0 when there is no account or
     * the user is not logged in, and it is not refreshed later.
     */
    private int hostRoomId;

    @Inject
    public ImUserBlockPresenter(ActivityDeps activityDeps, BlockUseCase blockUseCase, UserCardUseCase userCardUseCase,
                                DeleteBlockedUserUseCase deleteBlockedUserUseCase) {
        super(activityDeps, userCardUseCase);
        this.blockUseCase = blockUseCase;
        this.userCardUseCase = userCardUseCase;
        this.deleteBlockedUserUseCase = deleteBlockedUserUseCase;
        // The account cache comes from the base class, so the base constructor has already run.
        UserInfoBean userInfoBean = mAccountCache.getUserAccount();
        if (userInfoBean != null && mAccountCache.isLogin()) {
            hostRoomId = userInfoBean.getHostRoomId();
        }
    }


    /**
     * The block button is shown only when the current user is not a host. A room id of 0 or less
     * shows the empty state without any request. Only the block state from the callback reaches
     * the view, and the user card payload is ignored.
     */
    public void loadUserCard(String uid) {
        if (!isViewAttached()) {
            return;
        }

        if (getUserInfoBean() != null)
            getView().setBlockButtonVisible(!getUserInfoBean().isHost());
        if (hostRoomId <= 0) {
            getView().showEmptyState();
            return;
        }
        UserCardParameter cardParameter = new UserCardParameter(hostRoomId, uid);
        userCardUseCase.execute(cardParameter, new UserCardCallback() {

            @Override
            public void unsubscribeChildren() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showEmptyState();
            }

            @Override
            public void onUserCard(UserCardEntity userCardEntity) {

            }

            @Override
            public void onBlockState(boolean isBlocked) {
                if (!isViewAttached()) {
                    return;
                }
                getView().setBlocked(isBlocked);

            }
        });
    }

    /**
     * Sends a mute request (flag true) for toUid in hostRoomId. No callback is passed and no view
     * call follows.
     */
    public void blockUser(String toUid) {
        BlockUseCase.BlockUserReq req = new BlockUseCase.BlockUserReq(hostRoomId, toUid, true);
        blockUseCase.execute(req, null);
    }

    /**
     * On success the server's message is shown as a toast. On failure a fixed message is shown.
     * Both check that the view is attached.
     */
    public void unblockUser(String toUid) {
        DeleteBlockedUserUseCase.Req deleteReq = new DeleteBlockedUserUseCase.Req(hostRoomId, toUid);
        deleteBlockedUserUseCase.execute(deleteReq, new DeleteBlockedUserUseCase.DeleteBlockedCallback() {
            @Override
            public void onDeleteSuccess(String msg) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showToast(msg);
            }

            @Override
            public void onDeleteError() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showToast("取消禁言失败");

            }
        });
    }

}
