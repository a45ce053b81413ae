/*
 * Opens a task box only after the user is logged in. openBox first waits on a login stream, then
 * switches to the use case's open-box request and delivers the reward to the callback on the
 * Android main thread. The login stream registers accountObserver with the LoginLauncher when the
 * user is not yet logged in. It removes that observer when a login event of type -1 arrives or
 * when the stream is unsubscribed. The accountObserver field is overwritten on each call, so it
 * refers to the most recently created observer.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.userlogin.LoginLauncher;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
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

public class MissionOpenBoxPresenter extends BasePresenter2<MissionOpenBoxUseCase.OpenBoxReq, MissionOpenBoxUseCase.OpenBoxCallback> {
    private MissionOpenBoxUseCase useCase;
    private LoginLauncher loginManager;
    private AccountCache accountCache;
    /**
     * Set only inside the login stream, and read again by its unsubscribe action to remove the
     * same observer.
     */
    private AccountEventHandler.AccountUpdateObserver accountObserver;

    @Inject
    public MissionOpenBoxPresenter(MissionOpenBoxUseCase useCase, LoginLauncher loginManager, AccountCache accountCache) {
        super(useCase, loginManager, accountCache);
        this.useCase = useCase;
        this.loginManager = loginManager;
        this.accountCache = accountCache;
    }

    // emits once the user is logged in, starting the login first if needed
    private Observable<Boolean> unsubscribeChildren(){
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // If the user is already logged in, this emits true at once and registers no
                // observer. Only onNext is ever sent, never onCompleted.
                if (accountCache.isLogin()){
                    subscriber.onNext(accountCache.isLogin());
                } else {
                    accountObserver = new AccountEventHandler.AccountUpdateObserver() {
                        @Override
                        public void update(LoginEvent loginEvent) {
                            // Only events of type -1 are acted on; others leave the observer
                            // registered. The emitted value is read again from the cache, so it
                            // may be false.
                            if (loginEvent.getType() == -1){
                                subscriber.onNext(accountCache.isLogin());
                                loginManager.removeObserver(accountObserver);
                            }
                        }
                    };
                    loginManager.addObserver(accountObserver);
                    // Because openBox uses subscribeOn(Schedulers.io()), this registration and the
                    // login() call run on an io thread, not the main thread.
                    loginManager.login();
                }
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                loginManager.removeObserver(accountObserver);
            }
        });
    }


    public void openBox(final MissionOpenBoxUseCase.OpenBoxReq reqParameter,
                      final MissionOpenBoxUseCase.OpenBoxCallback callback){
        addSubscription(
        unsubscribeChildren().flatMap(new Func1<Boolean, Observable<RewardWithIndexBean>>() {
            @Override
            public Observable<RewardWithIndexBean> call(Boolean isLogin) {
                // The login flag is not checked, so the box request starts after any emission,
                // including false.
                return useCase.getOpenBoxObservable(reqParameter, callback);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<RewardWithIndexBean>() {

                    @Override
                    public void onSafeNext(RewardWithIndexBean rewardWithIndexBean) {
                        handleReward(rewardWithIndexBean);
                    }

                    public void handleReward(RewardWithIndexBean rewardWithIndexBean){
                        super.onSafeNext(rewardWithIndexBean);
                        Logger2.log("MissionOpenBoxUseCase---delayEnd!!!");
                        if (callback != null) {
                            callback.onRewardReceived(rewardWithIndexBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error that reaches the subscriber is reported to the callback as a
                        // null reward, the same way a failed open is reported.
                        super.onError(e);
                        Logger2.log("MissionOpenBoxUseCase---onError!!!" + e.toString());
                        if (callback != null) {
                            callback.onRewardReceived(null);
                        }
                    }
                }));
    }
}
