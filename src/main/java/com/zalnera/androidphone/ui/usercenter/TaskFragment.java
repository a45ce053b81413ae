/*
 * Shows the signed-in user's tasks as a pull-to-refresh grid with three cells per row, and lets a
 * task be claimed or opened. Network calls run on ThreadPool, and their results come back to the
 * handler as message codes: 17 carries the task list, 16 carries text to toast, and 33 carries a
 * reward-claim reply. onResume starts a load, and onRefresh starts one from the pull gesture. The
 * isRequesting and isPendingRefresh flags stop loads from overlapping, and the handler clears both
 * flags on every message. Cell clicks reach the fragment through OnTaskClickListener, which claims
 * a reward or opens another screen.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.account2.AccountDetail;
import com.zalnera.android.data.model.account2.AccountGroup;
import com.zalnera.android.data.model.account2.AccountItem;
import com.zalnera.android.data.model.account2.AccountLogin;
import com.zalnera.android.data.model.account2.RewardParams;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.login.UserStatsManager;
import com.zalnera.androidphone.ui.usercenter.task.TaskAwardTextFormatter;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的任务列表界面
 */
public class TaskFragment extends Fragment implements PullToRefreshListView.PullAndRefreshListViewListener {

    /**
     * Set from getActivity() each time onCreateView runs; the worker runnables use it to reach
     * DataService and read strings.
     */
    private Context context = null;
    /**
     * Kept across onCreateView calls so the list, adapter and listeners are built only once for
     * this fragment instance.
     */
    private View rootView = null;
    private PullToRefreshListView listView = null;
    private TaskAdapter adapter = null;
    private View progressView = null;
    // 是否正在请求任务列表
    private boolean isRequesting = false;
    // 标记是否准备下拉刷新
    private boolean isPendingRefresh = false;

