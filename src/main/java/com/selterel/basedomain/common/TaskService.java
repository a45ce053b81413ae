/*
 * Declares task center calls: sign-in info, task submission, host task progress, task reward and a
 * join-tenth-room entity.
 */
package com.selterel.basedomain.common;

import com.selterel.basedomain.entity.SignEntity;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.entity.clean.task.JoinTenthRoom;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;

import rx.Observable;

/**
 * 任务中心
 */

public interface TaskService extends ServiceContext {
    Observable<SignEntity> getSignInfo();

    /**
     * Takes roomId as a long, unlike the int roomId of UserTaskService.getUserTasks.
     */
    Observable<String> submitTask(long roomId, int userId, String token, int taskIndex);

    Observable<HostTaskProgressBean> getHostTaskProgress(String roomIds);

    Observable<RewardWithIndexBean> getTaskReward(String token);

    Observable<JoinTenthRoom> getJoinTenthRoom();
}
