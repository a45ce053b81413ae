/*
 * Exposes the task service calls by forwarding each one to a TaskApi service built by the
 * inherited API client and returning its observable without mapping. The sign-in query uses the
 * service created once in the constructor, while every other call goes through getTaskApi, which
 * asks the client for a service again each time.
 */
package com.selterel.basedata.repository;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedata.net.api.TaskApi;
import com.selterel.basedata.net.interceptor.HeaderMapInterceptor;
import com.selterel.basedomain.common.TaskService;
import com.selterel.basedomain.entity.SignEntity;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.entity.clean.task.JoinTenthRoom;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.storage.PreferenceStore;
import com.selterel.tga.data.cache.AccountCache;

import javax.inject.Inject;

import rx.Observable;

public class TaskRepository extends BaseRepository implements TaskService {


    /**
     * Built once in the constructor and used only by getSignInfo.
     */
    private final TaskApi taskApi;

    @Inject
    public TaskRepository(ApiClient apiClient, EntityMapper entityMapper, PreferenceStore useCase, AccountCache accountCache, HeaderMapInterceptor interceptor) {
        super(apiClient, entityMapper, useCase, accountCache, interceptor);
        this.taskApi = apiClient.createService(TaskApi.class);
    }

    @Override
    public Observable<SignEntity> getSignInfo() {
        return taskApi.getSignInfo();
    }

    @Override
    public Observable<String> submitTask(long hostId, int type, String timeStamp, int voucher) {
        // The four arguments are forwarded to shareRoom unchanged and in the same order.
        return getTaskApi().shareRoom(hostId, type, timeStamp, voucher);
    }

    @Override
    public Observable<HostTaskProgressBean> getHostTaskProgress(String hostid) {
        return getTaskApi().getHostTaskStep(hostid);
    }

    /**
     * Public, so code outside the repository can also reach the raw TaskApi; each call asks
     * apiClient for the service anew.
     */
    public TaskApi getTaskApi() {
        return apiClient.createService(TaskApi.class);
    }

    @Override
    public Observable<RewardWithIndexBean> getTaskReward(String boxid) {
        return getTaskApi().openHostBox(boxid);
    }

    @Override
    public Observable<JoinTenthRoom> getJoinTenthRoom() {
        return getTaskApi().getJoinTenthWindow();
    }
}
