/*
 * Requests the reward for a task box from the task service and reports the outcome to an
 * OpenBoxCallback in two steps. onOpenResult fires as soon as the service answers. After a fixed
 * 1500 ms delay, the subscriber's onRewardReceived fires with the reward, or with null when the
 * result was missing, had a nonzero code, or failed. Errors are turned into a null emission so
 * that the delayed step still runs. The presenter reuses getOpenBoxObservable with its own
 * subscriber instead of createOpenBoxSubscriber.
 */
package com.selterel.basedomain.biz.task;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.TaskService;
import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MissionOpenBoxUseCase extends BaseUseCase {

    @Inject
    public MissionOpenBoxUseCase(TaskService openBox) {
        super(openBox);
    }

    public interface OpenBoxCallback extends BaseCallback {
        void onRewardReceived(RewardWithIndexBean rewardWithIndexBean);

        /**
         * isResultEmpty is true for a null result, a nonzero code, or an error; it is called
         * before the delay begins.
         */
        void onOpenResult(boolean isResultEmpty);
    }

    public static class OpenBoxReq extends BaseReqParameter {
        private String boxId;

        public OpenBoxReq(String boxId) {
            this.boxId = boxId;
        }

        public String getBoxId() {
            return boxId;
        }

    }

    public Observable<RewardWithIndexBean> getOpenBoxObservable(final OpenBoxReq reqParameter,
                                                                final OpenBoxCallback callback) {
        // mCompositeSubscription is inherited; when it exists, it is unsubscribed before the new
        // request is built.
        if (mCompositeSubscription != null) {
             mCompositeSubscription.unsubscribe();
        }
        // A null reqParameter throws NullPointerException at getBoxId before any request is made.
        return ((TaskService)dataRepository).getTaskReward(reqParameter.getBoxId())
                .map(new Func1<RewardWithIndexBean, RewardWithIndexBean>() {
                    @Override
                    public RewardWithIndexBean call(RewardWithIndexBean rewardWithIndexBean) {
                        // a missing or failed result is passed on as null
                        boolean isResultEmpty = rewardWithIndexBean == null || rewardWithIndexBean.getCode() != 0;
                        if (callback != null) {
                            callback.onOpenResult(isResultEmpty);
                        }
                        // For example, code 0 reports onOpenResult(false) and passes the bean on,
                        // while code 3 reports onOpenResult(true) and passes null.
                        if (isResultEmpty){
                            rewardWithIndexBean = null;
                        }
                        Logger2.log("MissionOpenBoxUseCase---delayStart");
                        return rewardWithIndexBean;
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends RewardWithIndexBean>>() {
                    @Override
                    public Observable<? extends RewardWithIndexBean> call(Throwable throwable) {
                        Logger2.log("MissionOpenBoxUseCase---onErrorResumeNext---");
                        if (callback != null) {
                            callback.onOpenResult(true);
                        }
                        // Emitting null instead of an error means onError downstream is not
                        // reached for request failures, and the subscriber gets
                        // onRewardReceived(null) after the delay.
                        return Observable.just(null);
                    }
                }).delay(1500, TimeUnit.MILLISECONDS);

    }

    public Subscriber<RewardWithIndexBean> createOpenBoxSubscriber(final OpenBoxReq reqParameter, final OpenBoxCallback callback) {

        return new SafeSubscriber<RewardWithIndexBean>() {
            @Override
            public void onSafeNext(RewardWithIndexBean rewardWithIndexBean) {
                handleReward(rewardWithIndexBean);
            }
            public void handleReward(RewardWithIndexBean rewardWithIndexBean){
                super.onSafeNext(rewardWithIndexBean);
                Logger2.log("MissionOpenBoxUseCase---delayEnd!!!");
                if (callback != null) {
                    callback.onRewardReceived(rewardWithIndexBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger2.log("MissionOpenBoxUseCase---onError!!!" + e.toString());
                if (callback != null) {
                    // Reached only by errors that get past onErrorResumeNext; they are reported
                    // the same way as a failed open.
                    callback.onRewardReceived(null);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return getOpenBoxObservable((OpenBoxReq) reqParameter, (OpenBoxCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createOpenBoxSubscriber((OpenBoxReq) reqParameter, (OpenBoxCallback) callback);
    }
}
