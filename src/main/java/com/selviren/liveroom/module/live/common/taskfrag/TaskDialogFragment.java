/*
 * Shows the user task panel in a fragment and keeps it laid out for the current orientation. The
 * panel is built with a callback that asks the server for the current room's tasks. The presenter
 * later passes the JSON reply to updateTaskInfo, which parses it into the task list and pushes it
 * to the panel. putRoomType and configuration changes recompute the layout and reveal the panel
 * through showTask.
 */
package com.selviren.liveroom.module.live.common.taskfrag;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.tga.R;
import com.selterel.tga.clean.view.roomtaskview.RoomTaskView;
import com.selviren.liveroom.base.ui.mvp.BaseMvpFragment;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.serverapi.TaskServer;

public class TaskDialogFragment extends BaseMvpFragment<TaskDialogFragPresenter> {

    private View layoutParent;
    private RoomTaskView mRoomTaskView;
    private boolean isVisible;
    private int roomType;
    /**
     * Filled by updateTaskInfo even while the view does not exist yet, so initView can apply data
     * that arrived earlier.
     */
    public UserTaskDataList userTaskDataList;

    @Override
    protected void initArgs() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_yoyo, container, false);
        layoutParent = view.findViewById(R.id.root_view_task);
        mRoomTaskView = (RoomTaskView) view.findViewById(R.id.yoyo_task);
        mRoomTaskView.setFrom(1);
        mRoomTaskView.applyColors();
        mRoomTaskView.setManager(getFragmentManager());
        mRoomTaskView.setOnGiftListViewCallback(new RoomTaskView.RoomTaskCallback() {
            @Override
            public void loadTaskData() {
                TaskServer.getUserTask(RoomModel.getInstance().getRoomId());
            }

            @Override
            public void onWindowStatus(boolean windowvisible) {
            }

            public void onTaskItemClick() {

            }
        });
        if (userTaskDataList != null) {
            mRoomTaskView.setTaskData(true, userTaskDataList);
        }
        // The panel starts hidden and only becomes visible through showTask.
        mRoomTaskView.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initEvents() {
        addOnClickListener(layoutParent, "dismiss");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRoomTaskView != null) {
            // Visibility is read before the error view is switched. A panel that was showing is
            // laid out and shown again for the new orientation, and a hidden one stays hidden.
            isVisible = mRoomTaskView.getVisibility() == View.VISIBLE ? true : false;
            mRoomTaskView.switchErrorView(isLandscape ? false : true);
            if (isVisible) {
                showTask();
            }
        }
    }

    @Override
    public void putRoomType(int roomType) {
        super.putRoomType(roomType);
        this.roomType = roomType;
        // mRoomTaskView is used here without a null check, so this needs initView to have run
        // first.
        mRoomTaskView.setFrom(roomType);
        mRoomTaskView.switchErrorView(!isLandscape);
        showTask();
    }

    public void showTask() {
        // Runs 100 ms later on the view's queue. The parent params must be RelativeLayout ones for
        // the cast. layoutParamsFor gets true in portrait, and a null result keeps the current
        // params before show().
        mRoomTaskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRoomTaskView.getLayoutParams();
                RelativeLayout.LayoutParams params = mRoomTaskView.layoutParamsFor(layoutParams, isLandscape ? false : true);
                if (params != null) {
                    mRoomTaskView.setLayoutParams(params);
                }
                mRoomTaskView.show();
            }
        }, 100);
    }

    @Override
    public void hideTask() {
        super.hideTask();
        if (mRoomTaskView != null) {
            mRoomTaskView.setWindowVisible(false);
        }
    }

    public void updateTaskInfo(boolean needParse, String userTaskInfo) {
        // A null or empty string clears the panel by passing null. A parse failure is only logged
        // and leaves the earlier data in place.
        if (!TextUtils.isEmpty(userTaskInfo)) {
            try {
                UserTaskBean userTask = new Gson().fromJson(userTaskInfo, UserTaskBean.class);
                // The list comes from UserTaskDataList.getInstance() and is updated in place with
                // the new bean.
                userTaskDataList = UserTaskDataList.getInstance();
                userTaskDataList.setData(userTask);
                if (mRoomTaskView != null) {
                    mRoomTaskView.setTaskData(needParse, userTaskDataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mRoomTaskView != null) {
                mRoomTaskView.setTaskData( needParse,null);
            }
        }
    }
}
