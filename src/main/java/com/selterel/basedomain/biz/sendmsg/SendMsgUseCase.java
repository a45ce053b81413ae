/*
 * Validates a text message, sends it to a room, and queues the accepted message locally. sendMsg
 * first runs validate, which checks login, the overridable precheck hook and a frequency limiter.
 * It then runs sendMessage, which calls SendMsgService, uses resolveErrorCode to turn the returned
 * PollMsgBean into a success or a SendMsgException, enriches the bean for the room and enqueues it
 * to MsgQueue. createSubscriber reports the result to a SendMsgCallback and calls the
 * onMessageSent hook. The limiter keeps the last accepted send across calls, so the limits apply
 * only between sends made through the same SendMsgUseCase instance.
 */
package com.selterel.basedomain.biz.sendmsg;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.common.SendMsgService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.entity.clean.SendMsgPair;
import com.selterel.basedomain.entity.clean.SendMsgParam;
import com.selterel.basedomain.entity.clean.SendMsgRsp;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_BIND;
import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_BLOCK;
import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_DISPLAY_ERROR;
import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_LOGIN;
import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_NETERROR;
import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_SUCCESS;
import static com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode.CODE_VALID;

/**
 * <p/>
 * 功能描述：发送弹幕业务逻辑
 */
public class SendMsgUseCase extends BaseUseCase {

    private PollMsgEnricherProvider commonHelper;
    private MsgQueue messageSender;
    /**
     * Created on the first check and kept for the life of this use case, so its last-send state
     * spans every message validated through it.
     */
    private SendFrequencyChecker frequencyChecker;

    @Inject
    public SendMsgUseCase(SendMsgService sendMsgService,
                          PollMsgEnricherProvider helper,
                          MsgQueue messageSender) {
        super(sendMsgService);
        this.commonHelper = helper;
        this.messageSender = messageSender;
    }


    /**
     * The VIP or non-VIP delay table is chosen from the current account on every call, so a change
     * of VIP status takes effect at the next send.
     */
    private SendMsgErrorCode checkRules(ReqParams params,
                                        AccountCache accountCache) {
        if (frequencyChecker == null) {
            frequencyChecker = new SendFrequencyChecker();
        }
        frequencyChecker.setVip(accountCache.getUserAccount().isVip());
        SendMsgErrorCode checkResult = frequencyChecker.check(params.content);
        return checkResult;

    }

    private boolean isSuccess(SendMsgErrorCode errorCode) {
        return errorCode == CODE_SUCCESS;
    }

    /**
     * A non-empty display message gives CODE_DISPLAY_ERROR whatever errCode holds. Otherwise
     * errCode is mapped, and only a mapped CODE_SUCCESS is refined further: block is checked
     * before isValid == 0 (CODE_BIND). Any other mapped code is returned as it is.
     */
    private SendMsgErrorCode resolveErrorCode(PollMsgBean pollMsgBean) {
        SendMsgErrorCode sendMsgRsp = null;
        if (!TextUtils.isEmpty(pollMsgBean.getDisplayMessage())) {
            sendMsgRsp = CODE_DISPLAY_ERROR;
        } else {
            sendMsgRsp = SendMsgRsp.getErrorCode(pollMsgBean.getErrCode());
            if (sendMsgRsp == CODE_SUCCESS) {
                if (pollMsgBean.isBlock()) {
                    sendMsgRsp = CODE_BLOCK;
                } else if (pollMsgBean.getIsValid() == 0) {
                    sendMsgRsp = CODE_BIND;
                } else {
                    sendMsgRsp = CODE_SUCCESS;
                }

            }
        }
        return sendMsgRsp;
    }

