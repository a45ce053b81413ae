/*
 * Sends one IM chat message through ImService and reports its progress and outcome to a
 * SendCallback. The chain checks login first. It then builds a new message from the content and
 * recipient, or reuses the message already in ReqParams as a retry. That message is emitted in a
 * loading state and emitted again once the server answers with code 0. A success is saved to
 * ImLocalStore; a failure marks the message wrong, saves it, and surfaces as an ImException
 * carrying the code, text and failed message. Every emission is the same message object, changed
 * in place.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class SendImMessageUseCase extends BaseUseCase {

    /**
     * Turns content, recipient id, sender account and recipient avatar into the outgoing message
     * bean.
     */
    private EntityMapper entityMapper;
    /**
     * Receives the message after a successful send, and again, marked wrong, after a failed one.
     */
    private ImLocalStore imStore;

    @Inject
    public SendImMessageUseCase(ImLocalStore imStore, ImService imService,
                                EntityMapper entityMapper) {
        super(imService);
        this.entityMapper = entityMapper;
        this.imStore = imStore;
    }

    // Builds an ImException from the code and message of a failed response.
    private ImException toImException(BaseBean<ImMessageBean> response) {
        // A null response gives an exception with code 1 and a null message text.
        int msgCode = 1;
        String msg = null;
        if (response != null) {
            msgCode = response.getCode();
            msg = response.getMessage();
            response.getData();
        }

        ImException exception = new ImException(msgCode);
        exception.setErrormsg(msg);
        return exception;

    }

    private Observable<ImMessageBean> createMessageAndSend(final ReqParams reqParams) {
        return Observable.just(reqParams).map(new Func1<ReqParams, ImMessageBean>() {
            @Override
            public ImMessageBean call(ReqParams reqParams) {
                ImMessageBean message = reqParams.imMessageBean;
                // A null message means a first send. It is built from the content and toUserId in
                // the params plus the cached account, with an empty avatar when there is no
                // recipient bean. A non-null message is a resend and is flagged as a retry.
                if (message == null) {
                    UserInfoBean userInfoBean = ((ImService) dataRepository).getAccountCache().getUserAccount();
                    String toUserIcon = "";
                    if (reqParams.imUserInfoBean != null) {
                        toUserIcon = reqParams.imUserInfoBean.getAvatar();
                    }

                    message = entityMapper.convertSendMsg(reqParams.content,
                            reqParams.toUserId,
                            userInfoBean,
                            toUserIcon
                    );
                } else {
                    message.setRetry(true);
                }
                // New and retried messages both start as loading and not wrong, so a retry clears
                // an earlier failure flag before it is emitted.
                message.setLoading(true);
                message.setWrong(false);

                return message;
            }
        }).flatMap(new Func1<ImMessageBean, Observable<ImMessageBean>>() {
            @Override
            public Observable<ImMessageBean> call(ImMessageBean message) {
                // concat emits the loading message first and only then subscribes to the send.
                // Subscribers therefore see the same object twice on success, first loading, then
                // with loading false.
                return Observable.concat(
                        Observable.just(message),
                        sendMessage(message)
                );
            }
        });

    }

    private Observable<ImMessageBean> sendMessage(final ImMessageBean message) {
        return Observable.just(message)
                .flatMap(new Func1<ImMessageBean, Observable<BaseBean<ImMessageBean>>>() {
                    @Override
                    public Observable<BaseBean<ImMessageBean>> call(ImMessageBean messageBean) {
                        // getMsg must not be null here, or the flatMap errors; that error then
                        // reaches onErrorResumeNext and is wrapped with code -100.
                        ImMessageBean.MsgBean msgBean = messageBean.getMsg();
                        // The send goes through getImMessage with the target uid and content taken
                        // from the message.
                        return ((ImService) dataRepository).getImMessage(msgBean.getToUid(), msgBean.getContent());
                    }
                })
                .flatMap(new Func1<BaseBean<ImMessageBean>, Observable<ImMessageBean>>() {
                    @Override
                    public Observable<ImMessageBean> call(BaseBean<ImMessageBean> messageBeanBaseBean) {
                        Observable<ImMessageBean> observable;
                        // Only code 0 counts as success; a null response or any other code becomes
                        // an error.
                        if (messageBeanBaseBean != null && messageBeanBaseBean.getCode() == 0) {
                            message.setLoading(false);
                            observable = Observable.just(message);
                        } else {
                            // When the failed response has data, its room id and block expiry time
                            // are copied onto the local message, so they travel with the error.
                            if (messageBeanBaseBean != null && messageBeanBaseBean.getData() != null) {
                                ImMessageBean messageBeanData = messageBeanBaseBean.getData();
                                message.setRoomId(messageBeanData.getRoomId());
                                message.setBlockExpireTime(messageBeanData.getBlockExpireTime());
                            }
                            ImException imException = toImException(messageBeanBaseBean);
                            observable = Observable.error(imException);
                        }
                        return observable;
                    }
                })
                .doOnNext(new Action1<ImMessageBean>() {
                    @Override
                    public void call(ImMessageBean messageBean) {
                        // A save error after a successful send is printed and swallowed, so the
                        // message is still emitted.
                        try {
                            imStore.saveMessage(messageBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ImMessageBean>>() {
                    @Override
                    public Observable<? extends ImMessageBean> call(Throwable throwable) {
                        // Errors that are not already an ImException, for example from the service
                        // call, are wrapped with code -100 together with the original throwable.
                        ImException exception = throwable instanceof ImException ? (ImException) throwable : new ImException(-100, throwable);

                        message.setLoading(false);
                        message.setWrong(true);
                        // The failed message is stored as wrong and attached to the exception for
                        // onError. This save is not guarded, so an exception thrown here replaces
                        // the send error.
                        imStore.saveMessage(message);
                        exception.setWrongMsg(message);

                        return Observable.error(exception);
                    }
                });
    }

    private Observable<ReqParams> requireLogin(final ReqParams reqParams) {
        return Observable.just(reqParams)
                .flatMap(new Func1<ReqParams, Observable<ReqParams>>() {
                    @Override
                    public Observable<ReqParams> call(ReqParams reqParams) {
                        // A logged-out account fails the chain with ImException code 3 before any
                        // message is built or saved. This error is raised outside sendMessage, so
                        // no wrong message is attached to it.
                        return ((ImService) dataRepository).getAccountCache().isLogin() ?
                                Observable.just(reqParams) :
                                Observable.<ReqParams>error(new ImException(3));
                    }
                });
    }

    public Observable<ImMessageBean> sendImMessage(ReqParams reqParams, SendCallback callback) {
        // The login check runs when the Observable is subscribed, inside flatMap, not when
        // sendImMessage is called.
        return requireLogin(reqParams).flatMap(new Func1<ReqParams, Observable<ImMessageBean>>() {
            @Override
            public Observable<ImMessageBean> call(ReqParams reqParams) {
                return createMessageAndSend(reqParams);
            }
        });
    }

    /**
     * Only ImException errors reach callback.onError. Any other error type stops at the
     * superclass.
     */
    public Subscriber<ImMessageBean> createSubscriber(ReqParams reqParams, final SendCallback callback) {
        // Unlike the other use cases, this SafeSubscriber gets no callback and overrides onNext
        // and onError directly, calling the superclass first. A successful send calls onNext
        // twice, loading and then confirmed. A failed send calls onNext once, loading, and then
        // onError. A login failure calls only onError.
        return new SafeSubscriber<ImMessageBean>() {
            @Override
            public void onNext(ImMessageBean imMessageBean) {
                super.onNext(imMessageBean);
                Logger2.debug("onnext===========" + imMessageBean);
                if (callback != null) {
                    callback.onSuccess(imMessageBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ImException) {
                    ImException exception = (ImException) e;
                    int code = exception.getCode();
                    String msg = exception.getErrormsg();
                    // For the login failure nothing was attached, so the bean passed on is
                    // whatever the exception holds by default.
                    ImMessageBean messageBean = exception.getWrongMsg();
                    if (callback != null) {
                        callback.onError(code, msg, messageBean);
                    }
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // The casts require ReqParams and SendCallback; any other type throws ClassCastException.
        return sendImMessage((ReqParams) reqParameter, (SendCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createSubscriber((ReqParams) reqParameter, (SendCallback) callback);
    }


    public interface SendCallback extends BaseCallback {
        /**
         * May be called twice for one send: first with the loading message, then with the
         * confirmed one.
         */
        void onSuccess(ImMessageBean imMessageBean);

        /**
         * messageBean is the failed message marked wrong, with room id and block expiry copied
         * when the server sent them.
         */
        void onError(int code, String msg, ImMessageBean imMessageBean);
    }

    /**
     * For a new message, pass the recipient and content to the constructor; for a resend, also set
     * imMessageBean, which is then used instead of content and toUserId.
     */
    public static class ReqParams extends BaseReqParameter {

        public ImUserInfoBean imUserInfoBean;
        public ImMessageBean imMessageBean;
        public String content;
        public long toUserId;

        public ReqParams(ImUserInfoBean imUserInfoBean, String content) {
            this.imUserInfoBean = imUserInfoBean;
            this.content = content;
            // With a null recipient bean toUserId stays 0, and the new message is built for
            // recipient 0 with an empty avatar.
            if (imUserInfoBean != null) this.toUserId = imUserInfoBean.getUid();
        }

    }
}
