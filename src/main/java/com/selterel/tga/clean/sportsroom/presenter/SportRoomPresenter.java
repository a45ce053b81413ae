/*
 * Holds the room interactor set by field injection and exposes it as the view after a tab switch;
 * callbacks and cancellation are passed to the interactor once injection has set it.
 */
package com.selterel.tga.clean.sportsroom.presenter;

import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class SportRoomPresenter {
    public SportRoomView view;
    @Inject
    public SportRoomInteractor interactor;


    @Inject
    public SportRoomPresenter() {
    }

    public SportRoomView getView() {
        return view;
    }

    public void switchTab(int index) {

        //先取消当前订阅再切换
        cancel();
        // The index is not used: after cancelling, the view always becomes the interactor itself.
        this.view = interactor;
        Logger2.log(view + "currentModel");
    }

    public void loadRoom(LiveRoomInfo roomInfo) {
        // roomInfo is not used; loading a room is just a tab switch with index 2.
        switchTab(2);
    }


    public void setCallback(SportRoomView.SportRoomCallback callback) {
        // interactor stays null until member injection runs, so setCallback and cancel are dropped
        // before that.
        if (interactor != null) {
            interactor.setCallback(callback);
        }
    }


    public void cancel() {
        if (interactor != null) {
            interactor.cancel();
        }
    }


}
