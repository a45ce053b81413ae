/*
 * Adds a presenter to DaggerFragment: super.onCreate injects first, so createPresenter can use
 * component. The presenter is created once in onCreate and only detached, not recreated, when the
 * view is destroyed. setMVPOnActivityCreated is a hook that runs before initData and initListener.
 */
package com.selterel.tga.clean.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.utils.log.Logger2;

/**
 * 增加presenter的抽象类
 */
public abstract class MvpFragment<C extends BaseComponent, P extends PresenterLifecycle> extends DaggerFragment<C> {

    protected P presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs before super.onActivityCreated, so the hook comes before initData and initListener.
        setMVPOnActivityCreated();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMVPonCreate();
    }

    protected abstract PresenterLifecycle createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //View销毁时解绑presenter
        if (presenter != null) {
            Logger2.debug("Presenter被销毁了");
            presenter.detachView();
        }
    }

    public void setMVPOnActivityCreated() {

    }

    public void setMVPonCreate() {
        // The cast to P is unchecked; createPresenter must return an instance of this class's P.
        presenter = (P) createPresenter();
    }
}
