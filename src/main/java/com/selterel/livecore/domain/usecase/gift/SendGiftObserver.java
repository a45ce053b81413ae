/*
 * Observer for SendGiftUseCase that forwards one send outcome to a GiftSendCallback. Unlike the
 * batch and bag observers, it passes the original RoomItemReq to onSendSuccess, so the callback
 * knows which gift request succeeded. Every error reaches onSendGiftFail as a SendException.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.utils.log.Logger2;

class SendGiftObserver extends DefaultResultObserver<SendResult> {
    final SendGiftUseCase sendGiftUseCase;
    final GiftSendCallback callback;
    /**
     * The request given to fetch is kept so that onNext can hand it back to the callback alongside
     * the result.
     */
    final RoomItemReq request;

    SendGiftObserver(SendGiftUseCase sendGiftUseCase, GiftSendCallback callback, RoomItemReq request) {
        this.sendGiftUseCase = sendGiftUseCase;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onNext(SendResult sendResult) {
        super.onNext(sendResult);
        if (sendResult != null) {
            // Each successful result is logged at error level before the callback runs.
            Logger2.e("SendGiftUseCase:" + sendResult.toString());
            // callback is used here without a null check, unlike in onError.
            callback.onSendSuccess(request, sendResult);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        SendException sendException = null;
        if (callback != null) {
            // A SendException from SendGiftUseCase's mapping, such as one built by
            // createSendException, is passed through unchanged. Any other throwable becomes
            // SendException(4).
            if (throwable != null && throwable instanceof SendException) {
                sendException = (SendException) throwable;
            } else {
                sendException = new SendException(4);
            }
            callback.onSendGiftFail(sendException);
        }
    }

}
