/*
 * Mission calls against MissionApi: claiming the reward for one task and reading a user's task
 * info for a room. The reward call reshapes the server's BaseRiskBean wrapper into a
 * TaskRewardResult before emitting it. The task info call passes the API observable through
 * untouched.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.MissionApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.UserTaskService;
import com.selterel.basedomain.entity.TaskRewardResult;
import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.BaseRiskBean;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class TaskRepository2 extends BaseRepository implements UserTaskService {

    @Inject
    public TaskRepository2(
            ApiClient apiClient,
            EntityMapper mapper, PreferenceStore preferences,
            AccountCache cache,
            HeaderMapInterceptor interceptor) {
        super(apiClient, mapper, preferences, cache, interceptor);
    }

    @Override
    public Observable<TaskRewardResult> receiveTaskReward(int taskId) {
        // The map runs once per emitted response; errors from the API skip it and reach the
        // subscriber unchanged.
        return apiClient.createService(MissionApi.class)
                .receiveMissionReward(taskId)
                .map(new Func1<BaseRiskBean<TaskRewardResult>, TaskRewardResult>() {
                    @Override
                    public TaskRewardResult call(BaseRiskBean<TaskRewardResult> taskRewardResultBaseRiskBean) {
                        // A fresh result is built instead of reusing the wrapper's payload, so
                        // only the code and the message reach the caller.
                        TaskRewardResult result = new TaskRewardResult();
                        if (taskRewardResultBaseRiskBean == null) {
                            // A null response still produces an item, with code -1 and no message,
                            // so subscribers can branch on the code instead of checking for null.
                            result.setCode(-1);
                        } else {
                            // Code and message are copied as the server sent them; for example, a
                            // wrapper with code 0 and message "ok" yields a result with code 0 and
                            // message "ok".
                            result.setCode(taskRewardResultBaseRiskBean.getCode());
                            result.setMessage(taskRewardResultBaseRiskBean.getMessage());
                        }
                        return result;
                    }
                });

    }

    @Override
    public Observable<UserTaskBean> getUserTasks(int userId, int roomId) {
        // The user and room ids go to getMissionInfo unchanged, and the bean is emitted without
        // conversion.
        return apiClient.createService(MissionApi.class)
                .getMissionInfo(userId, roomId);
    }
}
