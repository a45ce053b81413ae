/*
 * Loads a user's recharge profile from UserService by string uid and delivers it to a
 * GetRechargeUserInfoCallback. The stream emits RechargeUserEntity directly instead of a BaseBean
 * wrapper, so there is no server code to check and any non-null entity counts as success. A null
 * entity and a stream error both go to onError, and the param's mIsReload is passed back each
 * time.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.recharge.RechargeUserEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetRechargeUserInfoUseCase extends BaseUseCase {

    @Inject
    public GetRechargeUserInfoUseCase(UserService userService) {
        super(userService);
    }

    public Observable<RechargeUserEntity> requestUserInfo(Param param, GetRechargeUserInfoCallback callback) {
        // The cast assumes dataRepository holds the UserService given to the constructor; a use
        // case built with another service fails here with ClassCastException.
        return ((UserService) dataRepository).getRechargeUser(param.uid);
    }

    public Subscriber<RechargeUserEntity> createSubscriber(Param param, GetRechargeUserInfoCallback callback) {
        return new SafeSubscriber<RechargeUserEntity>() {
            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(RechargeUserEntity entity) {
                handleEntity(entity);
            }

            // With a null callback both outcomes are ignored; otherwise exactly one callback
            // method fires per emitted value.
            void handleEntity(RechargeUserEntity entity) {
                if (callback != null) {
                    if (entity == null) {
                        callback.onError(new NullPointerException("data is null"), param.mIsReload);
                    } else {
                        callback.onSuccess(entity, param.mIsReload);
                    }
                }
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return requestUserInfo((Param) parameter, (GetRechargeUserInfoCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((Param) parameter, (GetRechargeUserInfoCallback) callback);
    }

    /**
     * The uid is passed to getRechargeUser exactly as given.
     */
    public static class Param extends BaseReqParameter {
        public String uid;

        public Param(String uid) {
            this.uid = uid;
        }
    }

    /**
     * There are only two outcomes: success with the entity, or an error that also covers a null
     * entity, reported as a NullPointerException.
     */
    public interface GetRechargeUserInfoCallback extends BaseCallback {
        void onSuccess(RechargeUserEntity userInfo, boolean isReload);

        void onError(Throwable e, boolean isReload);
    }


}
