/*
 * Tracks watch-video tasks for the player through one process-wide instance. loadPlayTasks fetches
 * the full list (type 2) on a pool thread and stores it on the main thread. requestTasks asks the
 * task repository to filter that list for the current page, and taskCallback receives the filtered
 * list and rebuilds tracking from it. Duration tasks are counted in seconds by a
 * WatchVideoMonitor. Count tasks rely on WatchVideoCounter's per-day set of distinct videos, fed
 * by onVideoWatched after each video.
 */
package com.zalnera.androidphone.ui.usercenter.task.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.usercenter.task.model.MonitorTaskItem;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskPrizeState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskManager {

    private static TaskManager instance = null;

    private Context context;

    /**
     * 观看时长（s）
     **/
    public static HashMap<Long, Long> taskSeconds = new HashMap<Long, Long>();
    /**
     * 通过接口拉取的全部任务列表
     **/
    private List<TaskInfo.ProjectBean.TaskBean> playTasks;

    /**
     * Only taskCallback's onTaskListLoaded assigns this list. requestTasks and clearFilteredTasks
     * empty it in place, and onTasksUpdated changes the status of its elements.
     */
    private List<TaskInfo.ProjectBean.TaskBean> filteredTasks;

    private String pageType;
    private String pageId;

    private WatchVideoMonitor monitor;
    /**
     * Holds the count-based tasks returned by getVideoCountTasks. Entries are removed as their
     * tasks complete, and once the list is empty the day's video record is wiped.
     */
    private List<MonitorTaskItem> monitorItems;


    private com.zalnera.androidphone.ui.usercenter.task.TaskManager taskRepository;

    /**
     * Passed to the repository at construction. On completion it forwards the single matching
     * filtered task to notifyTasksRefreshed and drops that task's count items.
     */
    private com.zalnera.androidphone.ui.usercenter.task.TaskManager.TaskListener taskCallback = new com.zalnera.androidphone.ui.usercenter.task.TaskManager.TaskListener() {
        @Override
        public void onTaskCompleted(long taskId) {
            if (taskRepository == null || filteredTasks == null) {
                return;
            }
            for (int i = 0; i < filteredTasks.size(); i++) {
                if (filteredTasks.get(i).getId() == taskId) {
                    List<TaskInfo.ProjectBean.TaskBean> singlePlayTaskList = new ArrayList<TaskInfo.ProjectBean.TaskBean>(1);
                    singlePlayTaskList.add(filteredTasks.get(i));
                    taskRepository.notifyTasksRefreshed(singlePlayTaskList);
                    break;
                }
            }

            if (monitorItems != null) {
                for (int i = 0; i < monitorItems.size(); i++) {
                    // The index steps back after each removal so the entry shifted into this slot
                    // is checked too. For example, items with ids [7, 7, 9] and taskId 7 leave
                    // [9].
                    if (taskId == monitorItems.get(i).taskId) {
                        monitorItems.remove(i);
                        i--;
                    }
                }
                // Once no count task is left, the stored video ids are cleared, so a later count
                // task starts counting from zero.
                if (monitorItems.isEmpty()) {
                    WatchVideoCounter.clearRecords(context);
                }
            }
        }

        @Override
        public void onTaskListLoaded(List<TaskInfo.ProjectBean.TaskBean> data) {
            // A null or empty result is ignored, which keeps the previous filtered list and its
            // tracking in place.
            if (data == null || data.size() <= 0) {
                return;
            }
            LogUtils.debug("task_log:get filter taskList Success " + data.size());
            filteredTasks = data;
            refreshMonitorItems();
        }

        @Override
        public void onTasksUpdated(List<TaskInfo.ProjectBean.TaskBean> tasks) {
            // Copies the show status onto every filtered task with a matching id. The loops
            // compare every pair, so repeated ids are all updated.
            if (filteredTasks == null || tasks == null) {
                return;
            }
            LogUtils.debug("task_log:updateShowState " + tasks.size());
            for (int i = 0; i < filteredTasks.size(); i++) {
                for (int j = 0; j < tasks.size(); j++) {
                    if (filteredTasks.get(i).getId() == tasks.get(j).getId()) {
                        filteredTasks.get(i).setShowStatus(tasks.get(j).getShowStatus());
                    }
                }
            }
            refreshMonitorItems();
        }

        @Override
        public void onPrizeStateLoaded(long taskId, TaskPrizeState state) {
        }

        @Override
        public void onPrizeResult(int taskId, TaskPrizeState state) {
        }
    };

    private boolean isTaskShown(long taskId) {
        boolean preference = false;
        try {
            // Reads a per-task boolean from the "task_ids_shown" preferences. A read error is
            // logged and counts as not shown.
            preference = PreferencesUtils.getPreference(context, "task_ids_shown", "task_" + taskId, false);
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        return preference;
    }

    private TaskManager(Context context) {
        // Keeps the application context, because this instance outlives any single screen.
        this.context = context.getApplicationContext();
        taskRepository = new com.zalnera.androidphone.ui.usercenter.task.TaskManager(this.context, taskCallback);
    }

    /**
     * Uses double-checked creation. Only the first caller's context is used, and later arguments
     * are ignored.
     */
    public static TaskManager getInstance(Context context) {
        if (null == instance) {
            synchronized (TaskManager.class) {
                if (null == instance) {
                    instance = new TaskManager(context);
                }
            }
        }
        return instance;
    }

    public void loadPlayTasks() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty or failed fetch leaves playTasks as it was.
                    final List<TaskInfo.ProjectBean.TaskBean> tasks = taskRepository.fetchTaskList(2L);
                    if (tasks == null || tasks.size() <= 0) {
                        return;
                    }
                    // The new list is assigned on the main looper, so playTasks is written only
                    // from the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (playTasks != null) {
                                // The old list is cleared before it is replaced, which also
                                // empties it for any caller still holding that reference.
                                playTasks.clear();
                            }
                            playTasks = tasks;
                            if (playTasks != null) {
                                LogUtils.debug("task_log:getAllPlayTask " + playTasks.size());
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    public void onVideoWatched(long playDuration) {
        // A playDuration below 10, a logged-out user, or having no count task means the video
        // neither triggers reports nor gets recorded.
        if (playDuration < 10) {
            return;
        }
        if (!AccountPreferences.getLogin(context)) {
            return;
        }
        if (monitorItems == null || monitorItems.isEmpty()) {
            return;
        }
        // The count is read before this video is recorded. With a rule count of 3 and three ids
        // already stored, this call reports the task. The report repeats on later calls until
        // onTaskCompleted removes the item.
        int watchedVideoCount = WatchVideoCounter.getWatchedCount(context);
        LogUtils.debug("task_log:WatchedVideoCount = " + watchedVideoCount);
        for (int i = 0; i < monitorItems.size(); i++) {
            MonitorTaskItem monitorItem = monitorItems.get(i);
            if (monitorItem != null) {
                if (watchedVideoCount < monitorItem.count) {
                    continue;
                }
                if (taskRepository != null) {
                    taskRepository.reportTaskCompletion(monitorItem.taskId, AccountPreferences.getUsername(context));
                }
            }
        }
        // pageId is the video id recorded here, and a repeat of an id already stored today adds
        // nothing.
        WatchVideoCounter.recordVideo(context, pageId);
    }

    public void requestTasks(String videoId, String type, boolean stopMonitor) {
        // Nothing is filtered until loadPlayTasks has stored a non-empty full list.
        if (playTasks == null || playTasks.isEmpty()) {
            LogUtils.debug("task_log:requestMission is empty");
            return;
        }
        // When stopMonitor is true, the running monitor is dropped and the old page's filtered
        // tasks are emptied before the new filter is requested.
        if (stopMonitor) {
            if (monitor != null) {
                monitor.stop();
                monitor = null;
            }
            if (filteredTasks != null && filteredTasks.size() > 0) {
                filteredTasks.clear();
            }
        }
        this.pageId = videoId;
        this.pageType = type;
        // pageId and pageType are set first because the monitor's progress reports read them.
        taskRepository.filterTasksAsync(playTasks, type, videoId);
    }

    public List<TaskInfo.ProjectBean.TaskBean> getFilteredTasks() {
        return filteredTasks;
    }


    public boolean hasFilteredTasks() {
        return filteredTasks != null && filteredTasks.size() > 0;
    }

    public void clearFilteredTasks() {
        if (filteredTasks != null) {
            filteredTasks.clear();
        }
    }

    public boolean hasAvailableTasks() {
        // Passes filteredTasks as it is, which may be null.
        return taskRepository.hasUnfinishedTask(filteredTasks);
    }

    public void refreshMonitorItems() {
        if (!AccountPreferences.getLogin(context)) {
            return;
        }
        // The duration monitor is started before the count items are rebuilt. A null or empty
        // count result keeps the previous monitorItems.
        startMonitor();
        List<MonitorTaskItem> items = taskRepository.getVideoCountTasks(filteredTasks);
        if (items != null && items.size() > 0) {
            if (monitorItems != null) {
                monitorItems.clear();
            }
            monitorItems = items;
        }
    }

    public TaskInfo.ProjectBean.TaskBean getNextTask() {
        if (filteredTasks == null || filteredTasks.isEmpty()) {
            return null;
        }
        // Works on a copy, so dropping shown and finished tasks leaves filteredTasks unchanged.
        // The first remaining task is returned, or null if none is left.
        List<TaskInfo.ProjectBean.TaskBean> tasks = new ArrayList<TaskInfo.ProjectBean.TaskBean>();
        tasks.addAll(filteredTasks);
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                if (isTaskShown(tasks.get(i).getId())) {
                    tasks.remove(i);
                    i--;
                }
            }
        }
        taskRepository.removeFinishedTasks(tasks);
        return tasks != null && tasks.size() > 0 ? tasks.get(0) : null;
    }

    public void startMonitor() {

        List<MonitorTaskItem> items = taskRepository.getDurationTasks(filteredTasks);
        if (items != null && items.size() > 0) {
            // The monitor is built once and reused, and each call hands it the current duration
            // list through start.
            if (monitor == null) {
                //视频观看时长统计
                monitor = new WatchVideoMonitor(new WatchVideoMonitor.ProgressListener() {
                    @Override
                    public void onProgress(long taskId, long seconds) {
                        if (taskRepository != null) {
                            taskRepository.reportProgress(taskId, AccountPreferences.getUsername(context), pageId, seconds, pageType);
                        }
                    }
                });
            }
            monitor.start(items);
        }
    }

    public void pauseMonitor() {
        if (monitor != null) {
            monitor.pause();
        }
    }

    public void resumeMonitor() {
        if (monitor != null) {
            monitor.resume();
        }
    }

    /**
     * Clearing the reference lets the next startMonitor build a fresh monitor.
     */
    public void stopMonitor() {
        if (monitor != null) {
            monitor.stop();
            monitor = null;
        }
    }
}
