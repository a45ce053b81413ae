/*
 * Resolves the current user's account as an Rx stream. If the account cache reports a login, its
 * account is emitted directly. Otherwise a stored oauth user is used to log in through
 * UserService, and with neither the stream completes without emitting. The subscriber from
 * createSubscriber turns the outcome into AccountInfoCallback calls: success for each emitted
 * user, and an int code on error. buildObservable and buildSubscriber are the BaseUseCase hooks,
 * and both cast the generic callback to AccountInfoCallback, so a caller must pass that type.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedata.exception.TgaException;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.entity.clean.OauthUserInfo;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class AccountInfoUseCase extends BaseUseCase {

    /**
     * Checked for null in fetchAccountInfo before the oauth login is attempted.
     */
    private UserService oauthRepository;
    private AccountEventHandler accountEventHandler;

    @Inject
    public AccountInfoUseCase(LocalStorageService dataRepository
            , AccountEventHandler accountEventHandler
            , UserService oauthRepository) {
        super(dataRepository);
        this.accountEventHandler = accountEventHandler;
        this.oauthRepository = oauthRepository;
    }

    /**
     * The cache and the stored oauth user are read inside flatMap. Each subscription therefore
     * sees storage as it is at subscribe time, not as it was when the observable was built.
     */
    public Observable<UserInfoBean> fetchAccountInfo(BaseReqParameter reqParams, final AccountInfoCallback callback) {
        return Observable.just(reqParams)
                .flatMap(new Func1<BaseReqParameter, Observable<UserInfoBean>>() {
                    @Override
                    public Observable<UserInfoBean> call(BaseReqParameter reqParams) {
                        AccountCache account = ((LocalStorageService) dataRepository).getAccountCache();
                        final OauthUserInfo oauthUserInfo = ((LocalStorageService) dataRepository).getOauthUser();
                        Observable<UserInfoBean> fetchAccountDataAct;
                        // A logged-in cache wins even when an oauth user is also stored, so no
                        // login request is made in that case.
                        if (account.isLogin()) {
                            fetchAccountDataAct = Observable.just(account.getUserAccount());
                        } else if (oauthUserInfo != null) {
                            OauthInfoUseCase.OauthInfoReq oauthReq = new OauthInfoUseCase.OauthInfoReq();
                            oauthReq.setOauthUserInfo(oauthUserInfo);
                            // The user is published through accountEventHandler in doOnNext, so
                            // event listeners learn of the login before the subscriber's callback
                            // runs.
                            fetchAccountDataAct = oauthRepository != null ? oauthRepository.loginByOauth(oauthReq)
                                    .doOnNext(new Action1<UserInfoBean>() {
                                        @Override
                                        public void call(UserInfoBean userInfoBean) {
                                            accountEventHandler.setUserInfo(userInfoBean);//登录成功，发出登录成功的消息
                                        }
                                    }) : null;
                        } else {
                            // 返回empty会直接完成，不会执行onError
                            fetchAccountDataAct = Observable.empty();
                        }
                        return fetchAccountDataAct;
                    }
                });
    }

    /**
     * Each emitted user goes to the SafeSubscriber base first and is then reported through
     * onSuccess. The user object itself is not passed to the callback.
     */
    public Subscriber<UserInfoBean> createSubscriber(BaseReqParameter reqParams, final AccountInfoCallback callback) {
         return new SafeSubscriber() {
            public void handleUserInfo(UserInfoBean userInfoBean) {
                super.onSafeNext(userInfoBean);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onSafeNext(Object t) {
                UserInfoBean userInfoBean = (UserInfoBean) t;
                handleUserInfo(userInfoBean);
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // Errors map to a single int code. A TgaException of type 2 forwards its own code,
                // and any other throwable reports -1000, including a TgaException of another type.
                // A null throwable produces no callback.
                if (e != null) {
                    e.printStackTrace();
                    if (callback != null) {
                        if (e instanceof TgaException) {
                            TgaException exception = (TgaException) e;
                            if (2 == exception.getType()) {
                                int code = exception.getCode();
                                callback.onErrorCode(code);
                                return;
                            }
                        }
                        callback.onErrorCode(-1000);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        // The cast throws ClassCastException for a callback of another BaseCallback type. A null
        // callback passes through.
        return fetchAccountInfo(baseReqParameter, (AccountInfoCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return createSubscriber(baseReqParameter, (AccountInfoCallback) baseCallback);
    }

    public interface AccountInfoCallback extends BaseCallback {

        void onSuccess();

        void onErrorCode(int code);
    }
}
