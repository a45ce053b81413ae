/*
 * A presenter with no behaviour of its own: its injectable constructor only passes ActivityDeps up
 * to BasePresenter2, which is typed to BaseView2.
 */
package com.selterel.tga.clean.contributelist.fullscreencontribute;

import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class ContributeListPresenter extends BasePresenter2<BaseView2> {

    @Inject
    public ContributeListPresenter(ActivityDeps activityDeps) {
        super(activityDeps);
    }
}
