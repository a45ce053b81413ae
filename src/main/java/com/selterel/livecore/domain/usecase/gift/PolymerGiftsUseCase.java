/*
 * Refreshes gathering progress for polymer gifts in a room. Each gift in the request's polymer
 * list that is a polymer and not yet complete gets its own getGatheredGifts call, and a successful
 * reply writes the polymer count and the actual count onto that same Gifts object. fetch exposes
 * this as a stream of updated gifts, whose observer here only delegates to the base class.
 * fetchPolymer runs the same per-gift pipeline itself, gathers the results into a list and
 * delivers the list, or an error, to a GiftsCallback on the Android main thread.
 */
package com.selterel.livecore.domain.usecase.gift;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.repository.GiftService;
import com.selterel.livecore.domain.usecase.callback.GiftsCallback;
import com.selterel.livecore.domain.usecase.req.GatherInfoReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class PolymerGiftsUseCase extends BasePresenter2<GiftService, GatherInfoReq, GiftsCallback, Gifts> {

    @Override
    public Observable<Gifts> fetch(final GatherInfoReq req,
                                                       GiftsCallback callback) {
        return
                Observable.fromIterable(req.getPolymerList())
                .filter(new Predicate<Gifts>() {
                    @Override
                    public boolean test(
                            @NonNull Gifts gifts) throws Exception {
                        // Gifts that are not polymer or are already complete are dropped before
                        // any request is made. With three polymer gifts of which one is complete,
                        // only two requests go out.
                        return gifts.isPolymer() && !gifts.isPolymerComplete();
                    }
                })
                .flatMap(new Function<Gifts, ObservableSource<Gifts>>() {
                    @Override
                    public ObservableSource<Gifts> apply(@NonNull final Gifts gifts)
                            throws Exception {
                        // flatMap merges the per-gift requests, so updated gifts can arrive in a
                        // different order than the polymer list.
                        String giftName = gifts.getName();
                        // The room id from the request is sent as the live id for every gift in
                        // the batch.
                        int liveId = req.getRoomId();
                        return model.getGatheredGifts(giftName, liveId)
                                .filter(new Predicate<GatherGifts>() {
                                    @Override
                                    public boolean test(@NonNull GatherGifts gatherGifts)
                                            throws Exception {
                                        // Replies with a non-zero code or no data are dropped
                                        // rather than treated as failures, so that gift simply
                                        // does not appear in the output.
                                        return gatherGifts.getCode() == 0
                                                && gatherGifts.getData() != null;
                                    }
                                })
                                .map(new Function<GatherGifts, Gifts>() {
                                    @Override
                                    public Gifts apply(
                                            @NonNull GatherGifts gatherGifts)
                                            throws Exception {
                                        if (gatherGifts.getData() == null) {
                                            return gifts;
                                        }
                                        // The counts are written onto the Gifts object taken from
                                        // the request list itself, so the caller's list reflects
                                        // the update even if the emissions are not consumed.
                                        gifts.setPolymerCount(
                                                gatherGifts.getData().getPolymerCount());
                                        gifts.setPolymerActualCount(
                                                gatherGifts.getData().getActualCount());
                                        return gifts;
                                    }
                                })
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Gifts>>() {
                                    @Override
                                    public ObservableSource<? extends Gifts> apply(
                                            @NonNull Throwable throwable)
                                            throws Exception {
                                        // Any error from the request or the mapping is replaced by
                                        // a Throwable with message "null", so the original cause
                                        // never reaches the observer. Inside the merged flatMap,
                                        // that error ends the whole stream.
                                        return Observable.error(new Throwable("null"));
                                    }
                                });
                    }
                });
    }

    @Override
    public DefaultResultObserver<Gifts> createObserver(GatherInfoReq req, GiftsCallback callback) {
        // The callback is not used on this path: results and errors reach only the base
        // DefaultResultObserver. fetchPolymer is the method that delivers them to a GiftsCallback.
        return new DefaultResultObserver<Gifts>(){
            @Override
            public void onNext(Gifts gifts) {
                super.onNext(gifts);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
    }

    /**
     * Same pipeline as fetch, but it collects everything into one list for the callback.
     * One failing gift fails the whole batch through onError.
     */
    public void fetchPolymer(final GatherInfoReq req, final GiftsCallback callback){
        // The subscription is registered through addDisposable. The requests run on the io
        // scheduler, and the callback is called on the Android main thread.
        addDisposable(
                Observable.fromIterable(req.getPolymerList())
                .filter(new Predicate<Gifts>() {
                    @Override
                    public boolean test(
                            @NonNull Gifts gifts) throws Exception {
                        return gifts.isPolymer() && !gifts.isPolymerComplete();
                    }
                })
                .flatMap(new Function<Gifts, ObservableSource<Gifts>>() {
                    @Override
                    public ObservableSource<Gifts> apply(@NonNull final Gifts gifts)
                            throws Exception {
                        String giftName = gifts.getName();
                        int liveId = req.getRoomId();
                        return model.getGatheredGifts(giftName, liveId)
                                .filter(new Predicate<GatherGifts>() {
                                    @Override
                                    public boolean test(@NonNull GatherGifts gatherGifts)
                                            throws Exception {
                                        return gatherGifts.getCode() == 0
                                                && gatherGifts.getData() != null;
                                    }
                                })
                                .map(new Function<GatherGifts, Gifts>() {
                                    @Override
                                    public Gifts apply(
                                            @NonNull GatherGifts gatherGifts)
                                            throws Exception {
                                        if (gatherGifts.getData() == null) {
                                            return gifts;
                                        }
                                        gifts.setPolymerCount(
                                                gatherGifts.getData().getPolymerCount());
                                        gifts.setPolymerActualCount(
                                                gatherGifts.getData().getActualCount());
                                        return gifts;
                                    }
                                })
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Gifts>>() {
                                    @Override
                                    public ObservableSource<? extends Gifts> apply(
                                            @NonNull Throwable throwable)
                                            throws Exception {
                                        return Observable.error(new Throwable("null"));
                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Gifts>>() {
                    @Override
                    public void accept(List<Gifts> data) throws Exception {
                        // toList emits once, after every request has finished. An empty polymer
                        // list, or one where every gift is filtered out, yields an empty list that
                        // still goes to onGiftsLoaded. For example, three polymer gifts, one
                        // complete and one whose reply has code 1, give a list holding one gift.
                        if(callback != null){
                            if (data != null){
                                callback.onGiftsLoaded(data);
                            }else {
                                callback.onError(new Throwable("null"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null){
                            // This receives the Throwable("null") from any failed per-gift
                            // request, because the real cause was replaced upstream.
                            callback.onError(throwable);
                        }
                    }
                })
        );

    }

}
