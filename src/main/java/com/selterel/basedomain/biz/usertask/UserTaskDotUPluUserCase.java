package com.selterel.basedomain.biz.usertask;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.UserTaskService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserTaskBean;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 用户任务：the user's missions of a room, grouped into the shared {@link UserTaskDataList}.
 * Without a refresh, tasks already loaded are answered at once.
 */
public class UserTaskDotUPluUserCase extends BaseUseCase<UserTaskService, UserTaskDotUPluUserCase.UserTaskDotUPluReq, UserTaskDotUPluUserCase.UserTaskCallback, UserTaskDataList> {

    @Inject
    public UserTaskDotUPluUserCase(UserTaskService repository) {
        super(repository);
    }

    @Override
    public Observable<UserTaskDataList> buildObservable(UserTaskDotUPluReq req, UserTaskCallback callback) {
        // A single shared list: every request and callback gets the same object, and a refresh
        // overwrites data others may still hold.
        final UserTaskDataList dataList = UserTaskDataList.getInstance();
        // The cache answers without a request only when no refresh is asked for and data is
        // already held.
        if (!req.isRefresh && dataList.isHaveData()) {
            // getNewbieTask runs on both paths, so cached and fetched answers go through the same
            // step.
            dataList.getNewbieTask();
            return Observable.just(dataList);
        }
        // platformName is parsed on every call.
        return dataRepository.getUserTasks(req.roomId, NumberUtil.parseInt(AppConfig.AppInfo2.platformName))
                .map(new Func1<UserTaskBean, UserTaskDataList>() {
                    @Override
                    public UserTaskDataList call(UserTaskBean userTaskBean) {
                        dataList.setData(userTaskBean);
                        dataList.getNewbieTask();
                        return dataList;
                    }
                });
    }

    @Override
    public Subscriber<UserTaskDataList> buildSubscriber(UserTaskDotUPluReq req, final UserTaskCallback callback) {
        return new SafeSubscriber<UserTaskDataList>() {
            @Override
            public void onSafeNext(UserTaskDataList dataList) {
                if (callback != null) {
                    // Success follows isHaveData, so a fetch that returns no tasks reports false
                    // along with the list.
                    callback.onResult(dataList.isHaveData(), dataList);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // On error the list is null; callbacks must not assume one.
                    callback.onResult(false, null);
                }
            }
        };
    }

    public interface UserTaskCallback extends BaseCallback {
        /**
         * @param success whether tasks were had
         */
        void onResult(boolean success, UserTaskDataList userTaskDataList);
    }

    public static class UserTaskDotUPluReq extends BaseReqParameter {
        public boolean isRefresh;
        public int roomId;

        public UserTaskDotUPluReq(boolean isRefresh, int roomId) {
            this.isRefresh = isRefresh;
            this.roomId = roomId;
        }
    }
}
