/*
 * Feeds the host header from three view models fetched through the view's context. A non-null room
 * update starts a YiZhan load. Each room info update redraws the header, and the first one also
 * starts observing the YiZhan model, whose results are shown together with the stored room info.
 * onAttachContext must run before onCreate, because the observers registered there use the view
 * models it fetches.
 */
package com.selterel.livecore.live.host.head;

import android.arch.lifecycle.LifecycleRegistry;
import android.content.Context;

import com.selterel.livearch.presenter.BasePresenter;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.domain.model.LiveRoomInfoModel;
import com.selterel.livecore.domain.model.RoomModel;
import com.selterel.livecore.domain.model.YiZhanModel;
import com.selterel.livecore.live.room.LiveRoomInfoViewModel;
import com.selterel.livecore.live.room.RoomViewModel;
import com.selterel.livecore.live.yizhan.YiZhanViewModel;

public class HostHeadPresenter extends BasePresenter<HostHeadContract> {

    YiZhanViewModel yiZhanViewModel;

    RoomViewModel roomViewModel;

    LiveRoomInfoViewModel liveRoomInfoViewModel;

    /**
     * The last room info received, which may be null. The YiZhan observer reads it so that its
     * results are drawn with the current room data.
     */
    LiveRoomInfoModel roomInfo;

    /**
     * The last YiZhan model received. While it is non-null, each new room info replays it so the
     * special header stays up after showRoomInfo resets the layout.
     */
    YiZhanModel yiZhanModel;

    /**
     * Set on the first room info so that a repeat update never registers a second YiZhan observer.
     */
    boolean yiZhanObserved;


    public HostHeadPresenter(LifecycleRegistry lifecycle, HostHeadContract view) {
        super(lifecycle, view);
    }

    @Override
    protected void onAttachContext(Context context) {
        super.onAttachContext(context);
        // Each view model is looked up through the same context that onCreate later passes as the
        // observer owner.
        yiZhanViewModel = ViewModelHelper.getViewModel(context, YiZhanViewModel.class);
        roomViewModel = ViewModelHelper.getViewModel(context, RoomViewModel.class);
        liveRoomInfoViewModel = ViewModelHelper.getViewModel(context, LiveRoomInfoViewModel.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        roomViewModel.observe(getView().getContext(), new ResultCallback<RoomModel>() {
            @Override
            public void run(RoomModel model) {
                // A null room model starts no load.
                if (model != null) {
                    yiZhanViewModel.loadYiZhan("");
                }
            }
        });

        liveRoomInfoViewModel.observe(getView().getContext(), new ResultCallback<LiveRoomInfoModel>() {
            @Override
            public void run(final LiveRoomInfoModel info) {
                // showRoomInfo resets the header to common mode, so each branch below draws the
                // YiZhan model after this call.
                getView().showRoomInfo(info);
                // Stored before the YiZhan observer is registered, so that observer's first result
                // is paired with this info.
                roomInfo = info;
                // The observer is added once, when the first room info arrives; each model update
                // reaches showYiZhanInfo once, with the latest room info, and later room info
                // redraws the header with the last model received.
                if (!yiZhanObserved) {
                    yiZhanObserved = true;
                    yiZhanViewModel.observe(getView().getContext(), new ResultCallback<YiZhanModel>() {
                        @Override
                        public void run(YiZhanModel model) {
                            yiZhanModel = model;
                            getView().showYiZhanInfo(model, roomInfo);
                        }
                    });
                } else if (yiZhanModel != null) {
                    getView().showYiZhanInfo(yiZhanModel, info);
                }

            }
        });
    }


}
