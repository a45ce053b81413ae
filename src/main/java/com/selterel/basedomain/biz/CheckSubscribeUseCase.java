/*
 * Asks SocialService for one user's FeedBean and reports through a CheckFollowCallback whether
 * that user is followed. loadFollowState supplies the stream from ReqParams.userId, and
 * createFollowSubscriber turns each FeedBean into onFollowResult and any error into onFollowError.
 * The two build overrides connect these to the generic request and callback types.
 */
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
 * 查看主播是否已经被关注的UseCase，继承{@link BaseUseCase}
 */
public class CheckSubscribeUseCase extends BaseUseCase {

    /**
     * 构造方法
     */
    @Inject
    public CheckSubscribeUseCase(SocialService socialService) {
        super(socialService);
    }

    public Observable<FeedBean> loadFollowState(final ReqParams host, final CheckFollowCallback callback) {
        // Only userId is sent. A ReqParams built with the String constructor leaves userId at its
        // default of 0.
        return ((SocialService) dataRepository).getFeedById(host.userId);
    }

    public Subscriber<FeedBean> createFollowSubscriber(final ReqParams host, final CheckFollowCallback callback) {
        // This subscriber overrides onNext and onError themselves, calling super first. It is
        // built without handing the callback to SafeSubscriber.
        return new SafeSubscriber<FeedBean>() {
            @Override
            public void onNext(FeedBean feedBean) {
                super.onNext(feedBean);
                handleFeed(feedBean);
            }

            public void handleFeed(FeedBean feedBean) {
                // A null FeedBean is dropped, so the callback then gets neither a result nor an
                // error for that emission.
                if (feedBean != null && callback != null) {
                    callback.onFollowResult(feedBean.isFollow());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFollowError(e);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        // Both overrides cast without checking; a request other than ReqParams, or a callback
        // other than CheckFollowCallback, throws ClassCastException.
        return loadFollowState((ReqParams) reqParameter, (CheckFollowCallback) baseCallback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback baseCallback) {
        return createFollowSubscriber((ReqParams) reqParameter, (CheckFollowCallback) baseCallback);
    }

    /**
     * 检查关注回调，继承自{@link BaseCallback}
     */
    public interface CheckFollowCallback extends BaseCallback {
        void onFollowResult(boolean isSubscribe);

        void onFollowError(Throwable e);
    }

    /**
     * 检查用户关注请求参数，继承自{@link BaseReqParameter}
     */
    public static class ReqParams extends BaseReqParameter {
        public int userId;
        private String roomid;

        public ReqParams(int userId) {
            this.userId = userId;
        }

        public ReqParams(String roomid) {
            this.roomid = roomid;
        }
    }
}