    private Observable<PollMsgBean> sendMessage(final ReqParams params) {
        final int roomId = params.roomId;
        final SendMsgService sendMsgService = (SendMsgService) dataRepository;
        SendMsgParam sendMsgParam = buildSendParam(params);
        return sendMsgService.sendMessage(sendMsgParam)
                .flatMap(new Func1<PollMsgBean, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(PollMsgBean pollMsgBean) {
                        // A failed result still carries the bean inside SendMsgException, so the
                        // subscriber can hand it to the callback and to onMessageSent.
                        SendMsgErrorCode sendMsgErrorCode = resolveErrorCode(pollMsgBean);
                        return isSuccess(sendMsgErrorCode)
                                ? Observable.just(pollMsgBean)
                                : Observable.<PollMsgBean>error(new SendMsgException(sendMsgErrorCode, pollMsgBean));
                    }
                })
                .flatMap(commonHelper.createEnricher(roomId))
                .doOnNext(new Action1<PollMsgBean>() {
                    @Override
                    public void call(PollMsgBean pollMsgBean) {
                        // This runs only for successful, enriched beans and before the
                        // subscriber's onNext; the bean is flagged as sent by this user before it
                        // is wrapped for the room.
                        if (messageSender != null) {
                            pollMsgBean.setSendSelf(true);
                            LocalMessage localMessage = new LocalMessage(roomId, pollMsgBean);
                            messageSender.enqueue(localMessage);
                        }
                    }
                });
    }

    @NonNull
    private SendMsgParam buildSendParam(ReqParams params) {
        SendMsgParam sendMsgParam = new SendMsgParam();
        sendMsgParam.setRoomId(params.roomId);
        sendMsgParam.setContent(params.content);
        sendMsgParam.setSportRoom(params.isSportRoom);
        // via is the platform name from AppConfig, sent with every message.
        sendMsgParam.setVia(AppConfig.AppInfo2.platformName);
        return sendMsgParam;
    }

    private Observable<Boolean> validate(final ReqParams params) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // This runs synchronously on subscription. Any code other than CODE_VALID,
                // including CODE_FREQ and CODE_DUPLICATE, becomes an error, so sendMessage is not
                // called. Validation uses CODE_VALID, while server results use CODE_SUCCESS.
                SendMsgErrorCode errorCode = checkSendable(params);
                Logger2.debug("check msg resule" + errorCode);
                if (errorCode != SendMsgErrorCode.CODE_VALID) {
                    subscriber.onError(new SendMsgException(errorCode));
                } else {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Order matters: login is checked first, then precheck, and checkRules runs only if precheck
     * passed. checkRules records a message as sent when it accepts it, so a message that later
     * fails on the network still counts toward the frequency and duplicate limits.
     */
    private SendMsgErrorCode checkSendable(ReqParams params) {
        AccountCache accountCache = ((SendMsgService) dataRepository).getAccountCache();
        if (!accountCache.isLogin()) {
            return CODE_LOGIN;
        }
        SendMsgErrorCode code = precheck(params);
        if (code == CODE_VALID) {
            code = checkRules(params, accountCache);
        }
        return code;
    }

    /**
     * 发送前的校验
     */
    protected SendMsgErrorCode precheck(ReqParams params) {
        // Returns CODE_VALID here; an override that returns any other code stops the send before
        // the frequency checker records it.
        return CODE_VALID;
    }


    public Observable<PollMsgBean> sendMsg(final ReqParams params,
                                           SendMsgCallback callback) {
        return validate(params)
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean p) {
                        return p;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(Boolean p) {
                        return sendMessage(params);
                    }
                });
    }

    /**
     * Empty hook for subclasses. It is called after a successful send and, when a callback is set,
     * after a failed send that carries a server bean.
     */
    protected void onMessageSent(PollMsgBean pollMsgBean) {

    }

    public Subscriber<PollMsgBean> createSubscriber(final ReqParams params, final SendMsgCallback callback) {
        return new SafeSubscriber<PollMsgBean>() {
            @Override
            public void onNext(PollMsgBean pollMsgBean) {
                super.onNext(pollMsgBean);
                if (pollMsgBean != null) {
                    onMessageSent(pollMsgBean);
                    if (callback != null) {
                        callback.onSuccess(pollMsgBean);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // A SendMsgException from validate carries no bean, while one from
                // resolveErrorCode carries the server's bean. Any other throwable maps to
                // CODE_NETERROR with a null bean. All of this, including onMessageSent, runs only
                // when a callback is set.
                if (callback != null) {
                    PollMsgBean pollMsgBean = null;
                    SendMsgErrorCode errorInfo = CODE_NETERROR;
                    if (throwable != null && throwable instanceof SendMsgException) {
                        errorInfo = ((SendMsgException) throwable).sendMsgErrorCode;
                        pollMsgBean = ((SendMsgException) throwable).pollMsgBean;
                    }
                    callback.onError(pollMsgBean, errorInfo, throwable);
                    if (pollMsgBean != null) {
                        onMessageSent(pollMsgBean);
                    }
                }
            }
        };
    }


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return sendMsg((ReqParams) reqParameter, (SendMsgCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((ReqParams) reqParameter, (SendMsgCallback) callback);
    }

    /**
     * The constructor does not set isSportRoom, so it stays false unless the caller assigns it.
     */
    public static class ReqParams extends BaseReqParameter {
        public int roomId;
        public String content;
        public boolean isSportRoom;

        public ReqParams(int roomId, String content) {
            this.roomId = roomId;
            this.content = content;
        }
    }

    /**
     * Carries the server's PollMsgBean along with the error code; the bean is null when the
     * failure came from validation.
     */
    private static class SendMsgException extends SendException {
        private PollMsgBean pollMsgBean;

        public SendMsgException(SendMsgErrorCode sendMsgErrorCode, PollMsgBean pollMsgBean) {
            this(sendMsgErrorCode);
            this.pollMsgBean = pollMsgBean;
        }

        public SendMsgException(SendMsgErrorCode sendMsgErrorCode) {
            super(sendMsgErrorCode);
        }
    }

    public interface SendMsgCallback extends BaseCallback {
        void onSuccess(PollMsgBean pollMsgBean);

        /**
         * pollMsgBean is null unless the server answered with a failing result.
         */
        void onError(PollMsgBean pollMsgBean, SendMsgErrorCode errorInfo
                , Throwable t);
    }

    /**
     * Rate limiter over accepted sends, holding the content, time and send counter of the last
     * accepted message; rejected messages leave that state unchanged. DELAY_TABLES is indexed by
     * ruleIndex: 0 selects DELAY_STEPS for non-VIP users, and 1 selects NO_DELAYS for VIP users,
     * whose single entry 0 means no minimum gap.
     */
    private static class SendFrequencyChecker {
        private SendMsgPair lastSend;
        private int ruleIndex;
        private static final int[] NO_DELAYS = {0};
        private static final int[] DELAY_STEPS = {0, 0, 0, 1, 3, 3, 3, 3, 3, 3};
        /**
         * 0 非vip的发送频率
         * 1 vip的发送频率
         */
        private static final int[][] DELAY_TABLES = new int[][]{DELAY_STEPS, NO_DELAYS
        };

        public SendMsgErrorCode check(String nowMsg) {
            long now = System.currentTimeMillis();
            if (lastSend != null) {
                long lastMills = lastSend.getSendTimeMills();
                int lastSendTimes = lastSend.getSendTimes();
                long time = now - lastMills;

                // The stored send counter indexes the table as a minimum gap in seconds, clamped
                // to the last entry. For a non-VIP user, a counter of 3 gives DELAY_STEPS[3] = 1,
                // so 1000 ms. A counter of 12 is past the 10 entries, so the last value 3 gives
                // 3000 ms.
                int timeIndex = lastSendTimes;
                int[] delaySetp = DELAY_TABLES[ruleIndex];
                int sendDelSeconds = 0;
                if (delaySetp.length <= timeIndex) {
                    sendDelSeconds = delaySetp[delaySetp.length - 1];
                } else {
                    sendDelSeconds = delaySetp[timeIndex];
                }
                long delaySeconds = sendDelSeconds * 1000;
                // A gap of more than 22000 ms resets the counter to 0 and skips the delay check.
                // Otherwise a gap shorter than the table delay is rejected as CODE_FREQ before any
                // state is updated.
                if (time > 22 * 1000) {
                    lastSend.setSendTimes(0);
                } else if (time < delaySeconds) {
                    Logger2.debug("sendRule" + time + "," + delaySeconds);
                    return SendMsgErrorCode.CODE_FREQ;
                }

                String lastContent = lastSend.getContent();
                // The same content within 5000 ms of the last accepted message is CODE_DUPLICATE.
                // Returning here keeps the earlier timestamp and counter.
                if (time < 5 * 1000 && lastContent.equals(nowMsg)) {
                    return SendMsgErrorCode.CODE_DUPLICATE;
                }
            } else {
                lastSend = new SendMsgPair();
            }

            // Only accepted messages reach this point; the first message creates the pair and is
            // always accepted.
            lastSend.setContent(nowMsg);
            lastSend.addSendTime();
            lastSend.setSendTimeMills(now);
            return SendMsgErrorCode.CODE_VALID;


        }

        public void setVip(boolean vip) {
            ruleIndex = vip ? 1 : 0;
        }
    }


}
