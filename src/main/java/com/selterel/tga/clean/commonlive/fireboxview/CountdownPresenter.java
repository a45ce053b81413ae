/*
 * Presenter for the countdown view with an empty contract; all behaviour comes from
 * BasePresenter2, which receives the injected ActivityDeps.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class CountdownPresenter extends BasePresenter2<CountdownPresenter.CountdownContractView> {

    public interface CountdownContractView extends BaseView2 {
    }

    @Inject
    public CountdownPresenter(ActivityDeps deps) {
        super(deps);
    }
}
