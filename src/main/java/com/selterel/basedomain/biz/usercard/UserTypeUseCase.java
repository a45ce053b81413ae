/*
 * Looks up a user's identity within a room and returns it through a UserTypeCallback.
 * buildObservable and buildSubscriber cast the base-class arguments and delegate to getUserType
 * and createSubscriber. buildTransformer runs the lookup on the IO scheduler and delivers results
 * on the Android main thread. Every result, failure included, comes back through onUserType, so
 * callers get no separate error signal.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserTypeService;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 获取用户在房间内的身份
 */

public class UserTypeUseCase extends BaseUseCase {

    /**
     * Public so that UserCardPresenter can read the account cache for the logged-in user's uid; it
     * is the same object passed to the base class.
     */
    public UserTypeService repository;

    @Inject
    public UserTypeUseCase(UserTypeService repository) {
        super(repository);
        this.repository = repository;
    }

    /**
     * 获取用户在房间内的身份
     */
    public Observable<UserType> getUserType(UserCardParameter parameter, UserTypeCallback callback) {
        // The user id string is parsed to an int before the query.
        return repository.getUserType(parameter.getRoomId(),
                NumberUtil.parseInt(parameter.getUserId()))
                .map(new Func1<UserType, UserType>() {
                    @Override
                    public UserType call(UserType userType) {
                        return userType;
                    }
                });
    }

    public Subscriber<UserType> createSubscriber(final UserCardParameter parameter, final UserTypeCallback callback) {
        return new SafeSubscriber<UserType>() {

            @Override
            public void onSafeNext(UserType userType) {
                super.onSafeNext(userType);
                if (callback != null) {
                    callback.onUserType(userType);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    // Failure is reported as a null identity, so callers must handle null;
                    // UserCardPresenter does so by showing the card anyway.
                    callback.onUserType(null);
                }
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return getUserType((UserCardParameter) parameter, (UserTypeCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber((UserCardParameter) parameter, (UserTypeCallback) callback);
    }

    /**
     * Implemented by anonymous classes in UserCardPresenter, one per lookup, so each result
     * returns to the request that made it.
     */
    public interface UserTypeCallback extends BaseCallback {
        void onUserType(UserType type);
    }


    @Override
    public Observable.Transformer<UserType, UserType> buildTransformer() {
        return new Observable.Transformer<UserType, UserType>() {
            @Override
            public Observable<UserType> call(Observable<UserType> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), true);
            }
        };
    }
}
