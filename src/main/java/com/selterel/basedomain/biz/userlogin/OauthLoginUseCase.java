/*
 * Logs in again with the oauth user already saved in local storage. The saved user is read,
 * wrapped in an OauthInfoReq and sent to UserService.loginByOauth, and each returned user is
 * published through AccountEventHandler. Unlike OauthInfoUseCase, it only reads the oauth user and
 * never writes it; a missing user ends the stream with an error. createSubscriber passes the user,
 * or the error, to OauthLoginCallback.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 使用本地保存的oauth用户信息请求登录
 */

public class OauthLoginUseCase extends BaseUseCase {

    /**
     * Only read here: the oauth user is fetched from it on every subscription.
     */
    private LocalStorageService userRepository;
    private AccountEventHandler accountEventHandler;

    @Inject
    public OauthLoginUseCase(UserService dataRepository
            , LocalStorageService userRepository
            , AccountEventHandler accountEventHandler) {
        super(dataRepository);
        this.userRepository = userRepository;
        this.accountEventHandler = accountEventHandler;
    }

    public Observable<UserInfoBean> loginWithOauth(OauthLoginReq reqParams, OauthLoginCallback callback) {

        return Observable.just(reqParams)
                .map(new Func1<OauthLoginReq, OauthInfoUseCase.OauthInfoReq>() {
                    @Override
                    public OauthInfoUseCase.OauthInfoReq call(OauthLoginReq oauthLoginReq) {
                        // The stored user is looked up inside map, so the lookup happens when the
                        // stream is subscribed, and a user saved after the observable was built is
                        // still used.
                        OauthUserInfo oauthUserInfo = userRepository.getOauthUser();
                        if (oauthUserInfo == null) {
                            // A missing oauth user stops the chain with an error.
                            throw new NullPointerException("not has oathUserInfo");
                        }
                        OauthInfoUseCase.OauthInfoReq oauthInfoReq = new OauthInfoUseCase.OauthInfoReq();
                        oauthInfoReq.setOauthUserInfo(oauthUserInfo);
                        return oauthInfoReq;
                    }
                })
                .flatMap(new Func1<OauthInfoUseCase.OauthInfoReq, Observable<UserInfoBean>>() {
                    @Override
                    public Observable<UserInfoBean> call(OauthInfoUseCase.OauthInfoReq oauthInfoReq) {
                        // doOnNext publishes the user to AccountEventHandler before the subscriber
                        // sees it, so event listeners learn of the login first.
                        return ((UserService)dataRepository).loginByOauth(oauthInfoReq).doOnNext(new Action1<UserInfoBean>() {
                            @Override
                            public void call(UserInfoBean userInfoBean) {
                                accountEventHandler.setUserInfo(userInfoBean);
                            }
                        });
                    }
                });
    }

    public Subscriber<UserInfoBean> createSubscriber(OauthLoginReq loginReq, final OauthLoginCallback loginCallback) {
        return new SafeSubscriber<UserInfoBean>(loginCallback) {

            @Override
            public void onSafeNext(UserInfoBean userInfoBean) {
                super.onSafeNext(userInfoBean);
                // Both callbacks are skipped when ConnectivityUtils reports the callback invalid.
                if (!ConnectivityUtils.isEmpty(loginCallback)) {
                    loginCallback.onLoginSuccess(userInfoBean);
                }
            }

            // The NullPointerException thrown for a missing saved user reaches this subscriber as
            // an Rx error, alongside failures from loginByOauth.
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (!ConnectivityUtils.isEmpty(loginCallback)) {
                    loginCallback.onLoginError(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return loginWithOauth((OauthLoginReq) baseReqParameter, (OauthLoginCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return createSubscriber((OauthLoginReq) baseReqParameter, (OauthLoginCallback) baseCallback);
    }


    /**
     * Has no fields, because the oauth user comes from storage rather than from the request.
     */
    public static class OauthLoginReq extends BaseReqParameter {

    }

    /**
     * onLoginSuccess receives the user returned by loginByOauth; onLoginError receives the
     * throwable that ended the stream.
     */
    public interface OauthLoginCallback extends BaseCallback {
        void onLoginSuccess(UserInfoBean userInfoBean);

        void onLoginError(Throwable exception);
    }

}
