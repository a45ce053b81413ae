/*
 * Shows a right-aligned, full-height dialog that lists tasks and lets the user act on each one
 * according to its show status: log in, open a web task, claim a prize, or see a short tip. A
 * TaskManager built with prizeListener does the claiming and reports back through that listener,
 * which swaps the list for a prize panel or shows a tip, while taskClickListener routes taps
 * coming from TaskListAdapter. refresh() has to be called to load the filtered tasks, and it also
 * puts the list view and close button back. When scrolling stops, only positions that newly came
 * into view are reported as shown.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.usercenter.task.TaskReporter;
import com.zalnera.androidphone.ui.usercenter.task.model.PrizeInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskPrizeState;
import com.zalnera.androidphone.utils.Pair2;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class PlayerTaskPrizeDialog extends Dialog {

    @BindView(R.id.task_recyclerview)
    RecyclerView taskRecyclerview;
    @BindView(R.id.header_icon)
    AsyncImageView headerIcon;
    @BindView(R.id.iv_image)
    AsyncImageView ivImage;
    @BindView(R.id.tv_prize)
    TextView tvPrize;
    @BindView(R.id.close_btn)
    TextView closeBtn;
    @BindView(R.id.player_prize_view)
    LinearLayout playerPrizeView;
    @BindView(R.id.task_more_tips)
    TextView taskMoreTips;
    @BindView(R.id.prize_tips)
    TextView prizeTips;
    @BindView(R.id.loading_bar)
    View loadingBar;

    /**
     * Does the claiming; it is constructed with prizeListener, so its results come back into this
     * dialog's views through that listener.
     */
    private com.zalnera.androidphone.ui.usercenter.task.TaskManager prizeController;

    private DismissListener dismissListener;

    /**
     * Positions that became visible at the last idle stop and still need a show report; -1,-1
     * means none. Written by updateVisibleRange and read by reportVisibleItems.
     */
    private Pair2<Integer, Integer> visibleRange = new Pair2<>(-1, -1);
    /**
     * Full visible range at the previous idle stop, compared with the new one so that an unchanged
     * range sends no reports.
     */
    private Pair2<Integer, Integer> lastVisibleRange = new Pair2<>(-1, -1);

    private Context context;

    private TaskListAdapter taskAdapter;

    /**
     * List shown by the adapter, set only by refresh(); it is null before the first refresh, so
     * the callbacks and reporting check it first.
     */
    private List<TaskInfo.ProjectBean.TaskBean> taskList;

    /**
     * Main-looper handler used to hide the tip text after a delay.
     */
    private Handler handler;

    public PlayerTaskPrizeDialog(@NonNull Context context, DismissListener dismissListener) {
        super(context,  R.style.commetn_reply_dialog_style);
        this.context = context;
        this.dismissListener = dismissListener;
        // The layout must be set before ButterKnife.bind, which finds the annotated views in it;
        // every later step in the constructor uses those views.
        setContentView(R.layout.player_dialog_task);
        ButterKnife.bind(this);

        handler = new Handler(Looper.getMainLooper());
        setMoreTipsText();
        setupWindow();

        prizeController = new com.zalnera.androidphone.ui.usercenter.task.TaskManager( context, prizeListener);
        taskAdapter = new TaskListAdapter(context, taskClickListener);
        taskRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        taskRecyclerview.setAdapter(taskAdapter);

        taskRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy ) {
                super.onScrolled( recyclerView, dx, dy );
            }

            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
                super.onScrollStateChanged( recyclerView, newState );
                // Acts only once scrolling has fully stopped, so one fling produces one round of
                // reports rather than many.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int first = ( (LinearLayoutManager) layoutManager ).findFirstVisibleItemPosition();
                        int last = ( (LinearLayoutManager) layoutManager ).findLastVisibleItemPosition();
                        int oldFirst = lastVisibleRange.first;
                        int oldLast = lastVisibleRange.second;

                        // A stop on the same range as before sends nothing, e.g. a drag that ends
                        // back at 0..4 after 0..4.
                        if (oldFirst != first || oldLast != last) {
                            lastVisibleRange.first = first;
                            lastVisibleRange.second = last;
                            updateVisibleRange( first, last, oldFirst, oldLast );
                            reportVisibleItems();
                        }
                    }
                }
            }
        });

    }

    private com.zalnera.androidphone.ui.usercenter.task.TaskManager.TaskListener prizeListener = new com.zalnera.androidphone.ui.usercenter.task.TaskManager.TaskListener() {
        @Override
        public void onTaskListLoaded(List<TaskInfo.ProjectBean.TaskBean> taskList) {

        }

        @Override
        public void onTaskCompleted(long taskId) {

        }

        @Override
        public void onTasksUpdated(List<TaskInfo.ProjectBean.TaskBean> taskBeanList) {
            // Merges by id: each task in the shown list takes the show status of the updated task
            // with the same id, tasks missing from the update keep their old status, and the list
            // is then pushed back to the adapter before monitoring restarts.
            if(taskBeanList!=null && PlayerTaskPrizeDialog.this.taskList!=null){
                try{
                    for(int i = 0;i<PlayerTaskPrizeDialog.this.taskList.size();i++){
                        for(int j = 0;j<taskBeanList.size();j++){
                            if(PlayerTaskPrizeDialog.this.taskList.get(i).getId()==taskBeanList.get(j).getId()){
                                PlayerTaskPrizeDialog.this.taskList.get(i).setShowStatus(taskBeanList.get(j).getShowStatus());
                            }
                        }
                    }
                    taskAdapter.setTasks(PlayerTaskPrizeDialog.this.taskList);
                    TaskManager.getInstance(context).startMonitor();
                    LogUtils.debug("task_log:弹框上更新状态成功");
                }catch (Exception e){
                    LogUtils.error("" +e);
                }
            }
        }

        @Override
        public void onPrizeStateLoaded(long taskId, TaskPrizeState prizeState) {
            // Nothing changes unless at least one prize is present; only the first prize is
            // displayed.
            if(prizeState!=null && prizeState.prizeInfos!=null && !prizeState.prizeInfos.isEmpty()){
                loadingBar.setVisibility(View.GONE);
                PrizeInfo info = prizeState.prizeInfos.get(0);

                taskRecyclerview.setVisibility(View.GONE);
                playerPrizeView.setVisibility(View.VISIBLE);
                // Any type other than -1 gets the taller 90.5 x 131 dp frame.
                setPrizeImageSize(info.type);
                ivImage.setImageUrl(info.imageUrl, R.drawable.player_task_empty_prize);
                tvPrize.setText(info.name);

                // Finds the claimed task by id and passes a one-item list, empty if no id matches,
                // so the controller refreshes just that task.
                if(PlayerTaskPrizeDialog.this.taskList!=null&&!PlayerTaskPrizeDialog.this.taskList.isEmpty()){
                    List< TaskInfo.ProjectBean.TaskBean > taskBeanList = new ArrayList<>(1);
                    for(int i = 0;i<PlayerTaskPrizeDialog.this.taskList.size();i++){
                        TaskInfo.ProjectBean.TaskBean task = PlayerTaskPrizeDialog.this.taskList.get(i);
                        if(task!=null && task.getId()==taskId){
                            taskBeanList.add(task);
                            break;
                        }
                    }
                    prizeController.notifyTasksRefreshed(taskBeanList);
                }

            }
        }

        @Override
        public void onPrizeResult(int result, TaskPrizeState prizeState) {
          // Only results 3 and 6 are handled; any other result leaves the loading bar and panels
          // as they are.
          switch (result){
              case 3://领取失败
                  loadingBar.setVisibility(View.GONE);
                  taskRecyclerview.setVisibility(View.GONE);
                  playerPrizeView.setVisibility(View.VISIBLE);

                  tvPrize.setText(context.getResources().getString(R.string.task_get_prize_failed));
                  // The failure panel uses the square -1 size with the empty-prize drawable and no
                  // URL.
                  setPrizeImageSize(-1);
                  ivImage.setImageUrl(null, R.drawable.player_task_empty_prize);
                  //更新任务状态，更新任务列表显示
                  prizeController.notifyTasksRefreshed(taskList);
                  break;
              case 6://需要升级账号
                  loadingBar.setVisibility(View.GONE);
                  showPrizeTip(context.getResources().getString(R.string.task_upgrade_bottom_tip));

                  break;
              default:
                  break;
          }
        }
    };

    /**
     * Cuts the new visible range first..last down to the part that was not visible in
     * oldFirst..oldLast and stores it in visibleRange. When the ranges overlap only one side is
     * kept: moving from 0..4 to 2..6 gives 5..6, from 2..6 to 0..3 gives 0..1, and a range inside
     * the old one gives -1,-1. With no overlap, including the first stop after a reset where the
     * old range is -1,-1, the whole new range is kept, e.g. 0..4.
     */
    private void updateVisibleRange(int first, int last, int oldFirst, int oldLast) {
        if (last >= oldFirst && first <= oldLast) {
            if (first < oldFirst) {
                last = oldFirst - 1;
            } else if (last > oldLast) {
                first = oldLast + 1;
            } else {
                first = -1;
                last = -1;
            }
        }
        visibleRange.first = first;
        visibleRange.second = last;
    }

    /**
     * Routes a tapped task by comparing its show status with fixed status strings; a status
     * matching none of them does nothing.
     */
    TaskListAdapter.TaskClickListener taskClickListener = new TaskListAdapter.TaskClickListener() {
        @Override
        public void onTaskClick(TaskInfo.ProjectBean.TaskBean taskBean) {
            if(taskBean!=null){
                String showStatus = taskBean.getShowStatus();

                if("登录做任务".equals(showStatus)){//登录
                    login();
                }else if("进行中".equals(showStatus)){//进行中
                    // Among in-progress tasks, a constraint rule type of 5 opens the web task; any
                    // other in-progress task only shows the in-progress tip.
                    if("进行中".equals(showStatus)&&taskBean.getConstraint() != null&& 5 == taskBean.getConstraint().getRule_type()){
                        openWebTask();//任务类型是5H5互动
                    }else{
                        showPrizeTip(context.getResources().getString(R.string.task_player_prize));
                    }
                }else if("领取".equals(showStatus)){//领取
                    //判断是否有网络
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        showPrizeTip(context.getResources().getString(R.string.network_error));
                    }else if(!AccountPreferences.getLogin(context)||TextUtils.isEmpty(AccountPreferences.getSuningID(context))){//未登录用户，或者未升级用户
                        //未升级账号
                        loadingBar.setVisibility(View.GONE);
                        taskRecyclerview.setVisibility(View.GONE);
                        playerPrizeView.setVisibility(View.VISIBLE);
                        tvPrize.setText(context.getResources().getString(R.string.task_upgrade_account_text));
                        setPrizeImageSize(-1);
                        ivImage.setImageUrl(null, R.drawable.task_upgrade_account_image);

                        closeBtn.setText(context.getResources().getString(R.string.task_upgrade_account_btn));
                        // The close button now starts the upgrade; showTaskList on the next
                        // refresh binds it back to dismiss.
                        closeBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick( View v ) {
                                upgradeAccount();
                            }
                        });
                    }else{//正常登录
                        // The loading bar stays visible until prizeListener reports back;
                        // onPrizeStateLoaded with a prize and onPrizeResult codes 3 and 6 hide it.
                        loadingBar.setVisibility(View.VISIBLE);
                        prizeController.receivePrize(taskBean.getId(), AccountPreferences.getUsername(context),AccountPreferences.getLoginToken(context));
                    }
                }else if("已领取".equals(showStatus)){//已领取
                    showPrizeTip(context.getResources().getString(R.string.task_player_prized));
                }else if("未中奖".equals(showStatus)){//未中奖
                    showPrizeTip(context.getResources().getString(R.string.task_player_no_prize));
                }
            }
        }
    };

    /**
     * Resizes the prize image: -1 selects a 90 dp square, used by the failure and upgrade panels,
     * and any other type a 90.5 x 131 dp frame. Only the existing layout params object is edited
     * in place.
     */
    private void setPrizeImageSize(long prizeType) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
        if(prizeType==-1){
            params.width = DisplayUtil.dip2px(context, 90);
            params.height = params.width;
        }else{
            params.width = DisplayUtil.dip2px(context, 90.5);
            params.height = DisplayUtil.dip2px(context, 131);
        }
    }

    /**
     * Shows a tip for 2000 ms. While a tip is visible further calls are ignored, so a second tap
     * within those 2 seconds neither replaces the text nor extends the time. INVISIBLE rather than
     * GONE keeps the tip's space in the layout.
     */
    private void showPrizeTip(String tip){
        if (prizeTips.getVisibility() != View.VISIBLE) {
            prizeTips.setText(tip);
            prizeTips.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (prizeTips != null) {
                        prizeTips.setVisibility(View.INVISIBLE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Sends one show report per position in visibleRange, keyed "video_" plus the task id; with
     * -1,-1 or an empty list nothing is sent. An index past the end of the list stops the loop
     * through the caught exception, which is only logged.
     */
    private void reportVisibleItems() {
       if(taskList != null && !taskList.isEmpty()){
           try {
               if (visibleRange.first >= 0 && visibleRange.first <= visibleRange.second) {
                   LogUtils.debug("task_log:visible first = " + visibleRange.first + ",last = " + visibleRange.second);
                   for (int i = visibleRange.first; i <= visibleRange.second; i++) {
                       if (taskList.get(i) != null) {
                           TaskReporter.reportShow(context,"video_" + taskList.get(i).getId());
                       }
                   }
               }
           }catch (Exception e){
               LogUtils.error("" +e);
           }
        }
    }

    /**
     * Resets both ranges to -1 so that after a refresh the first idle stop counts every visible
     * row as new.
     */
    private void resetRanges(){
        lastVisibleRange.first = -1;
        lastVisibleRange.second = -1;
        visibleRange.first = -1;
        visibleRange.second = -1;
    }


    /**
     * Uses the first task's promotion image as the header, with the default header drawable as
     * placeholder; if the first task or its promotion is missing, the header set by showTaskList
     * stays.
     */
    private void showHeaderIcon(){
        if(taskList != null && taskList.size() > 0 && taskList.get(0)!=null && taskList.get(0).getSale_promotion()!=null){
            headerIcon.setImageUrl(taskList.get(0).getSale_promotion().getImage_url(), R.drawable.player_dialog_task_header);
        }
    }

    /**
     * Returns the dialog to list mode after any prize, failure or upgrade panel; binding the close
     * button to dismiss undoes the upgrade binding made in taskClickListener.
     */
    private void showTaskList(){
        taskRecyclerview.scrollToPosition(0);
        prizeTips.setVisibility(View.INVISIBLE);//隐藏toast
        playerPrizeView.setVisibility(View.GONE);
        taskRecyclerview.setVisibility(View.VISIBLE);
        headerIcon.setImageUrl(null, R.drawable.player_dialog_task_header);
        closeBtn.setText(context.getResources().getString(R.string.task_go_on));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                dismiss();
            }
        });
    }


    /**
     * Builds a list item with an html5 target and a fixed page link and hands it to
     * CategoryNavigator.
     */
    private void openWebTask(){
        Module.DlistItem dlistItem = new Module.DlistItem();
        dlistItem.target = "html5";
        dlistItem.link = "http://res.example/project/ppmsWeb/static/index.html";
        CategoryNavigator.navigate(context, dlistItem, 26 );
    }

    /**
     * Starts the account upgrade; only the no-network outcome gives feedback here, as a tip, while
     * proceed and redirect leave the dialog as it is.
     */
    private void upgradeAccount(){
        DetailUtils.upgradeAccount(context,"REG_PPTV_RW", new UpgradeCallback() {
            @Override
            public void onProceed() {
            }

            @Override
            public void onRedirect() {
            }

            @Override
            public void onNoNetwork() {
                showPrizeTip(context.getResources().getString(R.string.task_upgrade_bottom_tip));
            }
        });

    }
    /**
     * Starts login; success is only logged, and this method does not reload the list.
     */
    private void login() {
        PPTVAuth.login( context, new IAuthUiListener() {

            @Override
            public void onCancel() {}

            @Override
            public void onComplete( User accountInfo) {
                LogUtils.debug("task_log:login success ");
            }

            @Override
            public void onError( String msg) {}
        }, new Bundle[0] );
    }

    /**
     * Colours part of the tip text blue, from the first occurrence of one marker character through
     * the first occurrence of the other, inclusive. If the first marker is missing, indexOf gives
     * -1 and setSpan throws; the exception is logged and the text keeps whatever the layout set.
     */
    private void setMoreTipsText(){ //设置部分文字变蓝
        try {
            String text =context.getResources().getString(R.string.task_more_tip);
            int charIndex = text.indexOf("我");
            int cha2Index = text.indexOf("心");
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.title_blue)), charIndex,cha2Index+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            taskMoreTips.setText(spannableString);
        }catch (Exception e){
            LogUtils.error("" +e);
        }
    }

    /**
     * Makes the dialog as tall as the screen and 0.6933333 of that height wide, e.g. 1080 px tall
     * gives 748 px wide, pinned to the right edge with nothing dimmed behind it.
     */
    private void setupWindow(){
        if (getWindow() != null) {
            //设置windown布局
            int height = DisplayUtil.screenHeightPx(getContext());
            getWindow().getAttributes().height =height;
            getWindow().getAttributes().width = (int) (0.6933333f * height) ;
            getWindow().getAttributes().gravity = Gravity.RIGHT;
            getWindow().getAttributes().dimAmount = 0f;
            LogUtils.debug("task_log:dialog width = " + getWindow().getAttributes().width +",height = " + height );
        }
        setCanceledOnTouchOutside(true);//点击空白处关闭弹框
    }

    /**
     * Has to be called to fill the list: it puts list mode back, clears the report ranges, takes
     * the filtered tasks from the shared TaskManager and hands them to the adapter.
     */
    public void refresh(){
        showTaskList();
        resetRanges();
        taskList = TaskManager.getInstance(context).getFilteredTasks();
        taskAdapter.setTasks(taskList);
        showHeaderIcon();
        // A one-pixel smooth scroll lets the list settle into the idle state, so the scroll
        // listener reports the rows visible at open.
        taskRecyclerview.smoothScrollBy(0, 1);
    }

    @Override
    public void dismiss() {
        // The listener runs after the window is dismissed; an outside touch also ends up here,
        // since Dialog.cancel dismisses.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void show() {
        // System bar handling wraps super.show(), once before and once after the window appears.
        SystemBarUtils.beforeDialogShow(this.getWindow());
        super.show();
        SystemBarUtils.afterDialogShow(this.getWindow());
    }

    /**
     * Notified each time this dialog is dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
