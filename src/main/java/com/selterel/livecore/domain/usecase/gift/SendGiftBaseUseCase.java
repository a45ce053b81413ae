/*
 * Sends a batch gift message through GiftService and reports the outcome to a GiftSendCallback.
 * fetch builds the request stream and passes each response through SendResultMapper, which turns
 * non-success responses into SendException errors. createObserver delivers successes via
 * onSendSuccess with a null request and maps every error to a SendException for onSendGiftFail.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.repository.GiftService;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.domain.usecase.req.RoomMessageReq;

import io.reactivex.Observable;

public class SendGiftBaseUseCase extends BasePresenter2<GiftService, RoomMessageReq, GiftSendCallback, SendResult> {

    @Override
    public Observable<SendResult> fetch(final RoomMessageReq request, final GiftSendCallback callback) {
        // The third argument is passed as null. Response checking is delegated to
        // SendResultMapper, which treats result 1 with profiles present as success.
        return model.sendGiftBatch(request.getRoomId(), request.getContent(), null)
                .flatMap(new SendResultMapper(this));
    }

    @Override
    public DefaultResultObserver<SendResult> createObserver(final RoomMessageReq request, final GiftSendCallback callback) {
        return new DefaultResultObserver<SendResult>() {
            @Override
            public void onNext(SendResult sendResult) {
                super.onNext(sendResult);
                if (sendResult != null) {
                    callback.onSendSuccess(null, sendResult);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                SendException sendException = null;
                if (callback != null) {
                    // A SendException built by the mapper is forwarded unchanged. Any other error,
                    // such as a network failure, is reported as SendException(4).
                    if (throwable != null && throwable instanceof SendException) {
                        sendException = (SendException) throwable;
                    } else {
                        sendException = new SendException(4);
                    }
                    callback.onSendGiftFail(sendException);
                }
            }
        };
    }


}
