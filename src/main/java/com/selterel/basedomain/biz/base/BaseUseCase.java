/*
 * Turns a request and callback into an Rx pipeline. A subclass supplies the observable and
 * subscriber through ObservableBuilder. execute composes them with a transformer, which by default
 * subscribes on io and delivers on the Android main thread, and keeps the subscription in a
 * composite. The last request and callback are stored so retryExecute can run them again, and
 * release cancels all pending work.
 */
package com.selterel.basedomain.biz.base;

import com.selterel.basedomain.common.ServiceContext;
import com.selterel.tga.data.cache.AccountCache;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseUseCase<D extends ServiceContext, R extends BaseReqParameter, C extends BaseCallback, T> implements ObservableBuilder<R, C, T> {

    //all service
    protected D dataRepository;
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Set only by the two-argument execute, so retryExecute repeats the last call made through
     * that overload; before any such call both are null.
     */
    private R req;
    private C callback;

    public BaseUseCase(D dataRepository) {
        this.dataRepository = dataRepository;
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * add subscription,if subscription is null will reininit
     */
    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public Observable.Transformer<T, T> buildTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public void execute(R req, C callback) {
        this.req = req;
        this.callback = callback;
        execute(buildTransformer(), req, callback);
    }

    /**
     * Builds the observable and the subscriber from the same request and callback, then applies
     * the given transformer, which lets callers choose threads; this overload does not update the
     * stored request used for retry.
     */
    public void execute(Observable.Transformer<T, T> transformer, R req, C callback) {
        //make sure unsubscribe subscription
        addSubscription(buildObservable(req, callback)
                .compose(transformer)
                .subscribe(buildSubscriber(req, callback)));
    }

    public boolean isLogin() {
        AccountCache accountCache = dataRepository.getAccountCache();
        return accountCache == null ? false : accountCache.isLogin();
    }

    public void release() {
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * 重试
     */
    public void retryExecute() {
        execute(req, callback);
    }
}
