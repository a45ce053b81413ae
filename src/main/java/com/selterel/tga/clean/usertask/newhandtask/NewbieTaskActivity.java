/*
 * Shows the user's newbie tasks as a vertical list, filled by NewbieTaskPresenter and trimmed as
 * tasks are claimed. After injection supplies the presenter, initData sets up the title bar and
 * empty view and asks the presenter for tasks. The presenter's callback then fills the list or
 * shows the empty view. UserTaskEvent posts from the task result dialog remove the claimed mission
 * from the adapter, and the empty view appears once nothing is left.
 */
package com.selterel.tga.clean.usertask.newhandtask;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.component.ActivityInjector;
import com.selterel.tga.clean.view.roomtaskview.RoomTaskAdapter;
import com.selterel.tga.event.UserTaskEvent;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.CommonContainer;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewbieTaskActivity extends MvpListActivity<UserTaskBean.MissionViewModelListBean, ActivityInjector, NewbieTaskPresenter> implements NewbieTaskView {
    @Inject
    NewbieTaskPresenter presenter;

    /**
     * Returns the injected presenter, which stays null until initComponent has run the injection.
     */
    public NewbieTaskPresenter initListView() {
        return presenter;
    }

    @Override
    public void initComponent() {
        super.initComponent();
        // Fills the @Inject presenter field, so this must run before createPresenter hands the
        // presenter to the base list activity.
        getSdkComponent().inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle(getString(R.string.new_hand_task));
        getTitleBar().getLeftCtv().setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_back_arrow_black), null, null, null);
        getRecyclerView().setBackground(null);
        View emptyView = commonContainer.getStatusView(CommonContainer.Status.EMPTY);
        ((TextView)emptyView.findViewById(R.id.tvErrorMsg)).setText("真棒~当前任务已经做完啦!");
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon's layout params are changed in place, so the requestLayout below is needed for
        // the new 160 by 96 dp size to take effect.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = ScreenUtil2.dip2px(activity,160.0f);
        params.height = ScreenUtil2.dip2px(activity,96.0f);
        imageView.requestLayout();
        imageView.setImageResource(R.drawable.img_renwu_richang_blank);
        refreshLayout.setRefreshDisabled(false);
        presenter.loadTasks();

    }

    @Override
    public String getPageName() {
        return "uc_task";
    }

    @Override
    public void onErrorClick(View view) {
        super.onErrorClick(view);
        // Retries the same load after the error view is tapped.
        presenter.loadTasks();
    }

    @Override
    public PresenterLifecycle createPresenter() {
        return initListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeFinishEdTask(UserTaskEvent event) {
        // Only events with enabled set to false remove a mission; TaskResultDiaFragment posts such
        // an event after a reward is claimed.
        if (event != null && !event.isEnabled()){
            UserTaskBean.MissionViewModelListBean mission = event.getMission();
            if (mission != null && adapter != null && adapter.contains(mission)) {
                adapter.remove(mission);
            }

        }
        // This check runs for every event, so the empty view also appears when the list was
        // already empty before the event.
        if (adapter != null && adapter.getRealItemCount() == 0){
            showEmpty(true);
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected HeaderFooterAdapter<UserTaskBean.MissionViewModelListBean> createAdapter() {
        RoomTaskAdapter RoomTaskAdapter = new RoomTaskAdapter(activity, layoutManager);
        RoomTaskAdapter.setFromLive(true);
        return RoomTaskAdapter;
    }
}
