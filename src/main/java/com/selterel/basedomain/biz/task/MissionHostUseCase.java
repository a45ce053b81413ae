/*
 * Fetches a user's task progress from the task service and forwards each usable result to a
 * HostTaskCallback. The observable filters out null results and results with a negative stage or
 * progress before they reach the subscriber. The subscriber passes every remaining bean to
 * onHostTaskProgress. buildObservable and buildSubscriber cast the generic request and callback to
 * MissonHostReq and HostTaskCallback.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.TaskService;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 主播任务，获取主播任务进度。
 */

public class MissionHostUseCase extends BaseUseCase {

    @Inject
    public MissionHostUseCase(TaskService hostMission) {
        super(hostMission);
    }

    public static class MissonHostReq extends BaseReqParameter {
        /**
         * Passed as-is to getHostTaskProgress; a null value is not checked here.
         */
        private String userId;
        public MissonHostReq(String userId){
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public interface HostTaskCallback extends BaseCallback {
        void onHostTaskProgress(HostTaskProgressBean progressBean);
    }


    public Observable<HostTaskProgressBean> getHostTaskProgress(MissonHostReq reqParameter,
                                                        final HostTaskCallback callback) {
        // The callback is not used while building the stream. A null reqParameter throws
        // NullPointerException at getUserId.
        return ((TaskService)dataRepository).getHostTaskProgress(reqParameter.getUserId())
                .filter(new Func1<HostTaskProgressBean, Boolean>() {
                    @Override
                    public Boolean call(HostTaskProgressBean hostTaskProgressBean) {
                        return isValid(hostTaskProgressBean);
                    }
                    public Boolean isValid(HostTaskProgressBean hostTaskProgressBean){
                        // A bean passes only if it is non-null and both counters are zero or more.
                        // For example, stage 2 with progress 0 passes, while stage -1 or progress
                        // -5 is dropped and never reaches the callback.
                        if (hostTaskProgressBean != null
                                && hostTaskProgressBean.getStage() >= 0
                                && hostTaskProgressBean.getProgress() >= 0){
                            return true;
                        }
                        return false;
                    }
                });
    }

    public Subscriber<HostTaskProgressBean> createHostTaskSubscriber(MissonHostReq reqParameter,
                                                                     final HostTaskCallback callback) {
        return new SafeSubscriber<HostTaskProgressBean>() {
            @Override
            public void onSafeNext(HostTaskProgressBean hostTaskProgressBean) {
                handleProgress(hostTaskProgressBean);
            }
            public void handleProgress(HostTaskProgressBean hostTaskProgressBean){
                // The base onSafeNext runs before the callback. Because of the filter upstream,
                // the bean handed on here is never null and never has negative counters.
                super.onSafeNext(hostTaskProgressBean);
                if (callback != null) {
                    callback.onHostTaskProgress(hostTaskProgressBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only delegates to the base handler; errors are not reported to the callback.
                super.onError(e);
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // A request that is not a MissonHostReq, or a callback that is not a HostTaskCallback,
        // throws ClassCastException before any request is made.
        return getHostTaskProgress((MissonHostReq)reqParameter, (HostTaskCallback)callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createHostTaskSubscriber((MissonHostReq)reqParameter, (HostTaskCallback) callback);
    }
}
