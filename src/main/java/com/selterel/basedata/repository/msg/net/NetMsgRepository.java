package com.selterel.basedata.repository.msg.net;

import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.ChatRoomApi;
import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.common.contract.UserInfoView;
import com.selterel.basedomain.entity.ChatListBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.tga.data.entity.UserType;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The room's messages polled over HTTP (the default source): every few seconds it asks the chat
 * room api for the messages after the last answer's from/next marks and hands each one, enriched,
 * to the callback on the main thread.
 */
public class NetMsgRepository implements UserInfoView<PollMsgBean> {

    /**
     * Seconds between polls; the first poll runs at once because the initial delay is 0.
     */
    private static final long POLL_INTERVAL_SECONDS = 3;

    private final ApiClient apiClient;
    private final EntityMapper entityMapper;
    private final PollMsgEnricher msgEnricher;
    private int roomId;
    /**
     * The from/next marks start at 0 until the first answer and are then replaced by each answer's
     * marks, on the io thread.
     */
    private long from;
    private long next;
    private Callback2<PollMsgBean> callback;
    private Subscription subscription;

    public NetMsgRepository(ApiClient apiClient, EntityMapper entityMapper, PollMsgEnricher msgEnricher) {
        this.apiClient = apiClient;
        this.entityMapper = entityMapper;
        this.msgEnricher = msgEnricher;
    }

    @Override
    public void showUserInfo(int roomId, String domain, String userId, UserType type) {
        // The enricher gets the same room id so the messages it enriches carry this room.
        this.roomId = roomId;
        msgEnricher.setRoomId(roomId);
    }

    @Override
    public void requestData(Callback2<PollMsgBean> callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // Calling start while polling does nothing; after stop or a terminal error the loop is
        // built again.
        if (subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        // Backpressure drop with concatMap lets only one poll run at a time: a tick that comes
        // while a poll is running is dropped, so the marks advance in order.
        subscription = Observable.interval(0, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .onBackpressureDrop()
                .concatMap(new Func1<Long, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(Long tick) {
                        return poll();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PollMsgBean>() {
                    @Override
                    public void call(PollMsgBean pollMsgBean) {
                        // Messages that arrive before requestData sets a callback are dropped.
                        if (callback != null) {
                            callback.onSuccess(pollMsgBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An error that reaches here ends the loop; only start resumes polling.
                        throwable.printStackTrace();
                    }
                });
    }

    private Observable<PollMsgBean> poll() {
        return apiClient.createService(ChatRoomApi.class).getRoomMessages(roomId, from, next)
                .map(new Func1<String, ChatListBean>() {
                    @Override
                    public ChatListBean call(String result) {
                        return entityMapper.convertPollMsg(result);
                    }
                })
                .flatMap(new Func1<ChatListBean, Observable<PollMsgBean>>() {
                    @Override
                    public Observable<PollMsgBean> call(ChatListBean chatList) {
                        // The marks move on as soon as the answer is read, before its messages are
                        // enriched.
                        from = chatList.getFrom();
                        next = chatList.getNext();
                        // A null message list counts as empty; the marks still advance.
                        return Observable.from(chatList.getMsgs() != null ? chatList.getMsgs() : new ArrayList<PollMsgBean>())
                                .concatMap(msgEnricher);
                    }
                })
                // A failed poll is skipped; the next tick asks again from the same marks.
                .onErrorResumeNext(Observable.<PollMsgBean>empty());
    }

    @Override
    public void stop() {
        // Calling stop without start, or a second time, does nothing.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
