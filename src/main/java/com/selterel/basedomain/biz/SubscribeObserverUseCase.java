/*
 * Makes sure the user is logged in before following a user in a room. loginStatus yields the
 * current login flag, or, when logged out, starts a login and waits for the account event.
 * setRequestAndCallback then checks the follow state, subscribes only when the user is not already
 * following, and hands the follow status and count to the listener on the main thread. The
 * accountObserver field is shared by loginChanges and its unsubscribe hook, so the observer is
 * removed either when the login event arrives or when the subscription ends.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.event.AccountEventHandler;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubscribeObserverUseCase extends BasePresenter2<SubscribeUseCase.ReqParams, SubscribeUseCase.SubscribeListener> {

    private AccountEventHandler.AccountUpdateObserver accountObserver;
    private SubscribeUseCase subscribeUseCase;
    private CheckSubscribeUseCase checkSubscribeUseCase;
    private LoginLauncher userLoginUseCase;
    private AccountCache accountCache;

    @Inject
    public SubscribeObserverUseCase(SubscribeUseCase subscribeUseCase
            , CheckSubscribeUseCase checkSubscribeUseCase
            , LoginLauncher userLoginUseCase
            , AccountCache accountCache) {
        super(subscribeUseCase, checkSubscribeUseCase);
        this.subscribeUseCase = subscribeUseCase;
        this.checkSubscribeUseCase = checkSubscribeUseCase;
        this.userLoginUseCase = userLoginUseCase;
        this.accountCache = accountCache;
    }


    /**
     * Observable.just reads isLogin when this method is called, not when the stream is subscribed.
     * If the flag is true, first takes it and unsubscribes before concat ever subscribes
     * loginChanges, so no login starts. If it is false, concat moves on to loginChanges, and first
     * waits for a true value from that stream.
     */
    private Observable<Boolean> loginStatus() {
        return Observable.concat(Observable.just(accountCache.isLogin())
                , loginChanges()
        ).first(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean isLogin) {
                return isLogin;
            }
        });
    }

    /**
     * 先检查订阅状态，未订阅时再发起订阅
     *
     * @param userId 用户id
     * @param roomId 房间id
     * @return feedbean，包含订阅状态和数量
     */

    private Observable<FeedBean> subscribeAndCheck(final int userId, final int roomId) {
        // The follow check passes its FeedBean on only when isFollow is true; first then takes it,
        // and the subscribe request is never sent. If the filter drops it, concat moves on to
        // subscribe and returns that stream's first item. If neither source emits, first fails
        // with NoSuchElementException.
        return Observable.concat(
                checkSubscribeUseCase.loadFollowState(new CheckSubscribeUseCase.ReqParams(userId), null)
                        .filter(new Func1<FeedBean, Boolean>() {
                            @Override
                            public Boolean call(FeedBean feedBean) {
                                return feedBean.isFollow();
                            }
                        })
                , subscribeUseCase.subscribe(new SubscribeUseCase.ReqParams(userId, roomId), null)
        ).first();
    }

    private Observable<Boolean> loginChanges() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The observer reacts only to events of type -1. It then reports the current login
                // flag and detaches itself after that first matching event.
                accountObserver = new AccountEventHandler.AccountUpdateObserver() {
                    @Override
                    public void update(LoginEvent user) {
                        if (user.getType() == -1) {
                            Logger2.debug("login:update");
                            subscriber.onNext(accountCache.isLogin());
                            userLoginUseCase.removeObserver(accountObserver);
                        }
                    }
                };

                // The observer is registered before login() runs, so an event raised during login
                // is still caught.
                userLoginUseCase.addObserver(accountObserver);
                userLoginUseCase.login();
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                // This runs on any unsubscribe, including the one that follows first taking its
                // value, so the observer is removed even if no type -1 event ever arrived.
                userLoginUseCase.removeObserver(accountObserver);
            }
        });
    }

    @Override
    public void setRequest(final SubscribeUseCase.ReqParams param) {
        super.setRequest(param);
        setRequestAndCallback(param, callback);
    }

    @Override
    public void setRequestAndCallback(final SubscribeUseCase.ReqParams param
            , final SubscribeUseCase.SubscribeListener callback) {
        super.setRequestAndCallback(param, callback);

        // Each call adds another subscription. Waiting for login happens on whichever thread
        // emits; the follow check and subscribe then run on the io scheduler, and the result is
        // delivered on the Android main thread.
        addSubscription(loginStatus()
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Boolean, Observable<FeedBean>>() {
                    @Override
                    public Observable<FeedBean> call(Boolean isLogin) {
                        Logger2.debug("login:subscribe");
                        // isLogin is always true at this point, because loginStatus lets only a
                        // true value through.
                        return subscribeAndCheck(param.userId, param.roomId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<FeedBean>() {
                    @Override
                    public void onNext(FeedBean feedBean) {
                        super.onNext(feedBean);
                        Logger2.debug("login:" + feedBean.getCount());
                        // A null listener does not stop the check and subscribe from running; only
                        // the report is skipped.
                        if (callback != null) {
                            callback.onSubscribed(feedBean.getFollowStatus(), feedBean.getCount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors, including an empty result from subscribeAndCheck, are only
                        // logged here; the listener gets no call.
                        Logger2.debug("login:" + e);
                    }
                })

        );

    }
}
