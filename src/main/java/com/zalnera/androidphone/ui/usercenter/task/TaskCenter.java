/*
 * Keeps one process-wide task state for the user center: it owns a TaskManager, caches the last
 * task list delivered to it and treats the first task of that list as the current one.
 * refreshTasks starts a background load whose result returns on the main thread through the
 * listener, which updates the cache and tells the registered StatusCallback2 whether any task
 * exists. claimCurrentTask reports the current task for the logged-in user, and a successful
 * report makes the cached list's statuses be queried again.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskPrizeState;

import java.util.List;

public class TaskCenter {

    private static TaskCenter instance = null;
    private Context context;
    private TaskManager taskManager;
    private StatusCallback2 statusCallback;
    private TaskInfo.ProjectBean.TaskBean currentTask;
    private List<TaskInfo.ProjectBean.TaskBean> taskList;

    /**
     * Receives TaskManager results on the main thread, so the fields written here are only touched
     * from that thread's callbacks.
     */
    private TaskManager.TaskListener listener = new TaskManager.TaskListener() {

        @Override
        public void onPrizeResult(int errorCode, TaskPrizeState prizeResult) {

        }

        @Override
        public void onTaskCompleted(long taskId) {
            // A completed report changes task state on the server only, so the states of the
            // cached list are queried again instead of loading a new list.
            taskManager.notifyTasksRefreshed(taskList);
        }

        @Override
        public void onTaskListLoaded(List<TaskInfo.ProjectBean.TaskBean> tasks) {
            taskList = tasks;
            if (tasks == null || tasks.isEmpty()) {
                setCurrentTask(null);
                if (statusCallback != null) {
                    statusCallback.onStatusChanged(false);
                }
            } else {
                // The first task in the order the server returned becomes current, and the
                // callback learns that at least one task exists.
                setCurrentTask(tasks.get(0));
                if (statusCallback != null) {
                    statusCallback.onStatusChanged(true);
                }
            }
        }

        @Override
        public void onPrizeStateLoaded(long prizeId, TaskPrizeState prizeState) {

        }

        @Override
        public void onTasksUpdated(List<TaskInfo.ProjectBean.TaskBean> taskList) {

        }
    };

    public interface StatusCallback2 {
        void onStatusChanged(boolean isTaskExist);
    }


    /**
     * The outer check skips locking once the instance exists. Only the context passed on the very
     * first call is used; later arguments are ignored.
     */
    public static TaskCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskCenter.class) {
                if (instance == null) {
                    instance = new TaskCenter(context);
                }
            }
        }
        return instance;
    }

    private TaskCenter(Context context) {
        // The application context is kept so that the process-wide instance does not hold on to
        // the caller's context.
        this.context = context.getApplicationContext();
        this.taskManager = new TaskManager(this.context, listener);
    }

    public void refreshTasks() {
        // Loads scene 3 in the background; a non-empty result arrives through onTaskListLoaded,
        // while failures or an empty list come back through onPrizeResult instead.
        this.taskManager.refreshTasks(3L);
    }

    public void setStatusCallback(StatusCallback2 statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void setCurrentTask(TaskInfo.ProjectBean.TaskBean task) {
        currentTask = task;
    }

    public void claimCurrentTask() {
        // Does nothing unless a current task has been set and the user is logged in, so it is a
        // no-op before the first successful load.
        if (getCurrentTask() != null && AccountPreferences.getLogin(context)) {
            taskManager.reportTaskCompletion(getCurrentTask().getId(), AccountPreferences.getUsername(context));
        }
    }

    public TaskInfo.ProjectBean.TaskBean getCurrentTask() {
        return currentTask;
    }
}
