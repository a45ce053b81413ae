package com.selterel.tga.clean.view.roomtaskview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.event.UserTaskEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's task panel: one list of tasks per task tab, or a message when the tasks could not be
 * loaded. Showing it asks the host for fresh task data.
 */
public class RoomTaskView extends BaseRelativeLayout {

    public interface RoomTaskCallback {
        /**
         * The panel was opened and wants the task data.
         */
        void loadTaskData();

        /**
         * Called on every visibility change through setWindowVisible, even when the state does not
         * change.
         */
        void onWindowStatus(boolean isVisible);
    }

    /**
     * Text colours of the panel by room type (from): the normal rooms, then the yoyo room (1).
     */
    private static final int[][] COLORS = {{0xFF212121, 0xFF757575}, {0xFFFFFFFF, 0xFFBDBDBD}};

    private TextView titleView;
    private TextView errorView;
    private View redPoint;
    private RecyclerView pagesView;
    private TaskListAdapter taskListAdapter;
    private RoomTaskCallback callback;
    private FragmentManager manager;
    private int from;
    private boolean portrait = true;
    private String sportClubId;

    public RoomTaskView(Context context) {
        super(context);
    }

    public RoomTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomTaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_room_task_panel;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.tv_task_panel_title);
        errorView = (TextView) findViewById(R.id.tv_task_panel_error);
        redPoint = findViewById(R.id.iv_task_panel_point);
        pagesView = (RecyclerView) findViewById(R.id.rv_task_panel);
        pagesView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        taskListAdapter = new TaskListAdapter(getContext());
        pagesView.setAdapter(taskListAdapter);
        findViewById(R.id.iv_task_panel_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowVisible(false);
            }
        });
    }

    public void setOnGiftListViewCallback(RoomTaskCallback callback) {
        this.callback = callback;
    }

    public void setManager(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentManager getManager() {
        return manager;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setSportClubId(String sportClubId) {
        this.sportClubId = sportClubId;
    }

    public String getSportClubId() {
        return sportClubId;
    }

    public void applyColors() {
        // Only from == 1 picks the second pair; every other value uses the first. Call this after
        // initViews, as it uses the views.
        int[] colors = COLORS[from == 1 ? 1 : 0];
        titleView.setTextColor(colors[0]);
        errorView.setTextColor(colors[1]);
        taskListAdapter.setColors(colors);
    }

    /**
     * A failed load, or a user who is not logged in, gets the message instead of the lists.
     */
    public void setTaskData(boolean success, UserTaskDataList data) {
        List<RoomTaskAdapter> adapters = new ArrayList<>();
        // A fresh adapter per entry on each call.
        if (success && data != null && UserTaskDataList.lists != null) {
            for (UserTaskDataList.UserTaskData taskData : UserTaskDataList.lists) {
                RoomTaskAdapter adapter = new RoomTaskAdapter(getContext(), new LinearLayoutManager(getContext()));
                // An entry without a mission list still gets an empty adapter, so there is one
                // adapter per entry.
                if (taskData != null && taskData.getMissionViewModel() != null) {
                    adapter.setData(taskData.getMissionViewModel());
                }
                adapters.add(adapter);
            }
        }
        // Visibility follows success only, so a successful load with no entries shows no lists and
        // no message.
        errorView.setVisibility(success ? GONE : VISIBLE);
        pagesView.setVisibility(success ? VISIBLE : GONE);
        taskListAdapter.setTasks(adapters);
    }

    /**
     * The message sits under the title in portrait and centred in landscape.
     */
    public void switchErrorView(boolean portrait) {
        this.portrait = portrait;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) errorView.getLayoutParams();
        if (portrait) {
            // The old rule is removed first; BELOW and CENTER_IN_PARENT together would fight.
            lp.removeRule(RelativeLayout.CENTER_IN_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.tv_task_panel_title);
        } else {
            lp.removeRule(RelativeLayout.BELOW);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        errorView.setLayoutParams(lp);
    }

    /**
     * Portrait: the full width at the bottom; landscape: 360dp wide at the right. Null when there are
     * no params to adapt.
     */
    public RelativeLayout.LayoutParams layoutParamsFor(RelativeLayout.LayoutParams current, boolean portrait) {
        if (current == null) {
            return null;
        }
        // A copy, so the caller's params are left as they are.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(current);
        if (portrait) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // For example 360dp at density 3 gives 1080px.
            params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, getResources().getDisplayMetrics());
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Bottom-aligned in both orientations.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void show() {
        // The panel is shown and reported visible before the data is asked for.
        setWindowVisible(true);
        if (callback != null) {
            callback.loadTaskData();
        }
    }

    public void setWindowVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        if (callback != null) {
            callback.onWindowStatus(visible);
        }
    }

    /**
     * A task that can hand out its reward marks the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRedPoint(UserTaskEvent event) {
        // A null event hides the point. Runs on the main thread, as it changes a view.
        redPoint.setVisibility(event != null && event.isEnabled() ? VISIBLE : GONE);
    }
}
