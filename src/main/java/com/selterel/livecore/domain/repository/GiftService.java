package com.selterel.livecore.domain.repository;

import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livearch.presenter2.Presenter;

import io.reactivex.k;

import java.util.List;

/**
 * Gift listing, token, sending and stock calls. Most arguments are passed as untyped Object.
 */
public interface GiftService extends Presenter {
    k<GatherGifts> getGatheredGifts(String key, int type);
    k<String> getGiftToken(String anchorId);
    k<SendResult> sendBagGift(Object requestBody, Object gift, Object roomLiveState);
    k<SendResult> sendGift(Object glide, int count, Object gift, boolean combine, Object anchor, Object room, Object token, String anchorId, String kind, int from);
    k<SendResult> sendGiftBatch(Object requestBody, Object gift, Object roomLiveState);
    k<List<Stock>> getStocks();
}
