/*
 * Loads tasks for a scene from the server, fetches per-user task and prize states for them, and
 * delivers results to one TaskListener on the main thread. Every network call runs on ThreadPool
 * and goes through requestData, which returns null when task display is disabled by config. Worker
 * code never calls the listener directly: it posts a Message to the main-looper handler, whose
 * `what` picks the callback (1 list loaded, 2 task completed, 3 prize state, 6 list updated, 0
 * error with a code in arg1). Status refresh mutates the task beans in place, setting their
 * states, display label and sortStatus, which the filtering and removal helpers later read.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.commentsv3.CommentsUtils;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.usercenter.task.model.MonitorTaskItem;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskPrizeState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TaskManager {

    /**
     * The URL constants below are concatenated once during class initialization, so assigning
     * baseUrl afterwards does not change them.
     */
    public static String baseUrl = "";
    public static final String sceneTaskUrl = baseUrl + "task/platform/{platform}/scene/{scene_id}.htm";
    public static final String executeTaskUrl = baseUrl + "task/execute.htm";// 执行任务
    public static final String receivePrizeUrl = baseUrl + "prize/receive.htm";// 领取奖励
    public static final String taskStateUrl = baseUrl + "task/state.htm";//任务状态
    public static final String prizeStateUrl = baseUrl + "prize/state.htm";//奖品状态

    private Context context;
    private TaskListener listener;
    private TaskJsonParser taskParser;

    /**
     * Orders tasks by descending sortStatus: for sortStatus 3 and 1 the comparison returns -1, so
     * the task with 3 sorts first. A null on either side counts as equal.
     */
    private static class TaskComparator implements Comparator {

        public TaskComparator() {
        }

        public int compareByStatus(TaskInfo.ProjectBean.TaskBean taskBean1, TaskInfo.ProjectBean.TaskBean taskBean2) {
            if (taskBean1 == null || taskBean2 == null) {
                return 0;
            }
            int orderBy = 0;
            if (taskBean1.sortStatus > taskBean2.sortStatus) {
                orderBy = -1;
            } else if (taskBean1.sortStatus == taskBean2.sortStatus) {
                orderBy = 0;
            } else {
                orderBy = 1;
            }
            return orderBy;
        }

        @Override
        public int compare(Object o1, Object o2) {
            TaskInfo.ProjectBean.TaskBean taskBean1 = (TaskInfo.ProjectBean.TaskBean) o1;
            TaskInfo.ProjectBean.TaskBean taskBean2 = (TaskInfo.ProjectBean.TaskBean) o2;
            return compareByStatus(taskBean1, taskBean2);
        }

    }

    private static final TaskComparator taskComparator = new TaskComparator();

    /**
     * Bound to the main looper, so every listener callback runs on the UI thread no matter which
     * pool thread posted the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops the message when the held context is an activity that is finishing, so
            // callbacks do not reach a closing page.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                //页面已销毁
                return;
            }
            if (listener == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    // what 2 carries the boxed task id that reportProgress put in obj.
                    Long taskId = (Long) msg.obj;
                    listener.onTaskCompleted(taskId);
                    break;
                case 0:
                    // what 0 reports an error: arg1 holds the code and obj is usually null, except
                    // when requestPrize attaches its parsed result.
                    TaskPrizeState prizeResult = (TaskPrizeState) msg.obj;
                    listener.onPrizeResult(msg.arg1, prizeResult);
                    break;
                case 1:
                    List<TaskInfo.ProjectBean.TaskBean> taskList = (List<TaskInfo.ProjectBean.TaskBean>) msg.obj;
                    listener.onTaskListLoaded(taskList);
                    break;
                case 3:
                    TaskPrizeState prizeInfo = (TaskPrizeState) msg.obj;
                    // arg1 is an int, so the prize id passed on is the task id that requestPrize
                    // cast to int.
                    listener.onPrizeStateLoaded(msg.arg1, prizeInfo);
                    break;
                case 6:
                    List<TaskInfo.ProjectBean.TaskBean> refreshTasks = (List<TaskInfo.ProjectBean.TaskBean>) msg.obj;
                    listener.onTasksUpdated(refreshTasks);
                    break;
                default:
                    break;
            }
        }

    };

    public interface TaskListener { // 声明一个监听器，主要用于UI线程的更新
        void onPrizeResult(int errorCode, TaskPrizeState prizeResult);

        void onTaskCompleted(long taskId);

        void onTaskListLoaded(List<TaskInfo.ProjectBean.TaskBean> taskList);

        void onPrizeStateLoaded(long prizeId, TaskPrizeState prizeState);

        void onTasksUpdated(List<TaskInfo.ProjectBean.TaskBean> taskList);
    }

    public TaskManager(Context context, TaskListener listener) {
        // Only the application context is stored, which means the finishing-activity check in the
        // handler sees the application context rather than the original caller.
        this.context = context.getApplicationContext();
        this.listener = listener;
        taskParser = new TaskJsonParser();
    }

    private int mapStatusCode(@NonNull String status) {
        int code = 0;
        if ("".equals(status)) {
            code = 1;
        } else if ("".equals(status)) {
            code = 2;
        } else if ("".equals(status)) {
            code = 3;
        } else if ("".equals(status)) {
            code = 4;
        }
        return code;
    }

    private String requestData(String url, Bundle bundle) {
        return requestData(url, bundle, false);
    }

    /**
     * Returns the response's data string, or null when task display is disabled, the request
     * yields no model, or the model has no data. A non-null bundle always gets the platform
     * parameter added before sending.
     */
    private String requestData(String url, Bundle bundle, boolean post) {
        if (!ConfigUtil.allowShowTask(context)) {
            LogUtils.debug("task_log:allowShowTask = false");
            return null;
        }
        BaseLocalModel baseLocalModel = null;
        if (bundle != null) {
            bundle.putString("platform", "");
        }
        if (post) {
            baseLocalModel = HttpUtils.httpPost(url, bundle);
        } else {
            baseLocalModel = HttpUtils.httpGets(url, bundle);
        }
        String result = null;
        if (baseLocalModel != null) {
            result = baseLocalModel.getData();
        }
        return result;
    }

    /**
     * Copies states onto tasks whose id equals the state's id: stateType 4 writes task_state and 5
     * writes award_state, and any other type changes nothing. For example, a state with id 7 and
     * state 1 under type 4 sets task_state 1 on every task with id 7. Every state is compared with
     * every task, and an exception stops the pass and leaves earlier updates in place.
     */
    private void applyStates(ArrayList<TaskPrizeState> prizeStates, List<TaskInfo.ProjectBean.TaskBean> taskBeanList, int stateType) {
        if (prizeStates != null && taskBeanList != null) {
            try {
                for (int i = 0; i < prizeStates.size(); i++) {
                    for (int j = 0; j < taskBeanList.size(); j++) {
                        if (prizeStates.get(i).id == taskBeanList.get(j).getId()) {
                            if (stateType == 4) {
                                taskBeanList.get(j).setTask_state(prizeStates.get(i).state);
                            } else if (stateType == 5) {
                                taskBeanList.get(j).setAward_state(prizeStates.get(i).state);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("" + e);
            }
        }
    }

    @WorkerThread
    private long requestProgressReport(@NonNull long taskId, @NonNull String username, String sid, long duration, String vid) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("task_id", taskId + "");
            bundle.putString("username", username);
            bundle.putString("", sid);
            bundle.putString("second", duration + "");
            bundle.putString("", vid);
            bundle.putString("channel", "");
            bundle.putString("token", AccountPreferences.getLoginToken(context));
            String result = requestData(executeTaskUrl, bundle, true);
            return taskParser.parseTaskExecuteRecordId(result);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return 0;
    }

    @WorkerThread
    private void requestPrize(@NonNull long taskId, @NonNull String username, @NonNull String token) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("task_id", String.valueOf(taskId));
            bundle.putString("username", username);
            bundle.putString("token", token);
            String result = requestData(receivePrizeUrl, bundle, true);
            TaskPrizeState prizeResult = taskParser.parseTaskPrizeState(result);
            if (prizeResult == null) {
                // No parsable result: error message with code 3 and no payload.
                handler.sendMessage(handler.obtainMessage(0, 3, 0));
            } else if (prizeResult.state == 103) {
                // Server state 103 is reported as error code 6.
                handler.sendMessage(handler.obtainMessage(0, 6, 0));
            } else if (prizeResult.state == 102 && prizeResult.prizeInfos != null && !prizeResult.prizeInfos.isEmpty()) {
                // State 102 with at least one prize entry is a successful claim and goes to
                // onPrizeStateLoaded with the task id in arg1.
                Message msg = handler.obtainMessage(3, prizeResult);
                msg.arg1 = (int) taskId;
                handler.sendMessage(msg);
            } else {
                // Any other state is passed on as error code 3 together with the result, with its
                // prize list cleared first.
                prizeResult.prizeInfos = null;
                Message msg = handler.obtainMessage(0, prizeResult);
                msg.arg1 = 3;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
            handler.sendMessage(handler.obtainMessage(0, 3, 0));
        }
    }

    /**
     * Removes tasks in place according to their sid/vid rule, and only for tasks whose constraint
     * has rule_type 6 and a non-null rule; all other tasks are left alone. A list counts as
     * present only when it is non-empty, and a blank sid or vid never matches. Direction 0 removes
     * a task when a present list matches; any other direction keeps a task only when every present
     * list matches and removes it when neither list is present. For example, with direction 1, sid
     * list [a, b] and no vid list, sid "a" keeps the task and sid "c" removes it. An exception
     * stops filtering and leaves the list partly filtered.
     */
    private void filterTasksByRule(List<TaskInfo.ProjectBean.TaskBean> taskList, String sid, String vid) {
        try {
            for (int i = 0; i < taskList.size(); i++) {
                TaskInfo.ProjectBean.TaskBean taskBean = taskList.get(i);
                if (taskBean != null && taskBean.getConstraint() != null) {
                    if (6L == taskBean.getConstraint().getRule_type()) {
                        if (taskBean.getConstraint().getRule() != null) {
                            boolean ruleListSid = taskBean.getConstraint().getRule().getSid() != null && taskBean.getConstraint().getRule().getSid().size() > 0 ? true : false;
                            boolean ruleListVid = taskBean.getConstraint().getRule().getVid() != null && taskBean.getConstraint().getRule().getVid().size() > 0 ? true : false;
                            boolean flagSid = false;
                            boolean flagVid = false;
                            if (!TextUtils.isEmpty(sid) && ruleListSid) {
                                List<String> sidList = taskBean.getConstraint().getRule().getSid();
                                for (int j = 0; j < sidList.size(); j++) {
                                    if (sid.equals(sidList.get(j))) {
                                        flagSid = true;
                                        break;
                                    }
                                }
                            }
                            if (!TextUtils.isEmpty(vid) && ruleListVid) {
                                List<String> vidList = taskBean.getConstraint().getRule().getVid();
                                for (int j = 0; j < vidList.size(); j++) {
                                    if (vid.equals(vidList.get(j))) {
                                        flagVid = true;
                                        break;
                                    }
                                }
                            }
                            if (taskBean.getConstraint().getRule().getDirection() == 0) {
                                //反方向
                                if (ruleListSid && ruleListVid) {
                                    if (flagSid || flagVid) {
                                        taskList.remove(i);
                                        // Stepping back after a removal makes the next iteration
                                        // examine the element that shifted into slot i; without it
                                        // that element would be skipped.
                                        i--;
                                    }
                                } else if (ruleListSid) {
                                    if (flagSid) {
                                        taskList.remove(i);
                                        i--;
                                    }
                                } else if (ruleListVid) {
                                    if (flagVid) {
                                        taskList.remove(i);
                                        i--;
                                    }
                                }
                                //正常规则
                            } else {
                                //规则结果包含同一个sid，vid
                                if (ruleListSid && ruleListVid) {
                                    // Both lists present: the task survives only if sid and vid
                                    // each appear in their own list.
                                    if (!flagSid || !flagVid) {
                                        taskList.remove(i);
                                        i--;
                                    }
                                } else if (ruleListSid) {
                                    if (!flagSid) {
                                        taskList.remove(i);
                                        i--;
                                    }
                                } else if (ruleListVid) {
                                    if (!flagVid) {
                                        taskList.remove(i);
                                        i--;
                                    }
                                } else {
                                    // A normal-direction rule with neither list present can never
                                    // match, so such a task is always dropped.
                                    taskList.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    @WorkerThread
    private ArrayList<TaskPrizeState> fetchTaskStates(List<TaskInfo.ProjectBean.TaskBean> taskBeanList) {
        if (!AccountPreferences.getLogin(context) || taskBeanList == null) {
            return null;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", AccountPreferences.getUsername(context));
            StringBuilder taskListId = new StringBuilder();
            for (int i = 0; i < taskBeanList.size(); i++) {
                if (i != 0) {
                    taskListId.append(",");
                }
                taskListId.append(taskBeanList.get(i).getId());
            }
            bundle.putString("task_id", taskListId.toString());
            bundle.putString("token", AccountPreferences.getLoginToken(context));
            String data = requestData(taskStateUrl, bundle);
            return taskParser.parseTaskStates(data);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return null;
    }

    @WorkerThread
    private ArrayList<TaskPrizeState> fetchPrizeStates(List<TaskInfo.ProjectBean.TaskBean> taskBeanList) {
        if (!AccountPreferences.getLogin(context) || taskBeanList == null) {
            return null;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", AccountPreferences.getUsername(context));
            bundle.putString("token", AccountPreferences.getLoginToken(context));
            StringBuilder taskListId = new StringBuilder();
            for (int i = 0; i < taskBeanList.size(); i++) {
                if (i != 0) {
                    taskListId.append(",");
                }
                taskListId.append(taskBeanList.get(i).getId());
            }
            bundle.putString("task_id", taskListId.toString());
            String data = requestData(prizeStateUrl, bundle);
            return taskParser.parsePrizeStates(data);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return null;
    }

    @WorkerThread
    private void refreshStatuses(List<TaskInfo.ProjectBean.TaskBean> taskBeanList) {
        if (taskBeanList == null || taskBeanList.isEmpty()) {
            return;
        }
        try {
            // Both state queries must be applied before the loop, because the label is computed
            // from task_state and award_state together. A failed query returns null, which
            // applyStates ignores, so those states keep their previous values.
            ArrayList<TaskPrizeState> taskStates = fetchTaskStates(taskBeanList);
            applyStates(taskStates, taskBeanList, 4);
            ArrayList<TaskPrizeState> prizeStates = fetchPrizeStates(taskBeanList);
            applyStates(prizeStates, taskBeanList, 5);
            for (int i = 0; i < taskBeanList.size(); i++) {
                TaskInfo.ProjectBean.TaskBean taskBean = taskBeanList.get(i);
                taskBean.setShowStatus(getStatusLabel(taskBean.getTask_state(), taskBean.getAward_state()));
                // sortStatus is derived from the label just set, so it is only as current as the
                // label.
                taskBean.sortStatus = mapStatusCode(taskBean.getShowStatus());
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Returns the default label for logged-out users. Otherwise state 0 splits on prize 2 against
     * all other prizes, state 1 picks by prize 3, 2 or 4, and every other combination keeps the
     * default label.
     */
    public String getStatusLabel(int state, int prize) {
        if (!AccountPreferences.getLogin(context)) {
            return "";
        }
        String statusValue = "";
        if (state == 0) {
            if (prize == 2) {
                statusValue = "";
            } else {
                statusValue = "";
            }
        } else if (state == 1) {
            if (prize == 3) {
                statusValue = "";
            } else if (prize == 2) {
                statusValue = "";
            } else if (prize == 4) {
                statusValue = "";
            }
        }
        return statusValue;
    }

    /**
     * Like refreshTasks, but for a logged-in user it also posts a progress report for each task
     * whose task_state is 0 and whose label differs from the compared one, then refreshes statuses
     * again so the delivered list reflects those reports. An exception here is only logged, and no
     * error message is sent.
     */
    public void loadTasks(final long sceneId) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TaskInfo.ProjectBean.TaskBean> taskList = fetchTaskList(sceneId);
                    if (taskList != null && taskList.size() > 0) {
                        if (AccountPreferences.getLogin(context)) {
                            refreshStatuses(taskList);
                            for (int i = 0; i < taskList.size(); i++) {
                                if (taskList.get(i).getTask_state() == 0
                                        && !"".equals(taskList.get(i).getShowStatus())) {
                                    // Runs synchronously on this pool thread, so all reports
                                    // finish before the second status refresh.
                                    requestProgressReport(taskList.get(i).getId(), AccountPreferences.getUsername(context), "", 0L, "");
                                }
                            }
                        }
                        refreshStatuses(taskList);
                        handler.sendMessage(handler.obtainMessage(1, taskList));
                    } else {
                        // A null or empty list is reported as error code 1, so onTaskListLoaded
                        // only ever receives a non-empty list from this path.
                        handler.sendMessage(handler.obtainMessage(0, 1, 0));
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * Posts a progress record with blank sid and vid and zero duration.
     */
    public void reportTaskCompletion(@NonNull long taskId, @NonNull String username) {
        reportProgress(taskId, username, "", 0L, "");
    }

    public void receivePrize(@NonNull final long prizeTaskId, @NonNull final String username, @NonNull final String token) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    requestPrize(prizeTaskId, username, token);
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    /**
     * Queues the report on ThreadPool; a positive record id leads to onTaskCompleted with the task
     * id, anything else to error code 2.
     */
    public void reportProgress(@NonNull final long taskId, @NonNull final String username, final String sid, final long duration, final String vid) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                long instanceId = requestProgressReport(taskId, username, sid, duration, vid);
                if (instanceId > 0) {
                    handler.sendMessage(handler.obtainMessage(2, taskId));
                } else {
                    handler.sendMessage(handler.obtainMessage(0, 2, 0));
                }
            }
        });
    }

    /**
     * Filters a copy of the list, so the caller's list keeps all its elements, but the copy shares
     * the same bean objects, so the status refresh changes the beans the caller holds. A null or
     * empty input returns at once and sends no message at all.
     */
    public void filterTasksAsync(final List<TaskInfo.ProjectBean.TaskBean> taskBeanList, final String sid, final String vid) {
        if (taskBeanList == null || taskBeanList.isEmpty()) {
            return;
        } else {
            ThreadPool.add(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<TaskInfo.ProjectBean.TaskBean> filterList = new ArrayList<>();
                        filterList.addAll(taskBeanList);
                        filterTasksByRule(filterList, sid, vid);
                        if (!filterList.isEmpty()) {
                            // Statuses are refreshed only for tasks that survived the filter.
                            refreshStatuses(filterList);
                            handler.sendMessage(handler.obtainMessage(1, filterList));
                        } else {
                            handler.sendMessage(handler.obtainMessage(0, 1, 0));
                        }
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                        handler.sendMessage(handler.obtainMessage(0, 1, 0));
                    }
                }
            });
        }
    }

    /**
     * Returns true as soon as one task's label equals the compared label; a null list or an
     * exception yields false.
     */
    public boolean hasUnfinishedTask(List<TaskInfo.ProjectBean.TaskBean> taskBeanList) {
        if (taskBeanList == null) {
            return false;
        }
        try {
            for (TaskInfo.ProjectBean.TaskBean taskBean : taskBeanList) {
                if ("".equals(taskBean.getShowStatus())) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return false;
    }

    /**
     * Fetches the scene's tasks, refreshes their statuses and delivers them through
     * onTaskListLoaded; an empty result or an exception is sent as error code 1.
     */
    public void refreshTasks(@NonNull final long sceneId) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TaskInfo.ProjectBean.TaskBean> taskList = fetchTaskList(sceneId);
                    if (taskList != null && taskList.size() > 0) {
                        refreshStatuses(taskList);
                        handler.sendMessage(handler.obtainMessage(1, taskList));
                    } else {
                        handler.sendMessage(handler.obtainMessage(0, 1, 0));
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e);
                    handler.sendMessage(handler.obtainMessage(0, 1, 0));
                }
            }
        });
    }

    /**
     * Re-queries states for an already loaded list and delivers the same list object through
     * onTasksUpdated. A null list skips the refresh, but the message is still sent with a null
     * payload.
     */
    public void notifyTasksRefreshed(final List<TaskInfo.ProjectBean.TaskBean> taskList) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                refreshStatuses(taskList);
                handler.sendMessage(handler.obtainMessage(6, taskList));
            }
        });
    }

    @WorkerThread
    public List<TaskInfo.ProjectBean.TaskBean> fetchTaskList(@NonNull long sceneId) {
        try {
            String url = CommentsUtils.fillPlaceholders(sceneTaskUrl, "", String.valueOf(sceneId));
            String data = requestData(url, null);
            List<TaskInfo.ProjectBean.TaskBean> taskList = taskParser.parseTasks(data);
            return taskList;
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return null;
    }

    /**
     * Collects tasks that carry the compared label and have rule_type 5 with a positive count, one
     * item each with the task id and count. Returns null for a null or empty input, but an empty
     * list when no task qualifies.
     */
    public List<MonitorTaskItem> getVideoCountTasks(List<TaskInfo.ProjectBean.TaskBean> taskList) {
        if (taskList == null || taskList.isEmpty()) {
            return null;
        }
        List<MonitorTaskItem> result = new ArrayList<>();
        try {
            for (int i = 0; i < taskList.size(); i++) {
                TaskInfo.ProjectBean.TaskBean taskBean = taskList.get(i);
                if ("".equals(taskBean.getShowStatus()) && taskBean.getConstraint() != null && taskBean.getConstraint().getRule() != null) {
                    TaskInfo.ProjectBean.TaskBean.ConstraintBean constraintBean = taskBean.getConstraint();
                    if (5L == constraintBean.getRule_type() && constraintBean.getRule().getCount() > 0) {
                        LogUtils.debug("task_log: 存在观看视频个数任务 taskId = " + taskBean.getId());
                        MonitorTaskItem item = new MonitorTaskItem();
                        item.taskId = taskBean.getId();
                        item.count = constraintBean.getRule().getCount();
                        result.add(item);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return result;
    }

    /**
     * Same selection as getVideoCountTasks but for rule_type 6 with a positive seconds value,
     * storing ruleSeconds instead of count.
     */
    public List<MonitorTaskItem> getDurationTasks(List<TaskInfo.ProjectBean.TaskBean> taskList) {
        if (taskList == null || taskList.isEmpty()) {
            return null;
        }
        List<MonitorTaskItem> result = new ArrayList<>();
        try {
            for (int i = 0; i < taskList.size(); i++) {
                TaskInfo.ProjectBean.TaskBean taskBean = taskList.get(i);
                if ("".equals(taskBean.getShowStatus()) && taskBean.getConstraint() != null && taskBean.getConstraint().getRule() != null) {
                    TaskInfo.ProjectBean.TaskBean.ConstraintBean constraintBean = taskBean.getConstraint();
                    if (6L == constraintBean.getRule_type() && constraintBean.getRule().getSecond() > 0) {
                        LogUtils.debug("task_log:getWatchVideoTask 存在观看时长任务 taskId = " + taskBean.getId());
                        MonitorTaskItem item = new MonitorTaskItem();
                        item.taskId = taskBean.getId();
                        item.ruleSeconds = constraintBean.getRule().getSecond();
                        result.add(item);
                    }
                }
            }
            if (result != null && result.size() > 1) {
                // Relies on MonitorTaskItem's natural ordering, so the result comes back sorted
                // whenever it holds two or more items.
                Collections.sort(result);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return result;
    }

    /**
     * Drops, in place, every task whose sortStatus is 3 or higher; it does nothing for logged-out
     * users, so it must run after refreshStatuses has set sortStatus.
     */
    public void removeFinishedTasks(List<TaskInfo.ProjectBean.TaskBean> taskList) {
        if (!AccountPreferences.getLogin(context) || taskList == null || taskList.isEmpty()) {
            return;
        }
        try {
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).sortStatus >= 3) {
                    taskList.remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * Keeps only tasks whose sortStatus is exactly 2: for sortStatus values 0, 1, 2, 3 and 4, all
     * but the task with 2 are removed. Logged-out users get no change.
     */
    public void removeUnavailableTasks(List<TaskInfo.ProjectBean.TaskBean> taskList) {
        if (!AccountPreferences.getLogin(context) || taskList == null || taskList.isEmpty()) {
            return;
        }
        try {
            for (int i = 0; i < taskList.size(); i++) {
                if (taskList.get(i).sortStatus >= 3
                        || taskList.get(i).sortStatus <= 1) {
                    taskList.remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

}
