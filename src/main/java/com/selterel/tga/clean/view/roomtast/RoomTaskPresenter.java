/*
 * Presenter for the room task view that looks up a room's live state and, once its game id is
 * known, opens the room screen. loadGameId subscribes to the live-state stream from the injected
 * RoomLiveStatePresenter and maps the state to an integer game id. It navigates only if a view is
 * still attached when the value arrives. Errors fall through to the base SafeSubscriber handling.
 */
package com.selterel.tga.clean.view.roomtast;

import com.selterel.basedomain.entity.clean.RoomLiveState;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.g.RoomLiveStatePresenter;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.navigation.room.RoomNavigator;
import com.selterel.tga.clean.navigation.room.RoomParams;
import com.selterel.tga.rx.SchedulersTransformer;

import javax.inject.Inject;

import rx.functions.Func1;

public class RoomTaskPresenter extends BasePresenter2<BaseView2> {


    private RoomLiveStatePresenter roomLiveUseCase;

    @Inject
    public RoomTaskPresenter(ActivityDeps dataRep, RoomLiveStatePresenter roomLiveUseCase) {
        // The same use case is handed to the base presenter and also kept here for loadGameId.
        super((dataRep), roomLiveUseCase);
        this.roomLiveUseCase = roomLiveUseCase;
    }

    /**
     * 闯关gameId
     */
    void loadGameId(final int roomId) {
        roomLiveUseCase.getRoomLiveState(roomId)
                .compose(new SchedulersTransformer<RoomLiveState>())
                .map(new Func1<RoomLiveState, Integer>() {
                    @Override
                    public Integer call(RoomLiveState roomLiveState) {
                        // A null live state becomes game id 0 rather than a null Integer, so the
                        // subscriber always receives a number.
                        if (roomLiveState == null) {
                            return 0;
                        }
                        return roomLiveState.getGameId();
                    }
                })
                .subscribe(new SafeSubscriber<Integer>() {
                    @Override
                    public void onSafeNext(Integer integer) {
                        onGameIdLoaded(integer);
                    }

                    void onGameIdLoaded(Integer gameId) {
                        super.onSafeNext(gameId);
                        // Navigation needs the view's context, so nothing happens if the view
                        // detached before the result arrived. Example: roomId 1205 with gameId 7
                        // navigates with gameId "7" and roomId "1205"; a null state gives gameId
                        // "0".
                        if (isViewAttached()) {
                            RoomNavigator.navigate(new RoomParams.Builder()
                                    .gameId(String.valueOf(gameId))
                                    .roomId(String.valueOf(roomId))
                                    .context(getContext())
                                    .build());
                        }
                    }

                    @Override
                    public void onSafeError(Throwable e) {
                        super.onSafeError(e);
                    }
                });
    }


}
