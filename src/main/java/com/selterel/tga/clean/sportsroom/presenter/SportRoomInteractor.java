/*
 * Connects the room use case and the combined V2 room use case to one SportRoomCallback. loadRoom
 * installs a listener on the combined use case and then sets its request, so later use case events
 * are mapped to callback calls. Room info events are converted to a SportAgainstModel, stamped
 * with the room id, room type and match bar, stored on the room use case and sent on inside
 * SportRoomData. The callback set through setCallback is shared by every listener method. Tab,
 * refresh and cancel calls go straight to the combined use case.
 */
package com.selterel.tga.clean.sportsroom.presenter;

import com.selterel.basedomain.biz.group.CombinedSportRoomV2UseCase;
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.SportMapper;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sportv2.SportAgainstInfoV2;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;

import javax.inject.Inject;

public class SportRoomInteractor implements SportRoomView {


    private SportRoomUseCase sportRoomUseCase;
    private CombinedSportRoomV2UseCase combinedUseCase;
    private SportRoomView.SportRoomCallback callback;

    @Inject
    public SportRoomInteractor(SportRoomUseCase sportRoomUseCase,
                               CombinedSportRoomV2UseCase combinedUseCaseV2) {
        this.sportRoomUseCase = sportRoomUseCase;
        this.combinedUseCase = combinedUseCaseV2;
        // The max message count is passed to the room use case as a decimal string built by
        // concatenation.
        sportRoomUseCase.setMaxMessages("" + ((AppConfig.AppState) null).defaultMaxMessages);
    }

    @Override
    public void refresh() {
        // refresh only clears the combined use case's subscriptions; cancel instead unsubscribes
        // its children.
        combinedUseCase.clearSubscriptions();
    }

    @Override
    public void switchTab(int index) {
        combinedUseCase.enterRoom(index);
    }


    @Override
    public void loadRoom(final int roomId, LiveRoomInfo roomInfo) {
        final int matchBar;
        // A null roomInfo gives a match bar of 0 and no V2 info; matchBar is final so the
        // anonymous listener can capture it.
        if (roomInfo == null) {
            matchBar = 0;
        } else {
            matchBar = roomInfo.getPKMatchBar();
        }

        SportAgainstInfoV2 info = roomInfo != null ? roomInfo.getSportAgainstInfoV2() : null;
        // The listener reads the callback field when each event arrives and never checks it for
        // null, so setCallback must be called before any event is delivered.
        combinedUseCase.setCallback(new CombinedSportRoomV2UseCase.SportRoomListener() {

            @Override
            public void onNotLoggedIn() {
                // Forwards the model the room use case currently holds; a null model produces no
                // callback.
                SportAgainstModel model = sportRoomUseCase.getModel();
                if (model != null) {
                    callback.onModelLoaded(model);
                }
            }

            @Override
            public void onClubChanged(int displayType) {
                // Looks up club info for the given display type; a null result is dropped.
                SportAgainstModel.ClubInfo genClubInfo = sportRoomUseCase.getClubInfo(displayType);
                if (genClubInfo != null) {
                    callback.onClubChanged(genClubInfo);
                }
            }

            @Override
            public void onRoomInfo(SportAgainstInfoV2 info) {
                SportAgainstModel newModel = SportMapper.convertAgainstInfo(info);
                newModel.setCurrentRoomId(roomId);
                // Club room ids are written only when the model reports valid; the model's current
                // room id is set either way.
                if (newModel.isValid()) {
                    newModel.getClubA().setRoomId(roomId);
                    newModel.getClubB().setRoomId(roomId);
                }
                newModel.setSportRoomType(2);
                sportRoomUseCase.setModel(newModel);
                SportRoomData data = new SportRoomData();
                data.setModel(newModel);
                // The match bar is set after the model is wrapped, but data holds the same model
                // object, so the callback still sees the match bar.
                newModel.setPkMatchBar(matchBar);
                callback.onRoomInfo(data);
            }

            @Override
            public void onRoomInfoError(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onJoinCancelled() {
                //初始化成功
                callback.onLoaded();
            }

            @Override
            public void onRoomSwitched(int index) {
                callback.onTabChanged(index);
            }

            @Override
            public void onJoinError(Throwable throwable) {
                callback.onFailure(throwable);
            }

            @Override
            public void onRoomLeft() {
                callback.onEmpty();
            }

            @Override
            public void onRoomBound(int displayMode) {
                callback.onDisplayModeChanged(displayMode);
            }
        });

        // The request is set only after the listener is installed; it carries the room id and the
        // V2 info, which is null when roomInfo was null.
        CombinedSportRoomV2UseCase.ReqParams params = new CombinedSportRoomV2UseCase.ReqParams(roomId, info);
        combinedUseCase.setRequest(params);
    }

    public void setCallback(SportRoomView.SportRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean canEnter(RoomItemReq roomItemReq) {
        // The result depends only on the room use case state, not on the request: any nonzero
        // state allows entry.
        boolean isValid = sportRoomUseCase.getState() != 0;
        return isValid;
    }

    @Override
    public void hideTab(int index) {
        combinedUseCase.switchRoom(index);
    }

    @Override
    public boolean isActive() {
        // Always reports active.
        return true;
    }

    public void cancel() {
        combinedUseCase.unsubscribeChildren();
    }

}
