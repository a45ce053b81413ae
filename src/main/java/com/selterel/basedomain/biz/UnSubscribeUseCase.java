package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 取消关注：code 0 is done; any other code (not followed, limits, self) is an error with its
 * message.
 */
public class UnSubscribeUseCase extends BaseUseCase<SocialService, UnSubscribeUseCase.ReqParams, UnSubscribeUseCase.UnSubscribeListener, FeedBean> {

    @Inject
    public UnSubscribeUseCase(SocialService repository) {
        super(repository);
    }

    @Override
    public Observable<FeedBean> buildObservable(ReqParams req, UnSubscribeListener callback) {
        return dataRepository.getFeedDetail(req.userId);
    }

    @Override
    public Subscriber<FeedBean> buildSubscriber(ReqParams req, final UnSubscribeListener callback) {
        return new SafeSubscriber<FeedBean>() {
            @Override
            public void onSafeNext(FeedBean feedBean) {
                // With no listener, the result is dropped, error codes included.
                if (callback == null) {
                    return;
                }
                // Only the unfollow success code counts. Other codes go to onUnsubscribeError with
                // FeedBean's text for an unfollow (false).
                if (feedBean.getCode() == FeedBean.CODE_UNFOLLOW_SUCC) {
                    callback.onUnsubscribed(feedBean.getFollowStatus(), feedBean.getCount());
                } else {
                    callback.onUnsubscribeError(FeedBean.getMessage(false, feedBean.getCode()), feedBean.getCode());
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // Any transport failure maps to the fixed network message and code. The
                    // throwable is not passed on.
                    callback.onUnsubscribeError(FeedBean.NET_MSG, FeedBean.NET_ERR);
                }
            }
        };
    }

    public interface UnSubscribeListener extends BaseCallback {
        void onUnsubscribed(int followStatus, int count);

        /**
         * The default does nothing, so listeners may ignore errors.
         */
        default void onUnsubscribeError(String msg, int code) {
        }
    }

    public static class ReqParams extends BaseReqParameter {
        public int userId;

        public ReqParams(int userId) {
            this.userId = userId;
        }
    }
}
