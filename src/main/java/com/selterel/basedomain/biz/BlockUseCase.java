/*
 * Mutes a user in a room for a fixed period through UserService and reports the outcome in one of
 * two ways chosen by the request. When userCardDismiss is true, results become ToastEvents on the
 * default EventBus. Otherwise the BlockCallback receives a success flag and the uid. The message
 * field is shared by every subscriber this instance creates. The build overrides cast to
 * BlockUserReq and BlockCallback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.BlockUserInfo;
import com.selterel.basedomain.entity.clean.ToastEvent;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class BlockUseCase extends BaseUseCase {

    /**
     * Last toast text, written by handleInfo of whichever subscriber ran most recently.
     */
    private String message;

    @Inject
    public BlockUseCase(UserService userService) {
        super(userService);
    }

    public Observable<BlockUserInfo> blockUser(final BlockUserReq req, final BlockCallback callback) {
        // block duration in seconds: one day
        return ((UserService) dataRepository).getBlockUserInfoByTime(req.getRoomId(), req.getUid(), 24*60*60);
    }

    public Subscriber<BlockUserInfo> createBlockSubscriber(final BlockUserReq req, final BlockCallback callback) {
        return new SafeSubscriber<BlockUserInfo>() {

            @Override
            public void onSafeNext(BlockUserInfo o) {
                super.onSafeNext(o);
                handleInfo(o);
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // Errors follow the same split as replies: card-triggered requests post the
                // failure toast, and the others call onResult(false, uid).
                if (req.isUserCardDismiss()) {
                    EventBus.getDefault().post(new ToastEvent("禁言失败"));
                } else {
                    if (callback != null) {
                        callback.onResult(false, req.getUid());
                    }
                }
            }

            private void handleInfo(BlockUserInfo info) {
                // On the card path, a ToastEvent with empty text is posted before the result
                // toast, and a failed reply gets info.getError() appended to the failure text.
                if (req != null && req.isUserCardDismiss()) {
                    EventBus.getDefault().post(new ToastEvent(""));
                    if (info.isSuccess()) {
                        message = "禁言成功";
                    } else {
                        message = "禁言失败:" + info.getError();
                    }
                    EventBus.getDefault().post(new ToastEvent(message));
                } else if (callback != null && info != null) {
                    callback.onResult(info.isSuccess(), req.getUid());
                }

            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return blockUser((BlockUserReq) reqParameter, (BlockCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createBlockSubscriber((BlockUserReq) reqParameter, (BlockCallback) callback);
    }

    public static class BlockUserReq extends BaseReqParameter {
        private int roomId;
        private String uid;
        private boolean userCardDismiss;//是否是通过用户信息卡片触发

        /**
         * This constructor leaves userCardDismiss false, so results go to the callback.
         */
        public BlockUserReq(int roomId, String uid) {
            this.roomId = roomId;
            this.uid = uid;
        }

        public BlockUserReq(int roomId, String uid, boolean userCardDismiss) {
            this.roomId = roomId;
            this.uid = uid;
            this.userCardDismiss = userCardDismiss;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getUid() {
            return uid;
        }

        public boolean isUserCardDismiss() {
            return userCardDismiss;
        }
    }

    public interface BlockCallback extends BaseCallback {
        void onResult(boolean success, String uid);
    }

}
