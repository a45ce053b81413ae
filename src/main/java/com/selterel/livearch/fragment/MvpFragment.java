/*
 * Adds a presenter built by createPresenter in onCreate, which runs before onCreateView and
 * onActivityCreated, so a subclass's initView, initData and lazyLoad can already use it.
 */
package com.selterel.livearch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter.Presenter;

/**
 * Description: mvp基础类
 */
public abstract class MvpFragment<P extends Presenter> extends BaseFragment {

    protected P presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Only delegates; the presenter is set up in onCreate.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 创建presenter
     *
     * @return {@link Presenter}
     */
    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

}
