/*
 * Sends an emoji to a room for a logged-in user and, on success, queues a local copy of it as a
 * PollMsgBean. sendEmoji builds an Observable that checks login and VIP level from the
 * repository's account cache when subscribed, calls the repository, turns an unsuccessful response
 * into a SendException, and enqueues the built message. createSubscriber passes the outcome to a
 * SendEmojiCallback and maps any error to a SendMsgErrorCode. buildObservable and buildSubscriber
 * are the BaseUseCase entry points that pair the two for one request.
 */
package com.selterel.basedomain.biz.sendmsg;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.entity.clean.SendEmojiRsp;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_LOGIN;
import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_MEMEBER;
import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_NETERROR;

/**
 * =============================================
 * <p>
 * 功能描述： 赠送弹幕
 *
 */
public class SendEmojiUseCase extends BaseUseCase {

    /**
     * Receives one LocalMessage for each successful send, written only from the doOnNext step of
     * sendEmoji.
     */
    private MsgQueue messageSender;

    @Inject
    public SendEmojiUseCase(RoomJoinService repository, MsgQueue messageSender) {
        super(repository);
        this.messageSender = messageSender;
    }

    /**
     * Copies the response data into a bean of type "vipemoji" marked as sent by this user. It
     * first writes the response's VIP type onto the response's own user object and then attaches
     * that same object, so the response is changed too. getData() and getUser() must be non-null
     * or this throws NullPointerException.
     */
    private PollMsgBean buildPollMsg(SendEmojiRsp rsp) {
        SendEmojiRsp.DataBean data = rsp.getData();
        PollMsgBean pollMsgBean = new PollMsgBean();
        data.getUser().setViptype(data.getVipType());
        pollMsgBean.setType("vipemoji");
        pollMsgBean.setUser(data.getUser());
        pollMsgBean.setMedal(data.getMedal());
        pollMsgBean.setIsValid(data.getIsValid());
        pollMsgBean.setBlock(data.isIsBlock());
        pollMsgBean.setRemoveBlockTime(data.getRemoveBlock());
        pollMsgBean.setBlockRoomId(data.getBlock());
        pollMsgBean.setEmojiId(data.getEmojiId());
        pollMsgBean.setSendSelf(true);
        return pollMsgBean;
    }

    public Observable<SendEmojiRsp> sendEmoji(final ReqParams params,
                                              SendEmojiCallback callback) {
        // Without login this fails with CODE_LOGIN. With a VIP type below params.minVip, for
        // example minVip 2 and VIP type 1, it fails with CODE_MEMEBER. Otherwise it emits true and
        // completes, so the steps below run once and no request is made for a user who fails.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (((RoomJoinService) dataRepository).getAccountCache().isLogin()) {
                    int vip = ((RoomJoinService) dataRepository).getAccountCache().getUserAccount().getVipType();
                    if (vip < params.minVip) {
                        subscriber.onError(new SendException(CODE_MEMEBER));
                        return;
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new SendException(CODE_LOGIN));
                }
            }
        }).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean p) {
                return p;
            }
        }).flatMap(new Func1<Boolean, Observable<SendEmojiRsp>>() {
            @Override
            public Observable<SendEmojiRsp> call(Boolean p) {
                return ((RoomJoinService) dataRepository).sendEmoji(params.roomId, params.emojiId);
            }
        }).flatMap(new Func1<SendEmojiRsp, Observable<SendEmojiRsp>>() {
            @Override
            public Observable<SendEmojiRsp> call(SendEmojiRsp sendEmojiRsp) {
                // A response whose isSucc() is false becomes an error carrying its own error code,
                // so only successful responses reach the enqueue step.
                return sendEmojiRsp.isSucc() ? Observable.just(sendEmojiRsp) :
                        Observable.<SendEmojiRsp>error(new SendException(sendEmojiRsp.getErrorCode()));
            }
        }).doOnNext(new Action1<SendEmojiRsp>() {
            @Override
            public void call(SendEmojiRsp sendEmojiRsp) {
                // This runs before the subscriber's onNext, so the local message is queued before
                // the callback reports success.
                PollMsgBean pollMsgBean = buildPollMsg(sendEmojiRsp);
                LocalMessage localMessage = new LocalMessage(params.roomId, pollMsgBean);
                messageSender.enqueue(localMessage);
            }
        });
    }


    public Subscriber<SendEmojiRsp> createSubscriber(final ReqParams params,
                                                     final SendEmojiCallback callback) {
        // onError passes a SendException's own code and maps any other throwable, such as a
        // failure of the repository call, to CODE_NETERROR. When the callback is null, results go
        // only to SafeSubscriber.
        return new SafeSubscriber<SendEmojiRsp>() {
            @Override
            public void onNext(SendEmojiRsp sendEmojiRsp) {
                super.onNext(sendEmojiRsp);
                if (callback != null) {
                    callback.onSuccess(sendEmojiRsp);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                SendMsgErrorCode errorInfo = throwable instanceof SendException
                        ? ((SendException) throwable).sendMsgErrorCode : CODE_NETERROR;
                if (callback != null) {
                    callback.onError(errorInfo, throwable);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // The casts expect this class's ReqParams and SendEmojiCallback; any other type throws
        // ClassCastException.
        return sendEmoji((ReqParams) reqParameter, (SendEmojiCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((ReqParams) reqParameter, (SendEmojiCallback) callback);
    }

    /**
     * The fields are private but are read directly by sendEmoji, which Java allows from the
     * enclosing class; minVip is the lowest VIP type allowed to send.
     */
    public static class ReqParams extends BaseReqParameter {
        private int roomId;
        private String emojiId;
        private int minVip;

        public ReqParams(int roomId, String emojiId, int minVip) {
            this.roomId = roomId;
            this.emojiId = emojiId;
            this.minVip = minVip;
        }
    }

    public interface SendEmojiCallback extends BaseCallback {
        void onSuccess(SendEmojiRsp response);

        void onError(SendMsgErrorCode errorInfo, Throwable t);
    }
}
