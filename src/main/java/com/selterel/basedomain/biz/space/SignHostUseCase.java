package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.clean.ClockInEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Clocks in at a host (the daily sign-in). The user space takes the answer through a
 * SignHostCallback, the room's host header through a Callback, which also gets the answer's
 * code and message.
 */
public class SignHostUseCase extends BaseUseCase<SocialService, SignHostUseCase.ClockInHostReq, BaseCallback, ClockInEntity> {

    @Inject
    public SignHostUseCase(SocialService socialService) {
        super(socialService);
    }

    @Override
    public Observable<ClockInEntity> buildObservable(ClockInHostReq req, BaseCallback callback) {
        // Only userId is sent; the callback does not affect the request.
        return dataRepository.getClockIn(req.userId);
    }

    @Override
    public Subscriber<ClockInEntity> buildSubscriber(ClockInHostReq req, final BaseCallback callback) {
        return new SafeSubscriber<ClockInEntity>(callback) {
            @Override
            public void onSafeNext(ClockInEntity clockInEntity) {
                // SignHostCallback is tested first, so a callback implementing both interfaces
                // only gets onClockInSuccess; null or any other BaseCallback gets nothing.
                if (callback instanceof SignHostCallback) {
                    ((SignHostCallback) callback).onClockInSuccess(clockInEntity);
                } else if (callback instanceof Callback) {
                    ((Callback) callback).onResult(clockInEntity);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                // Errors follow the same order; neither interface receives the Throwable.
                if (callback instanceof SignHostCallback) {
                    ((SignHostCallback) callback).onClockInError();
                } else if (callback instanceof Callback) {
                    ((Callback) callback).onFailure();
                }
            }
        };
    }

    public static class ClockInHostReq extends BaseReqParameter {
        public final int userId;

        /**
         * The id is fixed once built; a new request is needed per host.
         */
        public ClockInHostReq(int userId) {
            this.userId = userId;
        }
    }

    public interface SignHostCallback extends BaseCallback {
        void onClockInSuccess(ClockInEntity clockInEntity);

        void onClockInError();
    }

    public interface Callback extends BaseCallback {
        void onFailure();

        void onResult(ClockInEntity clockInEntity);
    }
}
