/*
 * Shows the result of claiming a task's reward in a centred dialog. Its arguments come in through
 * QtTaskResultDiaFragment.inject in initData. The presenter then loads the result for taskBean's
 * id and calls back showResult. On success it shows the rewards, picks one of three footers
 * depending on nextTaskBean, and tells the rest of the app that the task is done; on failure it
 * shows a toast and closes. The footer buttons either dismiss the dialog or route to the next
 * task.
 */
package com.selterel.tga.clean.usertask.usertaskresult;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.data.TaskRouter;
import com.selterel.tga.clean.usertask.awardview.AwardLayout;
import com.selterel.tga.util.ClickUtils;
import com.selterel.tga.event.UserTaskEvent;
import com.selterel.utils.common.ScreenUtil2;
import com.zalnera.androidphone.R;
import com.prinerex.andjump.api.PrineRex;
import com.selviren.liveroom.base.event.Event;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@PrineRex
public class TaskResultDiaFragment extends MvpDialogFragment implements UserTaskResultView {

    @Inject
    UserTaskResultPresenter presenter;
    @BindView(com.selterel.tga.R.id.al)
    AwardLayout al;
    @BindView(com.selterel.tga.R.id.iv_award)
    ImageView ivAward;
    @BindView(com.selterel.tga.R.id.ll_make_sure)
    LinearLayout llMakeSure;
    @BindView(com.selterel.tga.R.id.ll_next_task)
    LinearLayout llNextTask;
    @BindView(com.selterel.tga.R.id.ll_next_newbie_task)
    LinearLayout llNextNewbieTask;
    @BindView(com.selterel.tga.R.id.fl_main)
    FrameLayout flMain;
    @BindView(com.selterel.tga.R.id.tv_know_it)
    TextView tvKnowIt;
    @BindView(com.selterel.tga.R.id.tv_next_task_describe)
    TextView tvNextTaskDescribe;
    @PrineRex
    UserTaskBean.MissionViewModelListBean taskBean;
    @PrineRex
    UserTaskBean.MissionViewModelListBean nextTaskBean;
    @PrineRex
    boolean isOnlyNewbieTask;
    @PrineRex
    int mRoomType;
    @PrineRex
    String mSportClubId;

    private void showNextTask() {
        // Views are null before binding and after unbind, so these helpers do nothing at those
        // times.
        if (llNextTask == null || tvKnowIt == null) return;
        llNextTask.setVisibility(View.VISIBLE);
        tvKnowIt.setVisibility(View.GONE);
    }

    private void showKnowIt() {
        if (llNextTask == null || tvKnowIt == null) return;
        llNextTask.setVisibility(View.GONE);
        tvKnowIt.setVisibility(View.VISIBLE);
    }

    private void showNewbieDone() {
        // Used when there is no next task: only the confirm row stays visible.
        if (llNextTask == null || llNextNewbieTask == null || llMakeSure == null || tvKnowIt == null) return;
        llNextTask.setVisibility(View.GONE);
        llNextNewbieTask.setVisibility(View.GONE);
        tvKnowIt.setVisibility(View.GONE);
        llMakeSure.setVisibility(View.VISIBLE);
    }

    protected UserTaskResultPresenter getTaskResultPresenter() {
        return presenter;
    }

    @Override
    public void showResult(boolean code) {
        if (code){
            al.setData(taskBean.getRewards());
            ivAward.setVisibility(View.VISIBLE);
            flMain.setVisibility(View.VISIBLE);
            //1.领取成功需要更新个人红点和任务内容
            if (nextTaskBean != null) {
                tvNextTaskDescribe.setText(nextTaskBean.getTitle() == null ? "" : nextTaskBean.getTitle());
                if (!TextUtils.isEmpty(nextTaskBean.getEntryDescription())) {
                    showNextTask();
                } else {
                    showKnowIt();
                }
            } else {
                showNewbieDone();
            }
            //移除完课的每日任务
            UserTaskDataList.removeFinishEdTask(taskBean);
            //发送本地红点更新的事件。
            Event.dispatchCustomEvent("update_redpoint_data");
            //发送领取结果的事件。更新每日任务和item；
            UserTaskEvent userTaskEvent = new UserTaskEvent();
            // NewbieTaskActivity.removeFinishEdTask receives this event with enabled false and
            // removes the mission from its list.
            userTaskEvent.setMission(taskBean);
            userTaskEvent.setEnabled(false);
            EventBus.getDefault().post(userTaskEvent);
        }else {
            DialogHelper.showShortToast(getActivity(), "领取失败");
            // The state-loss-tolerant dismiss avoids an exception if the result arrives after the
            // host's state has been saved.
            this.dismissAllowingStateLoss();
        }

    }

    @Override
    protected PresenterLifecycle createPresenter() {
        return getTaskResultPresenter();
    }



    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_user_tast_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        QtTaskResultDiaFragment.inject(this);
        // Without a task there is no id to load, so no result is requested here.
        if (taskBean != null) {
            presenter.loadTaskResult(taskBean.getId());
        }
    }

    @Override
    public void initInject() {
        initCommon().inject(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the sizing when the fragment runs without a dialog or window.
        if (getDialog() == null || getDialog().getWindow() == null) return;
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        // Width is 80 percent of the screen width, truncated to an int; for example, a 1080 px
        // wide screen gives 864 px, while the height wraps the content.
        attributes.width = (int) (ScreenUtil2.getInstance().getScreenWidth() * 0.8);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attributes);


    }

    @OnClick({com.selterel.tga.R.id.tv_make_sure, com.selterel.tga.R.id.tv_next_time_do, com.selterel.tga.R.id.tv_know_it, com.selterel.tga.R.id.tv_go_to_finish})
    public void onClick(View view) {
        // Fast double taps are dropped here, in addition to the binding's debouncing listener.
        if (ClickUtils.isFastDoubleClick()) return;
        switch (view.getId()) {
            case com.selterel.tga.R.id.tv_make_sure: {
                dismissAllowingStateLoss();
                break;
            }
            case com.selterel.tga.R.id.tv_next_time_do: {
                dismissAllowingStateLoss();
                break;
            }
            case com.selterel.tga.R.id.tv_know_it: {
                dismissAllowingStateLoss();
                break;
            }
            case com.selterel.tga.R.id.tv_go_to_finish: {
                // Without a next task the tap does nothing and the dialog stays open.
                if (nextTaskBean != null) {
                    // The last argument is true only for room type 3 with a null or empty sport
                    // club id; for example, type 3 with no club id gives true, and type 3 with any
                    // club id gives false.
                    TaskRouter.getInstance().route(getActivity(), nextTaskBean.getEntryUrlAndroid(), isOnlyNewbieTask, mRoomType == 3 && TextUtils.isEmpty(mSportClubId));
                    dismissAllowingStateLoss();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is built in onCreateDialog, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, com.selterel.tga.R.style.UserCardFragmentDialog);
    }

}
