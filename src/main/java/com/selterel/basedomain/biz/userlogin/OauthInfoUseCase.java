/*
 * Logs in with the oauth user carried by an OauthInfoReq. The user is first saved to local
 * storage, then sent to UserService.loginByOauth, and each returned user is published through
 * AccountEventHandler. createSubscriber passes the user, or the error, to OauthInfoCallback.
 * AccountInfoUseCase and OauthLoginUseCase reuse the OauthInfoReq type to call the same login
 * service.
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
 * 使用oauth信息请求登录接口
 */

public class OauthInfoUseCase extends BaseUseCase {

    /**
     * Local storage is used here only to save the oauth user before login. It is checked for null
     * because the protected constructor leaves it unset.
     */
    private LocalStorageService userRepository;
    private AccountEventHandler accountEventHandler;

    /**
     * Passes a null repository to the base class and leaves the storage and event handler null.
     */
    protected OauthInfoUseCase() {
        super(null);
    }

    @Inject
    public OauthInfoUseCase(UserService dataRepository, LocalStorageService userRepository,
                            AccountEventHandler accountEventHandler) {
        super(dataRepository);
        this.userRepository = userRepository;
        this.accountEventHandler = accountEventHandler;
    }

    /**
     * Saving happens in doOnNext before flatMap, so the oauth user is stored even when the login
     * request later fails. A request without an oauth user skips the save and is still sent to
     * loginByOauth.
     */
    public Observable<UserInfoBean> fetchOauthInfo(OauthInfoReq reqParams, OauthInfoCallback callback) {
        return Observable.just(reqParams)
                .doOnNext(new Action1<OauthInfoReq>() {
                    @Override
                    public void call(OauthInfoReq oauthInfoReq) {
                        OauthUserInfo oauthUserInfo = oauthInfoReq.getOauthUserInfo();
                        if (oauthUserInfo != null && userRepository != null) {
                            userRepository.saveOauthUser(oauthUserInfo);
                        }
                    }
                }).flatMap(new Func1<OauthInfoReq, Observable<UserInfoBean>>() {
                    @Override
                    public Observable<UserInfoBean> call(OauthInfoReq oauthInfoReq) {
                        // The cast relies on the injected constructor passing a UserService as the
                        // base repository.
                        return ((UserService)dataRepository).loginByOauth(oauthInfoReq)
                                .doOnNext(new Action1<UserInfoBean>() {
                                    @Override
                                    public void call(UserInfoBean userInfoBean) {
                                        //登录成功，发出登录成功的消息
                                        accountEventHandler.setUserInfo(userInfoBean);
                                    }
                                });
                    }
                });
    }

    public Subscriber<UserInfoBean> createSubscriber(OauthInfoReq reqParams, final OauthInfoCallback callback) {

        // onSafeComplete only defers to the base class; success and failure are the two paths that
        // reach the callback.
        return new SafeSubscriber<UserInfoBean>(callback) {
            @Override
            public void onSafeComplete() {
                super.onSafeComplete();
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // The stack trace is printed before the callback check, so errors are logged even
                // when no callback is given.
                e.printStackTrace();
                // The callback is only called when ConnectivityUtils does not report it invalid.
                if (!ConnectivityUtils.isEmpty(callback)) {
                    callback.onOauthInfoFailed(e);
                }
            }

            @Override
            public void onSafeNext(UserInfoBean userInfoBean) {
                // The base handler runs before the callback, matching the error path.
                super.onSafeNext(userInfoBean);
                if (!ConnectivityUtils.isEmpty(callback)) {
                    callback.onOauthInfoSuccess(userInfoBean);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return fetchOauthInfo((OauthInfoReq) baseReqParameter, (OauthInfoCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return createSubscriber((OauthInfoReq) baseReqParameter, (OauthInfoCallback) baseCallback);
    }

    /**
     * Carries the oauth user into loginByOauth for this use case, AccountInfoUseCase and
     * OauthLoginUseCase. A null value skips the storage step.
     */
    public static class OauthInfoReq extends BaseReqParameter {
        private OauthUserInfo oauthUserInfo;

        public OauthUserInfo getOauthUserInfo() {
            return oauthUserInfo;
        }

        public void setOauthUserInfo(OauthUserInfo oauthUserInfo) {
            this.oauthUserInfo = oauthUserInfo;
        }
    }

    /**
     * The success method gets the user returned by loginByOauth; the failure method gets the
     * throwable from the storage step or the login.
     */
    public interface OauthInfoCallback extends BaseCallback {
        void onOauthInfoSuccess(UserInfoBean userInfoBean);

        void onOauthInfoFailed(Throwable t);
    }
}
