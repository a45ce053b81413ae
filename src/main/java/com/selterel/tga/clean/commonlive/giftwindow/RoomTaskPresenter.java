/*
 * Loads the current user's task list for the room and hands it to the attached view. The
 * constructor subscribes to the room view model, so each new non-null room model stores its room
 * id and triggers a refresh load. loadTasks sends the request through the use case with the latest
 * room id. The result is delivered only if a view is still attached when it arrives.
 */
package com.selterel.tga.clean.commonlive.giftwindow;

import com.selterel.basedomain.biz.usertask.UserTaskDotUPluUserCase;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.livecore.domain.model.RoomModel;
import com.selterel.livecore.live.room.RoomViewModel;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.base.presenter.BaseView2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import javax.inject.Inject;

public class RoomTaskPresenter extends BasePresenter2<RoomTaskPresenter.RoomTaskWindowView> {

    private UserTaskDotUPluUserCase taskUseCase;
    /**
     * Stays -1 until a room id is known, and remains the fallback when fetchRoomId cannot read the
     * view model.
     */
    private int roomId = -1;
    private RoomViewModel roomViewModel;

    public interface RoomTaskWindowView extends BaseView2 {
        void showTaskList(boolean isLogin, UserTaskDataList userTaskDataList);
    }

    @Inject
    public RoomTaskPresenter(ActivityDeps activityDeps,
                             UserTaskDotUPluUserCase taskUseCase) {
        super(activityDeps, taskUseCase);
        this.taskUseCase = taskUseCase;
        roomViewModel = ViewModelHelper.getViewModel(getContext(), RoomViewModel.class);
        // Without a room view model for this context, no automatic loads happen, and loadTasks has
        // to be called explicitly.
        if (roomViewModel != null) {
            roomViewModel.observe(getContext(), new ResultCallback<RoomModel>() {
                @Override
                public void run(RoomModel roomModel) {
                    if (roomModel != null) {
                        roomId = roomModel.getRoomId();
                        loadTasks(true);
                    }
                }
            });
        }
    }

    public int fetchRoomId() {
        try {
            // Any failure along this chain, such as no view model, no value yet or a null model,
            // is caught, and the last known roomId (initially -1) is returned.
            roomId = ViewModelHelper.getViewModel(getContext(), RoomViewModel.class).getLiveData().getValue().getRoomId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roomId;
    }

	/**
     * 加载任务
     * @param isRefresh 是否刷新
     */
    public void loadTasks(final boolean isRefresh) {
        // 未登录用户不用请求
        if (!AccountFacade.isLoggedIn()) {
            return;
        }

        // isRefresh is passed through unchanged, and the room id is read when the request is
        // built, not when the callback runs.
        taskUseCase.execute(new UserTaskDotUPluUserCase.UserTaskDotUPluReq(isRefresh, fetchRoomId()),
                new UserTaskDotUPluUserCase.UserTaskCallback() {

                    @Override
                    public void onResult(boolean isError, UserTaskDataList userTaskDataList) {
                        // The view may detach before the result arrives, in which case the result
                        // is dropped.
                        if(isViewAttached()) {
                            getView().showTaskList(isError, userTaskDataList);
                        }
                    }
                });
    }
}
