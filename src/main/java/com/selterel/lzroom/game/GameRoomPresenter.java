/*
 * Presenter that chains room data loads: loadRoomInfo starts a room-info request, each room-info
 * result is submitted to RoomViewModel, and each resulting RoomModel triggers an advert load for
 * its room id. View models come from ViewModelHelper using the view's context, and results are
 * observed against the host activity.
 */
package com.selterel.lzroom.game;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.presenter.BasePresenter;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.domain.model.LiveRoomInfoModel;
import com.selterel.livecore.domain.model.RoomModel;
import com.selterel.livecore.live.advert.RoomAdvertViewModel;
import com.selterel.livecore.live.room.LiveRoomInfoViewModel;
import com.selterel.livecore.live.room.RoomViewModel;

public class GameRoomPresenter extends BasePresenter<GameRoomView> {


    LiveRoomInfoViewModel liveRoomInfoViewModel;

    RoomViewModel roomViewModel;

    public GameRoomPresenter(LifecycleRegistry lifecycle, GameRoomView view) {
        super(lifecycle, view);
        // Created in the constructor, unlike roomViewModel, so loadRoomInfo works even before
        // onCreate runs.
        liveRoomInfoViewModel = ViewModelHelper.getViewModel(getView().getContext(), LiveRoomInfoViewModel.class);
    }

    //加载房间信息
    public void loadRoomInfo(int roomId) {
        liveRoomInfoViewModel.loadRoomInfo(roomId);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        roomViewModel = ViewModelHelper.getViewModel(getView().getContext(), RoomViewModel.class);

        // Null results are skipped rather than submitted; run receives an untyped Object and casts
        // it to the expected model.
        liveRoomInfoViewModel.observe(getView().getHostActivity(), new ResultCallback() {
            public void onResult(LiveRoomInfoModel liveRoomInfoModel) {
                if (liveRoomInfoModel != null) {
                    roomViewModel.submit(liveRoomInfoModel);
                }
            }

            @Override
            public void run(Object o) {
                onResult((LiveRoomInfoModel) o);
            }
        });

        roomViewModel.observe(getView().getHostActivity(), new ResultCallback() {
            public void onResult(RoomModel roomModel) {
                if (roomModel != null) {
                    // The advert view model is looked up again on each non-null room result rather
                    // than kept in a field.
                    RoomAdvertViewModel roomAdvertViewModel = ViewModelHelper.getViewModel(getView().getContext(), RoomAdvertViewModel.class);
                    roomAdvertViewModel.loadAdvert(roomModel.getRoomId());
                }
            }

            @Override
            public void run(Object o) {
                onResult((RoomModel) o);
            }
        });
    }
}
