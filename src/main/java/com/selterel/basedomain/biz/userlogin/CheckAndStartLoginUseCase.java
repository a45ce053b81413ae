/*
 * Ensures a user is logged in and reports the outcome as one Boolean. If the account cache already
 * says logged in, true is emitted at once. Otherwise LoginLauncher is asked to start a login, and
 * the stream waits for the matching login event before emitting the cache's login state. The
 * updateObserver field is shared by the subscribe path, the event handler and the unsubscribe
 * hook, which all register or remove that same observer. createSubscriber forwards the result, or
 * false on error, to LoginCallback.
 */
package com.selterel.basedomain.biz.userlogin;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

public class CheckAndStartLoginUseCase extends BaseUseCase{

    private AccountCache accountCache;
    private LoginLauncher loginLauncher;
    /**
     * Holds the observer of the latest subscription to waitForLogin. A later subscription on the
     * same instance replaces it, and every removal uses the current value.
     */
    private AccountEventHandler.AccountUpdateObserver updateObserver;

    @Inject
    public CheckAndStartLoginUseCase(ServiceContext loginRepository
            , AccountCache accountCache
            , LoginLauncher loginLauncher) {
        super(loginRepository);
        this.accountCache = accountCache;
        this.loginLauncher = loginLauncher;
    }

    private Observable<Boolean> checkLogin() {
        // The login state is read once, when checkLogin builds the chain, not when the chain is
        // subscribed.
        return Observable.just(accountCache.isLogin())
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean isLogin) {
                        if (isLogin) {
                            return Observable.just(isLogin);
                        } else {
                            return waitForLogin();
                        }
                    }
                });
    }

    /**
     * 启动登录，收到类型为-1的登录事件后发出当前的登录状态
     */
    private Observable<Boolean> waitForLogin() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The observer is created inside OnSubscribe so each subscriber gets one bound to
                // itself.
                updateObserver = new AccountEventHandler.AccountUpdateObserver() {
                    @Override
                    public void update(LoginEvent loginEvent) {
                        if (loginEvent.getType() == -1) {
                            Logger2.log("login:update");
                            // The cache is re-read after the event, so a login that ended without
                            // success emits false instead of an error.
                            subscriber.onNext(accountCache.isLogin());
                            subscriber.onCompleted();
                            // Removing the observer after completion stops later events from
                            // reaching a finished subscriber.
                            loginLauncher.removeObserver(updateObserver);
                        }
                    }
                };
                // The observer is registered before login() is called, so an event fired
                // synchronously by the launcher is not missed.
                loginLauncher.addObserver(updateObserver);
                loginLauncher.login();
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                // Unsubscribing before the event arrives also removes the observer, so the
                // launcher no longer holds a reference to the subscriber.
                loginLauncher.removeObserver(updateObserver);
            }
        });
    }

    public Observable<Boolean> checkAndStartLogin(ReqParams reqParams, LoginCallback callback) {
        return checkLogin();
    }

    /**
     * onLoginResult receives the Boolean from the cache or from waitForLogin. An error is reported
     * as false.
     */
    public Subscriber<Boolean> createSubscriber(ReqParams reqParams, final LoginCallback callback) {
        return new SafeSubscriber() {
            @Override
            public void onNext(Object t) {
                Boolean result = (Boolean) t;
                handleResult(result);

            }

            public void handleResult(Boolean isSuccess) {
                super.onNext(isSuccess);
                if (callback != null) {
                    callback.onLoginResult(isSuccess);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors count as a failed login, so the callback receives the same kind of result
                // on either path.
                super.onError(e);
                if (callback != null) {
                    callback.onLoginResult(false);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return checkAndStartLogin((ReqParams) baseReqParameter, (LoginCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter baseReqParameter, BaseCallback baseCallback) {
        return createSubscriber((ReqParams) baseReqParameter, (LoginCallback) baseCallback);
    }

    public interface LoginCallback extends BaseCallback {
        void onLoginResult(boolean isSuccess);
    }

    public static class ReqParams extends BaseReqParameter {

    }
}
