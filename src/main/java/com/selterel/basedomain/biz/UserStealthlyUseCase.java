/*
 * Reads the user's stealth status from UserService and reports it through a StealthlyCallback.
 * buildObservable and buildSubscriber cast the generic BaseCallback to StealthlyCallback and
 * delegate to fetchStealthly and newSubscriber. The subscriber calls the SafeSubscriber base
 * handler first and the callback after it.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserStealthly;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class UserStealthlyUseCase extends BaseUseCase {

    @Inject
    public UserStealthlyUseCase(UserService userService) {
        super(userService);
    }

    public Observable<UserStealthly> fetchStealthly(BaseReqParameter param, final StealthlyCallback callback) {
        // Neither the parameter nor the callback affects the request; the stream comes directly
        // from the UserService given to the constructor.
        return ((UserService) dataRepository).getStealthStatus();
    }

    public Subscriber<UserStealthly> newSubscriber(BaseReqParameter param, final StealthlyCallback callback) {
        // The callback is also passed to the SafeSubscriber constructor, in addition to the
        // explicit calls made below.
        return new SafeSubscriber<UserStealthly>(callback) {
            @Override
            public void onSafeNext(UserStealthly userStealthly) {
                super.onSafeNext(userStealthly);
                if (callback != null) {
                    callback.onStealthlyLoaded(userStealthly);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // The stack trace is printed before the callback check, so the error is visible
                // even when the callback is null.
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        // A callback of another type fails this cast; a null callback gets through.
        return fetchStealthly(param, (StealthlyCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return newSubscriber(param, (StealthlyCallback) callback);
    }

    public interface StealthlyCallback extends BaseCallback {
        void onStealthlyLoaded(UserStealthly userStealthly);

        void onFailure(Throwable throwable);
    }
}
