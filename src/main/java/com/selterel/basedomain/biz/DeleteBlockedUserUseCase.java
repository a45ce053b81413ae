/*
 * Removes a user from a room's block list through UserService.deleteBlocked and reports the
 * outcome to a DeleteBlockedCallback. deleteBlockedUser supplies the stream from the request's
 * roomId and userId. createDeleteSubscriber turns a non-null DeleteBlocked into onDeleteSuccess
 * with its status message, and turns any stream error into onDeleteError.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.DeleteBlocked;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 删除黑名单的UserCase，继承自{@link BaseUseCase}
 */
public class DeleteBlockedUserUseCase extends BaseUseCase {

    @Inject
    public DeleteBlockedUserUseCase(UserService userService) {
        super(userService);
    }

    /**
     * 删除黑名单的方法
     */
    public Observable<DeleteBlocked> deleteBlockedUser(final Req req, final DeleteBlockedCallback callback) {
        // Only roomId and userId from the request are sent to the service.
        return ((UserService) dataRepository).deleteBlocked(req.roomId, req.userId);
    }

    /**
     * 创建删除黑名单的订阅，成功和失败的情况
     */
    public Subscriber<DeleteBlocked> createDeleteSubscriber(final Req req, final DeleteBlockedCallback callback) {
        // The callback is captured by the anonymous subscriber rather than passed to the
        // SafeSubscriber constructor.
        return new SafeSubscriber<DeleteBlocked>() {
            @Override
            public void onSafeNext(DeleteBlocked deleteBlocked) {
                super.onSafeNext(deleteBlocked);
                handleBlocked(deleteBlocked);
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // onDeleteError takes no arguments, so no detail of the error reaches the caller.
                if (callback != null) {
                    callback.onDeleteError();
                }
            }

            public void handleBlocked(DeleteBlocked deleteBlocked) {
                // A null result skips the callback entirely, so the caller hears neither success
                // nor error for that emission.
                if (callback != null && deleteBlocked != null) {
                    callback.onDeleteSuccess(deleteBlocked.getStatusMessage());
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // Both overrides cast without checking; mismatched request or callback types throw
        // ClassCastException.
        return deleteBlockedUser((Req) reqParameter, (DeleteBlockedCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        return createDeleteSubscriber((Req) reqParameter, (DeleteBlockedCallback) baseCallback);
    }

    /**
     * 删除黑名单回调接口，继承自{@link BaseCallback}
     */
    public interface DeleteBlockedCallback extends BaseCallback {
        void onDeleteSuccess(String msg);

        void onDeleteError();
    }

    /**
     * 删除黑名单请求参数，继承自{@link BaseReqParameter}
     */
    public static class Req extends BaseReqParameter {
        int roomId;
        String userId;
        boolean isUserCard;

        /**
         * The two-argument form leaves isUserCard at its default of false.
         */
        public Req(int roomId, String userId) {
            this.roomId = roomId;
            this.userId = userId;
        }

        public Req(int roomId, String userId, boolean isUserCard) {
            this.roomId = roomId;
            this.userId = userId;
            this.isUserCard = isUserCard;
        }
    }
}
