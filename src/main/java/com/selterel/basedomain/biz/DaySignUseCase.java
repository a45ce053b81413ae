/*
 * Fetches daily sign-in information from TaskService, stores the sign type and status in static
 * PlayerDefaults fields, and reports the result through a DaySignCallback. requestSign either
 * calls getSignInfo or, when the login event type is not 0, emits a locally built SignEntity with
 * code 160002 and makes no request. buildTransformer runs the request on the io scheduler and
 * delivers on the Android main thread. There, createSignSubscriber maps the response code and
 * sinType either to onSignState or to onSignNone, using the two private helpers.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.TaskService;
import com.selterel.basedomain.entity.SignEntity;
import com.selterel.basedomain.event.LoginEvent;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.player.PlayerDefaults;
import com.selterel.utils.common.ConnectivityUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每日签到的UserCase，继承自{@link BaseUseCase}
 */
public class DaySignUseCase extends BaseUseCase {

    /**
     * 构造方法
     */
    @Inject
    public DaySignUseCase(TaskService taskService) {
        super(taskService);
    }

    /**
     * 重置签到状态
     */
    private void onSignReset(DaySignCallback callback) {
        // Both helpers write PlayerDefaults.signStatus before the callback check, so the static
        // state changes even when callback is null.
        PlayerDefaults.signStatus = 0;
        if (callback != null) {
            callback.onSignNone();
        }
    }

    /**
     * 更新签到状态和当前签到天
     */
    private void updateSignState(DaySignCallback callback, int status, int current) {
        // Example: status 2 with current 3 stores 2 and reports onSignState(true, 3); status 0
        // reports false.
        PlayerDefaults.signStatus = status;
        if (callback != null) {
            callback.onSignState(status != 0, current);
        }
    }

    /**
     * 获取签到信息
     */
    public Observable<SignEntity> requestSign(final DaySignReq req, final DaySignCallback callback) {
        Observable<SignEntity> observable;
        // With a nonzero type no request is made. The local entity has no data, so handleSign
        // leaves signType at 0 and reports onSignState(false, 0).
        if (req.loginEvent.getType() != 0) {
            SignEntity signEntity = new SignEntity();
            signEntity.code = 160002;
            observable = Observable.just(signEntity);
        } else {
            observable = ((TaskService) dataRepository).getSignInfo();
        }
        return observable;
    }

    @Override
    public Observable.Transformer<SignEntity, SignEntity> buildTransformer() {
        return new Observable.Transformer<SignEntity, SignEntity>() {
            @Override
            public Observable<SignEntity> call(Observable<SignEntity> SignEntityObservable) {
                // Without the delayError flag, an error can reach the main thread ahead of items
                // still queued there.
                return SignEntityObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 创建新的签到内容的订阅
     */
    public Subscriber<SignEntity> createSignSubscriber(final DaySignReq req, final DaySignCallback callback) {
        return new SafeSubscriber<SignEntity>(callback) {
            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                e.printStackTrace();
                // signType is cleared on the error path as well, so it does not keep the value
                // from an earlier response.
                PlayerDefaults.signType = 0;
                if (!ConnectivityUtils.isNull(callback)) {
                    onSignReset(callback);
                }
            }

            @Override
            public void onSafeNext(SignEntity signEntity) {
                super.onSafeNext(signEntity);
                handleSign(signEntity);
            }

            public void handleSign(SignEntity signEntity) {
                // Cleared first; it is set again only when the response carries data and a
                // callback is present.
                PlayerDefaults.signType = 0;
                // When ConnectivityUtils.isNull(callback) is true, signType stays 0 and signStatus
                // keeps its previous value.
                if (!ConnectivityUtils.isNull(callback)) {
                    if (ConnectivityUtils.isNull(signEntity)) {
                        onSignReset(callback);
                    } else {
                        if (signEntity.data != null) {
                            PlayerDefaults.signType = signEntity.data.getSinType();
                        }

                        // This code is stored as status 0 and reported through onSignState(false,
                        // 0), not through onSignNone.
                        if (signEntity.code == 160002) {
                            updateSignState(callback, 0, 0);

                        } else if (signEntity.code == 160004) {
                            // This code with no data gives no sign type or day, so the state is
                            // reset.
                            if (signEntity.data == null) {
                                onSignReset(callback);
                            } else {
                                int[] days = signEntity.data.getDays();
                                // The day is taken from days[0] when at least one day is
                                // present; an empty array gives 0. Negative days are clamped
                                // to 0 below.
                                int day = (null == days || days.length < 1) ? 0 : days[0];
                                // Example: days [3, 4] with sinType 2 gives signStatus 2 and
                                // onSignState(true, 3). sinType 1 is accepted the same way; any
                                // other sinType resets.
                                if (signEntity.data.getSinType() == 1 || signEntity.data.getSinType() == 2) {
                                    updateSignState(callback, signEntity.data.getSinType(), day < 0 ? 0 : day);
                                } else {
                                    onSignReset(callback);
                                }
                            }

                        } else {
                            // Any other code is handled like an empty response and resets the
                            // state.
                            onSignReset(callback);
                        }
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // Both overrides cast without checking; mismatched request or callback types throw
        // ClassCastException.
        return requestSign((DaySignReq) reqParameter, (DaySignCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        return createSignSubscriber((DaySignReq) reqParameter, (DaySignCallback) baseCallback);
    }

    /**
     * 每日签到请示对象，继承自{@link BaseReqParameter}
     */
    public static class DaySignReq extends BaseReqParameter {
        private LoginEvent loginEvent;

        /**
         * 构造方法
         */
        public DaySignReq(LoginEvent loginEvent) {
            // requestSign calls getType() on this event while the stream is being built, so a null
            // event throws at that point.
            this.loginEvent = loginEvent;
        }
    }

    /**
     * 签到回调，继承自{@link BaseCallback}
     */
    public interface DaySignCallback extends BaseCallback {
        /**
         * 重置签到信息
         */
        void onSignNone();

        /**
         * 签到状态回调
         */
        void onSignState(boolean isSuccess, int currentDay);
    }

}
