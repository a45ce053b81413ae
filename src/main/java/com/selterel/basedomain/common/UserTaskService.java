/*
 * Declares fetching a user's tasks for a room and claiming a task reward by its int id.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.TaskRewardResult;
import com.selterel.basedomain.entity.UserTaskBean;

import rx.Observable;

public interface UserTaskService extends ServiceContext {
    Observable<TaskRewardResult> receiveTaskReward(int id);

    Observable<UserTaskBean> getUserTasks(int roomId, int userId);
}
