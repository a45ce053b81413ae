/*
 * Fetches the current user's info, choosing the source from locally stored login state, and
 * reports the outcome through a GetUserInfoCallback. getUserInfo picks the Observable, and
 * createSubscriber forwards each value or error to the callback. The two overrides connect these
 * to BaseUseCase with casts that require a GetUserInfoCallback or null.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.userlogin.OauthInfoUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.sdk.callback.GetUserInfoCallback;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class UserInfoUseCase extends BaseUseCase {

    /**
     * Holds a UserService, which supplies both the logged-in info fetch and the OAuth login.
     */
    private UserService userInfoUseCase;

    @Inject
    public UserInfoUseCase(UserService userInfoUseCase, LocalStorageService localStorageService) {
        super(localStorageService);
        this.userInfoUseCase = userInfoUseCase;
    }

    public Observable<UserInfoBean> getUserInfo(BaseReqParameter parameter, final GetUserInfoCallback callback) {
        // These checks run when getUserInfo is called, not on subscribe. Missing dependencies come
        // back as an error Observable rather than a thrown exception.
        if (dataRepository == null || userInfoUseCase == null) {
            return Observable.error(new NullPointerException("Repository is null"));
        }
        AccountCache accountCache = ((LocalStorageService) dataRepository).getAccountCache();
        OauthUserInfo oauthUserInfo  = ((LocalStorageService) dataRepository).getOauthUser();
        // A cached login wins over stored OAuth data: with both present, only getUserInfo is used.
        // With neither, the IllegalStateException error below is returned.
        if (accountCache.isLogin()) {
            return userInfoUseCase.getUserInfo();
        } else if (oauthUserInfo != null) {
            // Wraps the stored OAuth user in a request object, which is the form loginByOauth
            // takes.
            OauthInfoUseCase.OauthInfoReq oauthInfoReq = new OauthInfoUseCase.OauthInfoReq();
            oauthInfoReq.setOauthUserInfo(oauthUserInfo);
            return userInfoUseCase.loginByOauth(oauthInfoReq);
        }
        return Observable.error(new IllegalStateException("没有登录验证信息"));
    }

    public Subscriber<UserInfoBean> createSubscriber(BaseReqParameter parameter, final GetUserInfoCallback callback) {
        return new SafeSubscriber<UserInfoBean>() {
            @Override
            public void onNext(UserInfoBean userInfo) {
                // The superclass sees each value before the callback does, and the callback is
                // skipped when null.
                super.onNext(userInfo);
                if(callback != null){
                    callback.onGetUserInfoSuccess(userInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors take the same path: the superclass first, then onGetUserInfoFail when a
                // callback exists.
                super.onError(e);
                if(callback != null){
                    callback.onGetUserInfoFail(e);
                }
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter parameter, BaseCallback callback) {
        return getUserInfo(parameter, (GetUserInfoCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter parameter, BaseCallback callback) {
        return createSubscriber(parameter, (GetUserInfoCallback) callback);
    }

}
