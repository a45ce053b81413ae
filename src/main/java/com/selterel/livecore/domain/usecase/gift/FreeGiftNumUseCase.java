/*
 * Looks up a free count for the gift in a GiftReq by the gift's name. It parses the returned
 * string as a JSON array and stores the first element on that same Gifts object, which then goes
 * to GiftCallback.onGiftLoaded.
 */
package com.selterel.livecore.domain.usecase.gift;

import android.text.TextUtils;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.repository.GiftService;
import com.selterel.livecore.domain.usecase.callback.GiftCallback;
import com.selterel.livecore.domain.usecase.req.GiftReq;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.json.JSONArray;
import org.json.JSONException;

public class FreeGiftNumUseCase extends BasePresenter2<GiftService, GiftReq, GiftCallback, Gifts> {
    @Override
    public Observable<Gifts> fetch(final GiftReq req, GiftCallback callback) {
        return model.getGiftToken(req.getGift().getName())
                .map(new Function<String, Gifts>() {
                    @Override
                    public Gifts apply(String s) throws Exception {
                        Gifts gifts = req.getGift();
                        // An empty response, an empty array or malformed JSON leaves the free
                        // count unchanged, and the gift is still returned; a JSONException is only
                        // printed.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONArray array = new JSONArray(s);
                                if (array != null && array.length() > 0) {
                                    gifts.setFreeGiftNum((int) array.get(0));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return gifts;
                    }
                });
    }

    @Override
    public DefaultResultObserver<Gifts> createObserver(GiftReq req, final GiftCallback callback) {
        return new DefaultResultObserver<Gifts>(){
            @Override
            public void onNext(Gifts gifts) {
                super.onNext(gifts);
                // callback is used without a null check here, so it must be non-null. On error,
                // onGiftLoaded receives null instead of a gift.
                callback.onGiftLoaded(gifts);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onGiftLoaded(null);
            }
        };
    }
}
