package com.selterel.basedomain.biz.space;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.clean.SignHostInfoBean;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads a host's sign-in (clock-in) state: the days, intimacy and whether the user checked in
 * today. The callback gets back the request's isClocked flag with the answer or the error.
 */
public class GetSignHostInfoUseCase extends BaseUseCase<SocialService, GetSignHostInfoUseCase.GetSinHostReq, GetSignHostInfoUseCase.GetSignHostCallback, SignHostInfoBean> {

    @Inject
    public GetSignHostInfoUseCase(SocialService socialService) {
        super(socialService);
    }

    /**
     * Request without a subscriber, for callers that combine it themselves, as SpaceUseCaseGroup
     * does; only userId is sent.
     */
    public Observable<SignHostInfoBean> getSignHostInfo(GetSinHostReq req) {
        return dataRepository.getSignHostInfo(req.userId);
    }

    /**
     * Ignores the callback; the request alone decides the call.
     */
    @Override
    public Observable<SignHostInfoBean> buildObservable(GetSinHostReq req, GetSignHostCallback callback) {
        return getSignHostInfo(req);
    }

    @Override
    public Subscriber<SignHostInfoBean> buildSubscriber(final GetSinHostReq req, final GetSignHostCallback callback) {
        return new SafeSubscriber<SignHostInfoBean>(callback) {
            @Override
            public void onSafeNext(SignHostInfoBean signHostInfoBean) {
                // A null callback drops both the answer and the error.
                if (callback != null) {
                    // isClocked is read when the answer arrives, not when the request was built.
                    callback.onSignHostInfo(signHostInfoBean, req.isClocked);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // Errors carry the same isClocked flag as answers.
                    callback.onSignHostError(e, req.isClocked);
                }
            }
        };
    }

    public static class GetSinHostReq extends BaseReqParameter {
        public final int userId;
        /** Whether this load follows the user's clock-in; handed back to the callback as it is. */
        public boolean isClocked;

        /**
         * isClocked starts false and must be set separately.
         */
        public GetSinHostReq(int userId) {
            this.userId = userId;
        }
    }

    public interface GetSignHostCallback extends BaseCallback {
        void onSignHostInfo(SignHostInfoBean signHostInfoBean, boolean isClocked);

        void onSignHostError(Throwable e, boolean isClocked);
    }
}
