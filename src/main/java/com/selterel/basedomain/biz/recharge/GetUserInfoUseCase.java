/*
 * Loads a UserInfoBean from UserService and reports it to a UserInfoCallback. buildObservable
 * hands the service's observable to the base use case and buildSubscriber wraps the callback. Each
 * outcome carries the request's mIsReload flag.
 */
package com.selterel.basedomain.biz.recharge;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserInfoBean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class GetUserInfoUseCase extends BaseUseCase {

    @Inject
    public GetUserInfoUseCase(UserService userService) {
        super(userService);
    }

    public Observable<UserInfoBean> getUserInfo(BaseReqParameter param, final UserInfoCallback callback) {
        // The cast expects dataRepository to hold a UserService; another type throws
        // ClassCastException when the observable is built.
        return ((UserService) dataRepository).getUserInfo();
    }

    /**
     * param is dereferenced only when callback is non-null, and then it must not be null, since
     * each result reads param.mIsReload.
     */
    public Subscriber<UserInfoBean> createSubscriber(final BaseReqParameter param, final UserInfoCallback callback) {
        return new SafeSubscriber() {
            public void onUserInfo(UserInfoBean userInfo) {
                if (callback != null) {
                    // A null item is reported through onFailure with a NullPointerException, so
                    // onSuccess only sees non-null data.
                    if (userInfo == null) {
                        callback.onFailure(new NullPointerException("data is null"), param.mIsReload);
                        return;
                    }
                    callback.onSuccess(userInfo, param.mIsReload);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // Errors are forwarded without logging; when no callback is set, this override
                // does nothing with them.
                if (callback != null) {
                    callback.onFailure(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(Object o) {
                onUserInfo((UserInfoBean) o);
            }
        };
    }

    public interface UserInfoCallback extends BaseCallback {
        void onSuccess(UserInfoBean userInfo, boolean reload);

        void onFailure(Throwable throwable, boolean reload);
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        return getUserInfo(param, (UserInfoCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return createSubscriber(param, (UserInfoCallback) callback);
    }
}
