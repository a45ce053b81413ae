/*
 * Sends gifts and reads gift tokens, stock and gathered-gift data for the GiftService contract,
 * using the gift API host from getBaseUrl. The methods create a GiftApi through createService, or
 * through getApi which does the same, at the time of each call. Only sendGift reshapes its
 * response: it unwraps the BaseRiskBean into a SendResult that carries the server code. The other
 * methods return the API streams unchanged.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ApiUrls.Hosts;
import com.selterel.livearch.presenter2.BasePresenter2;
import com.selterel.livecore.data.net.api.GiftApi;
import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.domain.repository.GiftService;
import com.selterel.tga.data.entity.BaseRiskBean;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class GiftRepository extends BasePresenter2 implements GiftService {

    private GiftApi api;

    public GiftRepository() {
        api = createService(GiftApi.class);
    }

    /**
     * Creates a new GiftApi through createService on every call.
     */
    private GiftApi getApi() {
        return createService(GiftApi.class);
    }

    @Override
    public Observable<SendResult> sendGift(Object roomId, int giftId, Object Token, boolean isColor,
            Object giftNum, Object userId, Object combo, String other, String color, int tayId) {
        // The final argument passed to the API is the fixed value 2, not tayId; every other
        // parameter is forwarded in order.
        return getApi().sendGift(roomId, giftId, Token, isColor, giftNum, userId, combo, other,
                color, 2)
                .map(new Function<BaseRiskBean<SendResult>, SendResult>() {
                    @Override
                    public SendResult apply(@NonNull BaseRiskBean<SendResult> riskBean)
                            throws Exception {
                        // A response without data still reports its result code through an
                        // empty result.
                        SendResult result = riskBean.getData();
                        if (result == null) {
                            result = new SendResult();
                        }
                        // Unlike the envelope draws, the code is copied even onto an empty result,
                        // so a failure code still reaches subscribers. riskBean itself is not
                        // null-checked here.
                        result.setResult(riskBean.getCode());
                        return result;
                    }
                });
    }

    @Override
    public Observable<SendResult> sendGiftBatch(Object roomId, Object giftId, Object batchId) {
        // The caller supplies only the room, gift and batch; the literal "appbs", the integer 1
        // and the string "2" are fixed by this method.
        return createService(GiftApi.class).sendBulletScreenGift
                (roomId, "appbs", giftId, batchId, 1, "2");
    }

    @Override
    public Observable<String> getGiftToken(String userId) {
        return createService(GiftApi.class).getItemInventory(userId);
    }

    @Override
    public Observable<GatherGifts> getGatheredGifts(String token, int others) {
        return getApi().getPolymer(token, others);
    }

    @Override
    protected String getBaseUrl() {
        return Hosts.giftApi;
    }

    @Override
    public Observable<List<Stock>> getStocks() {
        return createService(GiftApi.class).getInventory();
    }

    @Override
    public Observable<SendResult> sendBagGift(Object roomId, Object bagId, Object giftId) {
        // The literal "shijiefeiping" and the integer 1 are fixed arguments; the caller supplies
        // only the room, bag and gift ids.
        return createService(GiftApi.class).sendFlashScreenGift(roomId, "shijiefeiping", bagId,
                giftId, 1);
    }
}
