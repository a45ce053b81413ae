/*
 * RxJava flatMap step used by SendGiftBaseUseCase to turn a GiftService SendResult into either the
 * same result or an error stream. A response counts as success only when result is 1 and profiles
 * is present. Anything else becomes a SendException built by GiftConstants from the result code
 * and the cached gift named in the response.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.error.GiftConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class SendResultMapper implements Function<SendResult, ObservableSource<SendResult>> {
    /**
     * The use case is stored but apply never reads it. The mapping depends only on the response
     * and GiftCache.
     */
    final SendGiftBaseUseCase useCase;

    SendResultMapper(SendGiftBaseUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public ObservableSource<SendResult> apply(SendResult sendResult) throws Exception {
        Observable<SendResult> observable;
        // For example, result 1 with profiles passes through unchanged, while result 1 without
        // profiles, or any other result, becomes an error.
        if (1 != sendResult.getResult() || sendResult.getProfiles() == null) {
            SendResult.ProfilesEntity profiles = sendResult.getProfiles();
            Gifts gifts = null;
            if (profiles != null) {
                // The gift stays null when profiles is missing or the cache has no gift with that
                // item name, and it is passed to toSendException either way.
                gifts = GiftCache.getInstance().getGiftByName(profiles.getItemName());
            }
            SendException sendException = GiftConstants.toSendException(sendResult.getResult(), gifts);
            // Returning Observable.error instead of throwing sends the SendException to the
            // observer's onError, which forwards it to the callback without changing it.
            observable = Observable.error(sendException);
        } else {
            observable = Observable.just(sendResult);
        }
        return observable;
    }
}
