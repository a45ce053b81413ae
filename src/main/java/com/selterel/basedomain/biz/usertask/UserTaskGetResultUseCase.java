package com.selterel.basedomain.biz.usertask;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserTaskService;
import com.selterel.basedomain.entity.TaskRewardResult;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 领取任务奖励：receives a finished mission's reward; code 0 is success.
 */
public class UserTaskGetResultUseCase extends BaseUseCase<UserTaskService, UserTaskGetResultUseCase.UserTaskGetResultReq, UserTaskGetResultUseCase.Callback, TaskRewardResult> {

    @Inject
    public UserTaskGetResultUseCase(UserTaskService repository) {
        super(repository);
    }

    @Override
    public Observable<TaskRewardResult> buildObservable(UserTaskGetResultReq req, Callback callback) {
        // missionId stays 0 if setMissionId was never called, and that 0 is sent to the server as
        // is.
        return dataRepository.receiveTaskReward(req.missionId);
    }

    @Override
    public Subscriber<TaskRewardResult> buildSubscriber(UserTaskGetResultReq req, final Callback callback) {
        return new SafeSubscriber<TaskRewardResult>() {
            @Override
            public void onSafeNext(TaskRewardResult result) {
                if (callback != null) {
                    // A null result or any code other than 0 reports false, the same as a refused
                    // reward.
                    callback.onResult(result != null && result.getCode() == 0);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // A failed request also reports false, so the caller cannot tell a network
                    // error from a refusal.
                    callback.onResult(false);
                }
            }
        };
    }

    public interface Callback extends BaseCallback {
        void onResult(boolean result);
    }

    public static class UserTaskGetResultReq extends BaseReqParameter {
        private int missionId;

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }
    }
}
