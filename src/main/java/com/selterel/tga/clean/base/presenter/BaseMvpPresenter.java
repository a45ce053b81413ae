package com.selterel.tga.clean.base.presenter;

import com.selterel.tga.clean.d.usecase.ActivityDeps;

/**
 * Presenter of a {@link BaseMvpView}.
 */
public abstract class BaseMvpPresenter<V extends BaseMvpView> extends BasePresenter2<V> {

    public BaseMvpPresenter(ActivityDeps deps, Object... children) {
        super(deps, children);
    }
}
