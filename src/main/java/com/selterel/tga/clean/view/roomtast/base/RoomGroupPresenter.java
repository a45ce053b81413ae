/*
 * Presenter for the room group layout; it adds no behavior of its own and passes ActivityDeps up
 * to BasePresenter2.
 */
package com.selterel.tga.clean.view.roomtast.base;

import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class RoomGroupPresenter extends BasePresenter2<RoomGroupMvpView> {
    @Inject
    RoomGroupPresenter(ActivityDeps deps) {
        super(deps);
    }
}
