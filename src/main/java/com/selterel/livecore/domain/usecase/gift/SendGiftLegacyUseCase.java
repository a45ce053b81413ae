/*
 * Sends a bag gift through GiftService and reports the outcome to a GiftSendCallback. fetch turns
 * each response into either a value or a SendException error, using the same rule and
 * GiftConstants mapping as SendResultMapper. createObserver passes successes to onSendSuccess with
 * a null request and converts every error to a SendException for onSendGiftFail.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.error.GiftConstants;
import com.selterel.livecore.domain.repository.GiftService;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.domain.usecase.req.RoomMessageReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class SendGiftLegacyUseCase extends BasePresenter2<GiftService, RoomMessageReq, GiftSendCallback, SendResult> {

    @Override
    public Observable<SendResult> fetch(final RoomMessageReq request, final GiftSendCallback callback) {
        return model.sendBagGift(request.getRoomId(), request.getContent(), null)
                .flatMap(new Function<SendResult, ObservableSource<SendResult>>() {
                    @Override
                    public ObservableSource<SendResult> apply(SendResult sendResult) throws Exception {
                        Observable<SendResult> observable;
                        // A response succeeds only when result is exactly 1 and profiles is
                        // non-null. Result 1 with null profiles still becomes an error.
                        if (1 != sendResult.getResult() || sendResult.getProfiles() == null) {
                            SendResult.ProfilesEntity profiles = sendResult.getProfiles();
                            Gifts gifts = null;
                            if (profiles != null) {
                                // The gift is looked up by the item name the server echoed back,
                                // so it stays null when profiles is missing or the name is not in
                                // the cache. toSendException then receives that null.
                                gifts = GiftCache.getInstance().getGiftByName(profiles.getItemName());
                            }
                            SendException sendException = GiftConstants.toSendException(sendResult.getResult(), gifts);
                            // Emitting an error rather than throwing routes the failure to the
                            // observer's onError, where the SendException is passed on as is.
                            observable = Observable.error(sendException);
                        } else {
                            observable = Observable.just(sendResult);
                        }
                        return observable;
                    }
                });
    }

    @Override
    public DefaultResultObserver<SendResult> createObserver(final RoomMessageReq request, final GiftSendCallback callback) {
        return new DefaultResultObserver<SendResult>() {
            @Override
            public void onNext(SendResult sendResult) {
                super.onNext(sendResult);
                // The callback is dereferenced here without the null check that onError makes, so
                // a successful send requires a non-null callback.
                if (sendResult != null) {
                    callback.onSendSuccess(null, sendResult);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                SendException sendException = null;
                if (callback != null) {
                    if (throwable != null && throwable instanceof SendException) {
                        sendException = (SendException) throwable;
                    } else {
                        // Errors that are not a SendException, such as transport or parsing
                        // failures, all collapse to SendException(4). When callback is null the
                        // error is only passed to the base observer.
                        sendException = new SendException(4);
                    }
                    callback.onSendGiftFail(sendException);
                }
            }
        };
    }

}
