/*
 * Presenter that adds resource release to LifecyclePresenter's lifecycle handling. BasePresenter2
 * objects made with createModel or passed to addReleasables go into releasables, and Rx
 * subscriptions passed to addDisposable go into a lazily created CompositeDisposable. onDestroy
 * runs super first, then calls dispose on each stored BasePresenter2, then disposes the composite.
 * isViewReady checks the lifecycle state and the view before callers touch the view.
 */
package com.selterel.livearch.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livearch.view.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * description：集成了生命周期等，业务Presenter
 */

public class BasePresenter<V extends ContextProvider> extends LifecyclePresenter<V> {

    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Stays null until the first BasePresenter2 is added.
     */
    public List<BasePresenter2> releasables;

    public BasePresenter(LifecycleRegistry lifecycleRegistry, V view) {
        super(lifecycleRegistry, view);
    }

    private boolean isAtLeastCreated(Lifecycle.State state) {
        return state.isAtLeast(Lifecycle.State.CREATED);
    }

    /**
     * 创建model，不能用new，用这个自动加到list
     */
    @Nullable
    protected <T extends BasePresenter2> T createModel(Class<T> cls) {
        T t = null;
        try {
            // This uses the public no-argument constructor through reflection. If the class has
            // none, is abstract, or its constructor throws, the error is printed, null is returned
            // and nothing is registered.
            t = cls.newInstance();
            addReleasables(t);
        } catch (Exception e) {
            e.printStackTrace();
            t = null;
        }
        return t;
    }

    /**
     * 设置Disposable
     *
     * @param disposable rx的Disposable
     */
    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        // After onDestroy has disposed the composite, RxJava disposes any disposable added later
        // straight away instead of keeping it.
        disposables.add(disposable);
    }

    /**
     * 添加presenter到内部，在调用#onDestroy()时调用presenter的dispose()
     *
     * @param presenters presenters
     */
    protected void addReleasables(BasePresenter2... presenters) {
        if (releasables == null) {
            releasables = new ArrayList<>();
        }
        // Null entries are skipped. The same object passed twice is stored twice and disposed
        // twice.
        for (BasePresenter2 presenter : presenters) {
            if (presenter != null) {
                releasables.add(presenter);
            }
        }
    }

    protected boolean isViewReady() {
        LifecycleRegistry registry = getLifecycleRegistry();
        // INITIALIZED and DESTROYED both fail this check, so the view counts as ready only from
        // CREATED through RESUMED, and only while it is non-null.
        return registry != null
                && registry.getCurrentState() != Lifecycle.State.DESTROYED
                && isAtLeastCreated(registry.getCurrentState())
                && getView() != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Neither the list nor the composite is cleared here, so calling onDestroy again disposes
        // everything again.
        if (releasables != null && releasables.size() > 0) {
            for (BasePresenter2 presenter : releasables) {
                if (presenter != null) {
                    presenter.dispose();
                }
            }
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

}
