/*
 * Builds the list of gifts the user holds in stock. Each Stock from getStocks is matched by name
 * against GiftCache, and the clone of the matched gift is given the stock count. The observer
 * passes the list to onGiftsLoaded or an error text to onErrorMessage, with null checks on the
 * callback.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livearch.presenter3.BaseParams;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.domain.repository.GiftService;
import com.selterel.livecore.domain.usecase.callback.GiftsListCallback;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存礼物
 *
 */
public class StockGiftsUseCase extends BasePresenter2<GiftService, BaseParams, GiftsListCallback, List<Gifts>> {

    public StockGiftsUseCase() {
    }

    @Override
    public Observable<List<Gifts>> fetch(BaseParams req, GiftsListCallback callback) {
        return model.getStocks()
                .map(new Function<List<Stock>, List<Gifts>>() {
                    @Override
                    public List<Gifts> apply(
                            @NonNull List<Stock> stocks)
                            throws Exception {
                        List<Gifts> realStocks = new ArrayList<>();
                        for (Stock stock : stocks) {
                            // Null entries, entries without a name and counts of zero or less are
                            // skipped, as are stocks whose name is not in GiftCache. For example,
                            // A:3, B:0 and an uncached C:2 give one gift: A with stock 3.
                            if (stock == null || stock.getName() == null
                                    || stock.getCount() <= 0) {
                                continue;
                            }
                            Gifts localGift = GiftCache.getInstance()
                                    .getGiftByName(stock.getName());
                            if (localGift != null) {
                                // The stock count is set on the object returned by clone, not on
                                // the instance held by GiftCache.
                                Gifts copyGift = localGift.clone();
                                copyGift.setStockGiftNum(stock.getCount());
                                realStocks.add(copyGift);
                            }
                        }
                        return realStocks;
                    }
                });
    }

    @Override
    public DefaultResultObserver<List<Gifts>> createObserver(BaseParams req, final GiftsListCallback callback) {
        return new DefaultResultObserver<List<Gifts>>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null){
                    // The error is reported as its toString text, which holds the exception class
                    // name and, when present, its message.
                    callback.onErrorMessage(e.toString());
                }
            }

            @Override
            public void onNext(List<Gifts> giftses) {
                super.onNext(giftses);
                if(callback != null){
                    // The size test holds for every non-null list, so an empty list still reaches
                    // onGiftsLoaded; only a null value produces "data empty".
                    if (giftses != null && giftses.size() >= 0) {
                        callback.onGiftsLoaded(giftses);
                    } else {
                        callback.onErrorMessage("data empty");
                    }
                }
            }
        };
    }

}
