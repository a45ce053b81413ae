/*
 * Declares gift operations returned as RxJava Observables: gathered gifts by key and type, a gift
 * token for an anchor, bag, single and batch sends that yield SendResult, and a stock list. Many
 * parameters are typed Object, so the compiler does not check what callers pass for them.
 */
package com.selterel.livecore.domain.repository;

import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livearch.presenter.Presenter;

import io.reactivex.Observable;

import java.util.List;

public interface GiftService extends Presenter {
    Observable<GatherGifts> getGatheredGifts(String key, int type);
    Observable<String> getGiftToken(String anchorId);
    Observable<SendResult> sendBagGift(Object requestBody, Object gift, Object roomLiveState);
    Observable<SendResult> sendGift(Object glide, int count, Object gift, boolean combine, Object anchor, Object room, Object token, String anchorId, String kind, int from);
    Observable<SendResult> sendGiftBatch(Object requestBody, Object gift, Object roomLiveState);
    Observable<List<Stock>> getStocks();
}
