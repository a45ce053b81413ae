/*
 * Sends a single room gift through GiftService and turns the response into either a SendResult or
 * a SendException. fetch adjusts the request, calls sendGift, and then maps the server result code
 * to a failure type using the cached gift matched by the request's item type. On success it
 * rewrites result to 1 and reports combo counts to the callback on the emitting thread.
 * SendGiftObserver then delivers the final outcome.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.repository.GiftService;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SendGiftUseCase extends BasePresenter2<GiftService, RoomItemReq, GiftSendCallback, SendResult> {


    /**
     * Maps server codes to failure types, and any code not listed gives 4. For example, 10 gives
     * 3; 100013 gives 6 when the gift's costType is 1 and 7 otherwise; 100016 gives 2; 100014
     * gives 9 for a kind 4 gift and 8 otherwise; 270011 and 270012 give 5.
     */
    private SendException createSendException(int code, Gifts gift) {
        int failType = 4;
        if (code == 10) {
            failType = 3;
        } else if (code == 100013) {
            failType = gift.getCostType() == 1 ? 6 : 7;
        } else if (code == 100016) {
            failType = 2;
        } else if (code == 100014) {
            failType = gift.getKind() == 4 ? 9 :
                    8;
        } else if (code == 270011 || code == 270012) {
            failType = 5;
        }
        return new SendException(failType);
    }

    @Override
    public Observable<SendResult> fetch(final RoomItemReq request, final GiftSendCallback callback) {
        // A "flower" send always goes out with quantity 0, whatever the caller set. Note that this
        // changes the caller's request object.
        if ("flower".equals(request.getItemType())) {
            request.setQuantity(0);
        }
        // Each Boolean flag becomes "1" only when it is non-null and true. Otherwise null is sent.
        String enableFlag = request.getEnabledFlag() != null && request.getEnabledFlag() ? "1" : null;
        String visibleFlag = request.getVisibleFlag() != null && request.getVisibleFlag() ? "1" : null;
        return model.sendGift(request.getCode(), request.getQuantity(), request.getRoomId(), request.getBatch(), enableFlag, visibleFlag, request.getSubtitle(), request.getItemType(), request.getTitle(), 2)
                .flatMap(new Function<SendResult, ObservableSource<SendResult>>() {
                    @Override
                    public ObservableSource<SendResult> apply(SendResult sendResult) throws Exception {
                        Observable observable;
                        // The gift is resolved from the request's item type, not from the
                        // response, so it is available on both the success and the failure paths.
                        Gifts gift = GiftCache.getInstance().getGiftByName(request.getItemType());
                        // Success here is result 0 with profiles present. Any other code, or
                        // missing profiles, is mapped through createSendException.
                        if (sendResult.getResult() != 0 || sendResult.getProfiles() == null) {
                            SendException sendException = createSendException(sendResult.getResult(), gift);
                            observable = Observable.error(sendException);
                        } else {
                            // A flower send that succeeded but left inventory at 0 is still
                            // reported as a failure, using the same path as server code 100014.
                            if ("flower".equals(request.getItemType()) && sendResult.getInventory() == 0) {
                                SendException sendException = createSendException(100014, gift);
                                observable = Observable.error(sendException);
                            } else {
                                // Success is normalised to result 1, the value that
                                // SendResultMapper and the legacy use case treat as success.
                                // costType is copied from the cached gift only when the lookup
                                // found one.
                                sendResult.setResult(1);
                                if (gift != null) {
                                    sendResult.setCostType(gift.getCostType());
                                }
                                observable = Observable.just(sendResult);
                            }
                        }
                        return observable;
                    }
                }).doOnNext(new Consumer<SendResult>() {
                    @Override
                    public void accept(SendResult sendResult) throws Exception {
                        // doOnNext runs only for values that passed the mapping above. A positive
                        // combo count is pushed to the callback before the observer's onNext, on
                        // whatever thread emits the response.
                        if (sendResult != null && sendResult.getProfiles() != null && sendResult.getProfiles().getCombo() > 0) {
                            if (callback != null) {
                                callback.addComboByIOThread(sendResult.getProfiles().getCombo());
                            }
                        }
                    }
                });
    }

    @Override
    public DefaultResultObserver<SendResult> createObserver(RoomItemReq request, GiftSendCallback callback) {
        return new SendGiftObserver(this, callback, request);
    }

}
