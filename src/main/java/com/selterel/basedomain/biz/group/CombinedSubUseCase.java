/*
 * Sends one subscribe or unsubscribe request per call, chosen by the request's isSub flag, and
 * relays the child use case's result or error to the listener. The override does not call the base
 * setRequestAndCallback, so the request and listener serve only this call. Both child use cases
 * also go to the base constructor.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.UnSubscribeUseCase;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;

import javax.inject.Inject;

public class CombinedSubUseCase extends BasePresenter2<CombinedSubUseCase.ReqParams, CombinedSubUseCase.SubscriptionListener> {

    private SubscribeUseCase subscribeUseCase;

    private UnSubscribeUseCase unSubscribeUseCase;

    @Inject
    public CombinedSubUseCase(SubscribeUseCase subscribeUseCase,
                              UnSubscribeUseCase unSubscribeUseCase) {
        super(subscribeUseCase, unSubscribeUseCase);
        this.subscribeUseCase = subscribeUseCase;
        this.unSubscribeUseCase = unSubscribeUseCase;
    }

    @Override
    public void setRequestAndCallback(ReqParams req, final SubscriptionListener callback) {
        if (req.isSub) {
            subscribeUseCase.execute(new SubscribeUseCase.ReqParams(req.userId, req.roomId), new SubscribeUseCase.SubscribeListener() {
                @Override
                public void onSubscribed(int subCount, int isSub) {
                    if (callback != null) callback.onSubscribed(subCount, isSub);
                }

                @Override
                public void onSubscribeError(String err, int type) {
                    if (callback != null) callback.onSubscribeError(err, type);
                }
            });
        } else {
            // The unsubscribe path sends only userId; roomId is not used here.
            unSubscribeUseCase.execute(new UnSubscribeUseCase.ReqParams(req.userId), new UnSubscribeUseCase.UnSubscribeListener() {
                @Override
                public void onUnsubscribed(int subCount, int isSub) {
                    if (callback != null) callback.onUnsubscribed(subCount, isSub);
                }

                @Override
                public void onUnsubscribeError(String err, int type) {
                    if (callback != null) callback.onUnsubscribeError(err, type);
                }
            });
        }
    }

    /**
     * isSub picks the path: true subscribes with userId and roomId, false unsubscribes with userId
     * alone.
     */
    public static class ReqParams extends BaseReqParameter {
        public int userId, roomId;
        public boolean isSub;

        public ReqParams(int userId, int roomId, boolean isSub) {
            this.userId = userId;
            this.roomId = roomId;
            this.isSub = isSub;
        }
    }


    /**
     * Combines both listener types so that one object can receive the results of either path.
     */
    public interface SubscriptionListener extends SubscribeUseCase.SubscribeListener, UnSubscribeUseCase.UnSubscribeListener {

    }
}
