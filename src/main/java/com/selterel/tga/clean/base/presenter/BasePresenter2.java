package com.selterel.tga.clean.base.presenter;

import android.content.Context;

import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a fragment, activity or layout. Its view is the owner that {@link ActivityDeps}
 * was built for (the fragment, the activity or the layout); {@link #detachView()} drops it and
 * releases the use cases handed to the constructor.
 */
public abstract class BasePresenter2<V extends BaseView2> implements MvpPresenter<V> {

    private ActivityDeps deps;
    /** The account cache the screen's deps carry; null without deps. */
    protected AccountCache mAccountCache;
    private V view;
    private Object[] children;
    private CompositeSubscription subscriptions;

    public BasePresenter2(ActivityDeps deps, Object... children) {
        this.deps = deps;
        this.mAccountCache = deps == null ? null : deps.getAccountCache();
        this.children = children;
        if (deps != null) {
            view = ownerOf(deps);
        }
    }

    @SuppressWarnings("unchecked")
    private V ownerOf(ActivityDeps deps) {
        Object[] owners = {deps.getLifecycleEvents(), deps.getLifecycleProvider(),
                deps.getLifecycleBinder(), deps.getLifecycleHelper()};
        for (Object owner : owners) {
            if (owner instanceof BaseView2) {
                return (V) owner;
            }
        }
        return null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public Context getContext() {
        return deps == null ? null : deps.getContext();
    }

    public ActivityDeps getDeps() {
        return deps;
    }

    /**
     * The signed-in account as the account cache holds it; an empty bean without deps.
     */
    public UserInfoBean getUserInfoBean() {
        return deps == null || deps.getAccountCache() == null ? new UserInfoBean() : deps.getAccountCache().getUserAccount();
    }

    public boolean isLogin() {
        return deps != null && deps.getAccountCache() != null && deps.getAccountCache().isLogin();
    }

    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * The lifecycle provider the screen's deps carry (fragment, activity, layout or service), for
     * {@code LifecycleSchedulerTransformer.Builder}; null without deps.
     */
    public Object getProvide() {
        if (deps == null) {
            return null;
        }
        Object[] owners = {deps.getLifecycleEvents(), deps.getLifecycleProvider(),
                deps.getLifecycleBinder(), deps.getLifecycleHelper()};
        for (Object owner : owners) {
            if (owner != null) {
                return owner;
            }
        }
        return null;
    }

    @Override
    public void detachView() {
        view = null;
        release();
    }

    /**
     * Ends this presenter's subscriptions and releases the use cases handed to the constructor;
     * the view stays attached.
     */
    public void release() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        if (children == null) {
            return;
        }
        for (Object child : children) {
            if (child instanceof BaseUseCase) {
                ((BaseUseCase) child).release();
            } else if (child instanceof com.selterel.basedomain.biz.base.BasePresenter2) {
                ((com.selterel.basedomain.biz.base.BasePresenter2) child).release();
            } else if (child instanceof PresenterLifecycle) {
                ((PresenterLifecycle) child).detachView();
            }
        }
    }

    @Override
    public void onResume(boolean firstResume) {
    }

    @Override
    public void onPause() {
    }
}
