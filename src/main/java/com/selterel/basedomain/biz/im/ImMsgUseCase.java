/*
 * Loads one contact's conversation as a Pair of the user info and its messages, through the
 * ImService repository. When the shared store's pull-count map holds a positive count for the
 * user's uid, that many messages are fetched and passed to sendMessages first. The uid's entry is
 * dropped from the map only when sendMessages yields true. The user info then has its offline
 * count reset and countUnread is called on it, and getImUserConversation supplies the final Pair.
 * The subscriber hands the Pair, or on error the request's user info with an empty list, to the
 * callback together with the request's position.
 */
package com.selterel.basedomain.biz.im;

import android.util.Pair;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ImService;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ImMsgUseCase extends BaseUseCase {


    @Inject
    public ImMsgUseCase(ImService imMsgRepository) {
        super(imMsgRepository);
    }

    /**
     * Both arguments are cast, so the base class must pass an ImMsgReq and an ImMsgCallback; any
     * other subtype throws ClassCastException here.
     */
    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return loadImMessages((ImMsgReq) reqParameter, (ImMsgCallback) callback);
    }

    /**
     * The subscriber built here receives the Pair stream that loadImMessages returns for the same
     * request and callback.
     */
    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return newMsgSubscriber((ImMsgReq) reqParameter, (ImMsgCallback) callback);
    }


    /**
     * The shared-store map is read, and created if absent, when this method runs, not when the
     * returned stream is subscribed; getMsgList is also called here when a count is found.
     */
    public Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> loadImMessages(ImMsgReq req, ImMsgCallback callback) {
        ImUserInfoBean parameter = req != null ? req.getInfoBean() : null;
        Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> observable;
        // A null request, or a request without user info, yields a Pair of two nulls, which the
        // subscriber forwards unchanged.
        if (parameter == null) {
            //loadMsg失败
            observable = Observable.just(new Pair<>(null, null));
        } else {

            Observable<ImUserInfoBean> userInfoObservable = Observable.just(parameter);

            // The map stored under this key maps a uid written as a decimal string to the count
            // later passed to getMsgList; for example uid 42 is looked up as "42".
            Map<String, Integer> integerMap = (Map<String, Integer>) ((ImService) dataRepository).getSharedStore().get("key_im_pulluids");
            // Stores an empty map under the key when none is present, so the lookup below finds no
            // count and no pull is made.
            if (integerMap == null) {
                integerMap = new HashMap<>();
                ((ImService) dataRepository).getSharedStore().put("key_im_pulluids", integerMap);
            }

            Integer msgSize = integerMap.get(String.valueOf(parameter.getUid()));
            // A missing entry counts as zero and skips the pull; for example an entry of 5 fetches
            // five messages and sends them before the conversation loads.
            int offlineMsgNum = msgSize != null ? msgSize : 0;
            Logger2.debug("ImMsgUseCase |offlineMsgNum" + offlineMsgNum);
            if (offlineMsgNum > 0) {
                // Any error in fetching or sending becomes false, so a failed pull still lets the
                // conversation load, and the uid's count stays in the map for a later attempt.
                Observable<Boolean> deleteUserObservable = ((ImService) dataRepository).getMsgList(parameter.getUid(),
                        offlineMsgNum)
                        .flatMap(new Func1<List<ImMessageBean.MsgBean>, Observable<Boolean>>() {
                            @Override
                            public Observable<Boolean> call(List<ImMessageBean.MsgBean> messageBeen) {
                                return ((ImService) dataRepository).sendMessages(messageBeen);
                            }
                        })
                        .onErrorResumeNext(Observable.just(false));

                // zip emits once both streams have an item, pairing the single user info with the
                // first send result; the combined item is the same user info, so later steps
                // differ only by the map cleanup.
                userInfoObservable = Observable.zip(userInfoObservable, deleteUserObservable, new Func2<ImUserInfoBean, Boolean, ImUserInfoBean>() {
                    @Override
                    public ImUserInfoBean call(ImUserInfoBean imUserInfoBean, Boolean isDeleteSuc) {
                        // The map is read again from the store at emission time rather than
                        // reusing the one captured above, and it is written back after the uid's
                        // key is removed.
                        if (isDeleteSuc) {
                            Map<String, Integer> integerMap = (Map<String, Integer>) ((ImService) dataRepository).getSharedStore().get("key_im_pulluids");
                            if (integerMap != null) {
                                //删除失败则不清空
                                integerMap.remove(String.valueOf(imUserInfoBean.getUid()));
                                Logger2.debug("===--->clear im uid");
                                ((ImService) dataRepository).getSharedStore().put("key_im_pulluids", integerMap);
                            }
                        }
                        return imUserInfoBean;
                    }
                });
            }

            // Runs whether or not a pull happened: the bean's offline count is set to 0 before
            // countUnread sees it, then getImUserConversation builds the Pair from that updated
            // bean.
            observable = userInfoObservable
                    .map(new Func1<ImUserInfoBean, ImUserInfoBean>() {
                        @Override
                        public ImUserInfoBean call(ImUserInfoBean imUserInfoBean) {
                            imUserInfoBean.setOfflineMsgNum(0);
                            long p = ((ImService) dataRepository).countUnread(imUserInfoBean, false);
                            if (p >= 0) {
                            }
                            return imUserInfoBean;
                        }
                    })
                    .flatMap(new Func1<ImUserInfoBean, Observable<Pair<ImUserInfoBean, List<ImMessageBean>>>>() {

                        @Override
                        public Observable<Pair<ImUserInfoBean, List<ImMessageBean>>> call(ImUserInfoBean item) {
                            return ((ImService) dataRepository).getImUserConversation(item);
                        }
                    });
        }

        return observable;
    }


    /**
     * req must be non-null whenever callback is set, because both branches read its position.
     */
    public Subscriber<Pair<ImUserInfoBean, List<ImMessageBean>>> newMsgSubscriber(final ImMsgReq req, final ImMsgCallback callback) {
        return new SafeSubscriber<Pair<ImUserInfoBean, List<ImMessageBean>>>() {
            @Override
            public void onSafeNext(Pair<ImUserInfoBean, List<ImMessageBean>> item) {
                super.onSafeNext(item);
                if (callback != null )
                    callback.onMessagesLoaded(req.getPosition(), item.first, item.second);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // onError still calls onMessagesLoaded, with the request's own user info and a new
                // empty list, so the caller gets the same callback on failure as on success.
                if (callback != null)
                    callback.onMessagesLoaded(req.getPosition(), req.getInfoBean(), new ArrayList<ImMessageBean>());
            }
        };
    }


    /**
     * Input for one load: the contact whose conversation is loaded and the list position that is
     * echoed back in the callback.
     */
    public static class ImMsgReq extends BaseReqParameter {
        private ImUserInfoBean infoBean;
        private int position;

        public ImUserInfoBean getInfoBean() {
            return infoBean;
        }

        public int getPosition() {
            return position;
        }

        public void setInfoBean(ImUserInfoBean infoBean) {
            this.infoBean = infoBean;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }


    public interface ImMsgCallback extends BaseCallback {
        /**
         * Invoked when the messages of the user at the given position have been loaded.
         */
        void onMessagesLoaded(int position, ImUserInfoBean imUserInfoBean, List<ImMessageBean> msgBeen);

    }
}