    /**
     * Made without an explicit Looper, so it binds to the looper of the thread that constructs the
     * fragment; pool threads post to it to touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Any reply, success or error, ends the current request: both refresh indicators stop,
        // both flags clear and the spinner hides before the code is examined.
        public void handleMessage(android.os.Message msg) {
            if (listView != null) {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
            isPendingRefresh = false;
            isRequesting = false;
            showLoading(false);
            switch (msg.what) {
                // A non-null list replaces the adapter's data; a missing or wrong-typed payload
                // falls back to the network-error toast.
                case 17: {
                    if (msg.obj != null && msg.obj instanceof AccountGroup) {
                        AccountGroup task = (AccountGroup) msg.obj;
                        adapter.setTasks(task.items);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortMsg(context, R.string.network_err);
                    }
                    break;
                }
                case 16: {
                    ToastUtil.showShortMsg(context, "" + msg.obj);
                    break;
                }
                // receiveReward puts the formatted award text in nickname; on failure the message
                // is read from the phone field.
                case 33: {
                    if (msg.obj != null && msg.obj instanceof AccountDetail) {
                        AccountDetail resultInfo = (AccountDetail) msg.obj;
                        // 成功时为0
                        if (resultInfo.avatarUrl.equals("0")) {
                            ToastUtil.showShortMsg(context, resultInfo.nickname);
                            // After a successful claim, the user info is refreshed, and so is the
                            // score when the host is MyScoreActivity, so the new balance shows.
                            UserStatsManager.getInstance(context).refreshUserInfo(null);
                            if(getActivity() != null && getActivity() instanceof MyScoreActivity) {
                                ((MyScoreActivity) getActivity()).refreshScore();
                            }
                            listView.showHeaderAndRefresh();
                            // Only when the award text contains "vip" is autoLogin run again.
                            if(resultInfo.nickname.contains("vip"))//刷新VIP
                                PPTVAuth.autoLogin(context);
                        } else {
                            ToastUtil.showShortMsg(context, resultInfo.phone);
                        }
                    } else {
                        ToastUtil.showShortMsg(context, R.string.network_err);
                    }
                }
            }
        }
    };

    /**
     * Reloads on every resume, but only once initViews has run (listView non-null) and the
     * activity is not finishing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() != null && !getActivity().isFinishing() && listView != null) {
            loadTasks();
        }
    }

    /**
     * 加载或者刷新用户任务列表
     */
    private void loadTasks() {
        // A call made while a request is running is dropped; the running request's reply will
        // update the list.
        if (!isRequesting) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                isRequesting = true;
                // A pull refresh already shows the list header, so the centre spinner is shown
                // only for loads that did not come from the pull gesture.
                if (!isPendingRefresh) {
                    showLoading(true);
                }
                final AccountLogin params = new AccountLogin(context);
                params.username = AccountPreferences.getUsername(context);
                params.token = AccountPreferences.getLoginToken(context);
                params.username2 = "all";
                params.token3 = "json";
                ThreadPool.add(new Runnable() {
                    @Override
                    public void run() {
                        // These two fields are set inside the runnable, just before the request
                        // runs on the pool thread.
                        params.password = "getTask";
                        params.loginType = 5;
                        final AccountGroup task = DataService.get(context).getUserTaskList(params);
                        if (task == null) {
                            // The text is read from the activity context, which does not need the
                            // fragment to be attached; the reply arrives through the handler even if the view is gone.
                            handler.sendMessage(handler.obtainMessage(16, context.getString(R.string.no_data)));
                        } else {
                            handler.sendMessage(handler.obtainMessage(17, task));
                        }
                    }
                });
            } else {
                // With no network, isRequesting stays false, and code 16 still goes through the
                // handler, so a pending pull refresh is stopped and its flag cleared.
                handler.sendMessage(handler.obtainMessage(16, getString(R.string.network_err)));
            }

        }
    }

    /**
     * 初始化控件
     */
    private void initViews(View rootView) {
        // 菊花进度条
        progressView = rootView.findViewById(R.id.task_progress);
        // Pull-up loading is off and pull-down refresh is on; this fragment handles onRefresh.
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        adapter = new TaskAdapter(context);
        listView.setAdapter(adapter);
        // 不需上拉加载更多
        listView.setPullLoadEnable(false);
        // 设置下拉刷新监听
        listView.setPullRefreshEnable(true);
        listView.setPullAndRefreshListViewListener(this);
        // Routing by task: sortKey "1" (drawn dimmed) is ignored and "0" claims the reward.
        // Otherwise status picks the screen: once_fresh or once_security opens
        // PersonalDetailActivity, passing task.url as a tip for three icon keys; daily_pcard opens
        // SignActivity; anything else opens UserLevelActivity.
        adapter.setOnTaskClickListener(new OnTaskClickListener() {
            @Override
            public void onTaskClick(AccountItem task) {
                if (task == null || "1".equals(task.sortKey)) {
                    return;
                }
                if ("0".equals(task.sortKey)) {
                    receiveReward(task);
                } else if("once_fresh".equals(task.status) || "once_security".equals(task.status)) {
                    Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
                    if("ENCHANCE_SECURITY".equals(task.icon) || "FRESHMAN_GIFT".equals(task.icon) || "PERFECT_INFO".equals(task.icon)) {
                        intent.putExtra("extra_tips_info",task.url);
                    }
                    startActivity(intent);
                } else if("daily_pcard".equals(task.status)){
                    startActivity(new Intent(getActivity(), SignActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), UserLevelActivity.class));
                }
            }
        });
    }

    /**
     * Sends task.icon as the task key, along with its label and the login token. The result is
     * posted as code 33, or as code 16 when the service returns null.
     */
    private void receiveReward(final AccountItem task) {
        if(context == null || task == null) {
            return;
        }
        final RewardParams params = new RewardParams(context);
        params.username = AccountPreferences.getUsername(context);
        params.taskKey = task.icon;
        params.label = task.label;
        params.format = "xml";
        params.token = AccountPreferences.getLoginToken(context);
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final AccountDetail detail = DataService.get(context).getResertPwdMsg(params);
                if(detail == null) {
                    handler.sendMessage(handler.obtainMessage(16, context.getString(R.string.no_data)));
                } else {
                    // nickname is replaced with the award text built from task.desc, so the
                    // success toast in the handler shows what was earned.
                    detail.nickname = TaskAwardTextFormatter.getInstance().buildAwardText(context,"1",task.desc);
                    handler.sendMessage(handler.obtainMessage(33, detail));
                }
            }
        });
    }

    /**
     * 显示或隐藏加载菊花
     */
    protected void showLoading(boolean show) {
        // Called with true only from loadTasks, and with false by the handler. When the adapter
        // has no rows, the list's empty view is cleared while the spinner shows.
        if (show) {
            progressView.setVisibility(View.VISIBLE);
            if (adapter.isEmpty()) {
                listView.setEmptyView(null);
            }
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Detaching from any old parent is required, because ViewGroup.addView throws if the child
        // already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
            initViews(rootView);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        // 不需要加载更多
    }

    /**
     * A second pull during a pending refresh is ignored. If a load from onResume is already
     * running, the header is stopped at once, and that load's reply updates the list.
     */
    @Override
    public void onRefresh() {
        if (isPendingRefresh) {
            return;
        }
        if (isRequesting) {
            listView.stopRefresh();
        } else {
            isPendingRefresh = true;
            loadTasks();
        }
    }

    /**
     * Each adapter row holds three task cells. The list is packed row by row, so row p shows tasks
     * 3p, 3p+1 and 3p+2.
     */
    private static class TaskAdapter extends BaseAdapter {
        private Context context = null;
        private List<AccountItem> tasks = new ArrayList<>();
        private int screenWidth = 0;
        private LinearLayout.LayoutParams itemParams = null;
        private OnTaskClickListener clickListener = null;

        public TaskAdapter(Context context) {
            this.context = context;
            screenWidth = DeviceInfo.getDisplayWidth(context);
            // Width 0 with weight 1 splits a row equally. The height is one third of the screen
            // width, e.g. 1080 px wide gives 360 px cells, so cells come out roughly square.
            itemParams = new LinearLayout.LayoutParams(0, (int) (screenWidth * 1.0f / 3));
        }

        public AccountItem getTask(int position) {
            return position < tasks.size() ? tasks.get(position) : null;
        }

        public void setOnTaskClickListener(OnTaskClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * A null list is ignored and the old tasks stay. The given list is sorted in place by
         * AccountItem's ordering before it is copied.
         */
        public void setTasks(List<AccountItem> tasks) {
            if (tasks != null) {
                this.tasks.clear();
                Collections.sort(tasks);
                this.tasks.addAll(tasks);
            }
        }

        @Override
        public int getCount() {
            // Row count is the ceiling of tasks/3: 7 tasks give (7+2)/3 = 3 rows, and 0 tasks give
            // 0.
            return (this.tasks.size() + 2) / 3;
        }

        @Override
        public Object getItem(int position) {
            return getTask(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row gets three inflated cells sharing itemParams; recycled rows reuse the same
            // three children through RowHolder.
            RowHolder result = null;
            if (convertView == null) {
                LinearLayout layout = new LinearLayout(context);
                convertView = layout;
                for (int i = 0; i < 3; i++) {
                    View item = LayoutInflater.from(context).inflate(R.layout.task_list_item, layout, false);
                    itemParams.weight = 1.0f;
                    layout.addView(item, itemParams);
                }
                result = new RowHolder();
                result.row = layout;
                convertView.setTag(result);
            } else {
                result = (RowHolder) convertView.getTag();
            }
            // Row 2, cell 1 shows task index 7. Past the end, getTask returns null, and the cell
            // goes INVISIBLE rather than GONE, so the cells that remain keep their column widths.
            for (int i = 0; i < 3; i++) {
                AccountItem task = getTask(position * 3 + i);
                result.row.getChildAt(i).setVisibility(task == null ? View.INVISIBLE : View.VISIBLE);
                bindItem(result.row.getChildAt(i), task);
            }
            return convertView;
        }

        private class RowHolder {
            LinearLayout row;
        }

        /**
         * A null task returns early and leaves the recycled cell's old content, which stays hidden
         * because getView made the cell invisible.
         */
        private void bindItem(View convertView, final AccountItem task) {
            if (convertView == null || task == null) {
                return;
            }
            // The click handler reads the task back from the view tag, so a recycled cell always
            // reports the task it was last bound to.
            convertView.setTag(task);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        Object tag = v.getTag();
                        if (tag != null && tag instanceof AccountItem) {
                            clickListener.onTaskClick((AccountItem) tag);
                        }
                    }
                }
            });
            TextView nameTv = (TextView) convertView.findViewById(R.id.task_name_tv);
            AsyncImageView iconIv = (AsyncImageView) convertView.findViewById(R.id.task_icon_iv);
            TextView rewardTv = (TextView) convertView.findViewById(R.id.task_award_tv);
            // The icon URL is taken from task.date, and tasks with sortKey "1" are drawn at half
            // opacity.
            iconIv.setImageUrl(task.date);
            iconIv.setAlpha(("1".equals(task.sortKey)) ? 0.5f : 1.0f);
            nameTv.setText(task.name);
            if ("0".equals(task.sortKey)) {//待领取
                rewardTv.setTextColor(Color.WHITE);
                rewardTv.setBackgroundResource(R.drawable.round_edge_solid_orange_bg);
                rewardTv.setText(R.string.task_receive_reward);
            } else {
                // Clears the orange background a recycled cell may have kept from the claimable
                // ("0") state; "-" gets the orange text colour and other keys the hint colour.
                rewardTv.setBackgroundColor(0x0);
                rewardTv.setText(TaskAwardTextFormatter.getInstance().buildAwardText(context,task.sortKey,task.desc));
                if("-".equals(task.sortKey)) {
                    rewardTv.setTextColor(context.getResources().getColor(R.color.usercenter_orange_btn_color));
                } else {
                    rewardTv.setTextColor(context.getResources().getColor(R.color.model_hint));
                }
            }
        }

    }

    /**
     * Lets the adapter hand a clicked task to the fragment, which decides what to do in initViews.
     */
    public interface OnTaskClickListener {
        void onTaskClick(AccountItem task);
    }
}
