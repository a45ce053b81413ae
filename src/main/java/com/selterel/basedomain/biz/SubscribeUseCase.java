package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.common.SocialService;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 关注主播：code 0 is a new follow; any other code (already followed, limits, throttled) is an
 * error with its message. A follow from inside a room also posts a "follow" message into the
 * room's local message queue.
 */
public class SubscribeUseCase extends BaseUseCase<SocialService, SubscribeUseCase.ReqParams, SubscribeUseCase.SubscribeListener, FeedBean> {

    /**
     * Field-injected, so it is null when the use case is built without a members injector; the
     * room message is then skipped.
     */
    @Inject
    MsgQueue eventHandler;

    /**
     * Null drops every result, since each callback use checks for null first.
     */
    private SubscribeListener subscribeListener;

    @Inject
    public SubscribeUseCase(SocialService repository) {
        super(repository);
    }

    public void setSubscribeListener(SubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    /**
     * Follows and answers the listener set by {@link #setSubscribeListener}.
     */
    public void subscribe(ReqParams params) {
        execute(params, subscribeListener);
    }

    public Observable<FeedBean> subscribe(ReqParams params, SubscribeListener listener) {
        return dataRepository.getFeed(params.userId);
    }

    @Override
    public Observable<FeedBean> buildObservable(ReqParams req, SubscribeListener callback) {
        return subscribe(req, callback);
    }

    @Override
    public Subscriber<FeedBean> buildSubscriber(final ReqParams req, final SubscribeListener callback) {
        return new SafeSubscriber<FeedBean>() {
            @Override
            public void onSafeNext(FeedBean feedBean) {
                // Only this code is a new follow. Every other server code goes to onSubscribeError
                // with FeedBean's text for a follow (true).
                if (feedBean.getCode() == FeedBean.CODE_FOLLOW_SUCC) {
                    // A roomId of 0, left by the one-argument constructor, means the follow came
                    // from outside a room, so no room message is posted.
                    if (eventHandler != null && req.roomId > 0) {
                        PollMsgBean pollMsgBean = new PollMsgBean();
                        pollMsgBean.setType("follow");
                        pollMsgBean.setSendSelf(true);
                        eventHandler.enqueue(new LocalMessage(req.roomId, pollMsgBean));
                    }
                    if (callback != null) {
                        callback.onSubscribed(feedBean.getFollowStatus(), feedBean.getCount());
                    }
                } else if (callback != null) {
                    callback.onSubscribeError(FeedBean.getMessage(true, feedBean.getCode()), feedBean.getCode());
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    // Transport failures always map to one fixed network message and code. The
                    // exception itself is not passed on.
                    callback.onSubscribeError(FeedBean.NET_MSG, FeedBean.NET_ERR);
                }
            }
        };
    }

    public interface SubscribeListener extends BaseCallback {
        void onSubscribed(int followStatus, int count);

        /**
         * The default does nothing, so a listener need only implement onSubscribed.
         */
        default void onSubscribeError(String msg, int code) {
        }
    }

    public static class ReqParams extends BaseReqParameter {
        public int userId;
        /**
         * 0 unless given, which marks a follow from outside a room.
         */
        public int roomId;

        public ReqParams(int userId) {
            this.userId = userId;
        }

        public ReqParams(int userId, int roomId) {
            this.userId = userId;
            this.roomId = roomId;
        }
    }
}
