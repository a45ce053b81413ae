/*
 * Loads a live room's gift configuration and reports each gift-related result as a GiftArgs value
 * on one LiveData that screens subscribe to through observeEvents. loadRoomGifts zips the cached
 * gift fetch with the room info JSON, parses the JSON into room gift sets, picks the one whose
 * time window holds the current time (or the default one), and posts it. The free gift, stock
 * list, combo gifts and send results come from separate use cases; all but the send result also go
 * out through postEvent. loadRoomGifts resets roomGiftsArray, freeGift and stockGifts, which
 * getCurrentRoomGifts then reads and updates.
 */
package com.selterel.livecore.gift;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.selterel.livearch.core.ServiceLocator;
import com.selterel.livearch.rx.IoMainTransformer;
import com.selterel.livearch.presenter3.BaseParams;
import com.selterel.livearch.viewmodel.BaseMultiViewModel;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.entity.gift.TabGifts;
import com.selterel.livecore.domain.repository.MiscService;
import com.selterel.livecore.domain.usecase.callback.GiftCallback;
import com.selterel.livecore.domain.usecase.callback.GiftSendCallback;
import com.selterel.livecore.domain.usecase.callback.GiftsCallback;
import com.selterel.livecore.domain.usecase.callback.GiftsListCallback;
import com.selterel.livecore.domain.usecase.gift.CachedGiftsUseCase;
import com.selterel.livecore.domain.usecase.gift.FreeGiftNumUseCase;
import com.selterel.livecore.domain.usecase.gift.GiftParser;
import com.selterel.livecore.domain.usecase.gift.PolymerGiftsUseCase;
import com.selterel.livecore.domain.usecase.gift.SendGiftUseCase;
import com.selterel.livecore.domain.usecase.gift.StockGiftsUseCase;
import com.selterel.livecore.domain.usecase.req.BooleanFlagsReq;
import com.selterel.livecore.domain.usecase.req.GatherInfoReq;
import com.selterel.livecore.domain.usecase.req.GiftReq;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.tga.data.DataManager;
import com.selterel.utils.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * des 加载房间中所需配置项
 * 比如房间礼物列表
 */

public class GetRoomItemConfigs extends BaseMultiViewModel {

    private MiscService roomInfoRepo;
    private CachedGiftsUseCase giftsUseCase;
    private FreeGiftNumUseCase freeGiftUseCase;
    /**
     * Free gift as returned by freeGiftUseCase; getCurrentRoomGifts puts it in place of a parsed
     * free gift that has the same name.
     */
    private Gifts freeGift;
    private SendGiftUseCase sendGiftUseCase;
    private StockGiftsUseCase giftListUseCase;
    private PolymerGiftsUseCase comboUseCase;
    private MutableLiveData<GiftArgs> eventData;
    private Disposable configDisposable;
    /**
     * Parsed gift sets keyed by integer: key 0 is the default set and keys from 1 upward are
     * checked against their time windows.
     */
    private SparseArray<RoomGifts> roomGiftsArray;
    /**
     * False from the start of loadRoomGifts until that load fails or completes.
     */
    private boolean loadFinished = false;
    /**
     * Single list shared with every stock tab that getCurrentRoomGifts adds, so clearing it also
     * empties a tab that was attached earlier.
     */
    private List<Gifts> stockGifts;

    public GetRoomItemConfigs() {
        eventData = new MutableLiveData<>();
        roomInfoRepo = ServiceLocator.getInstance().getService(MiscService.class);
        giftsUseCase = new CachedGiftsUseCase();
        freeGiftUseCase = new FreeGiftNumUseCase();
        sendGiftUseCase = new SendGiftUseCase();
        giftListUseCase = new StockGiftsUseCase();
        comboUseCase = new PolymerGiftsUseCase();
        // The five use cases are handed to addCleanables so the base view model holds them
        // alongside its disposables.
        addCleanables(giftsUseCase, freeGiftUseCase, sendGiftUseCase, giftListUseCase, comboUseCase);
    }

    /**
     * Both flags are set on the request. Any error becomes an empty stream, and since zip needs
     * one item from each source, the zip then completes with no item and the room load treats
     * that as a failure.
     */
    public Observable<SparseArray<Gifts>> fetchGifts() {
        BooleanFlagsReq req = new BooleanFlagsReq();
        req.setFirstFlag(true);
        req.setSecondFlag(true);
        // The second argument is passed as null; only the request flags shape the call.
        return giftsUseCase.fetch(req, null)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SparseArray<Gifts>>>() {
                    @Override
                    public ObservableSource<? extends SparseArray<Gifts>> apply(
                            Throwable throwable) throws Exception {
                        return Observable.empty();
                    }
                });
    }

    /**
     * Errors become an empty stream, so a failed info fetch leaves the zip empty and the room load
     * then reports failure through its error handler.
     */
    public Observable<String> loadRoomInfo(Object t) {
        return roomInfoRepo.fetchInfo(t)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        return Observable.empty();
                    }
                });
    }

    /**
     * Returns the first run of 2 to 13 digits, with an optional leading minus, or null. For
     * "t=1234567890123x" it returns "1234567890123". A 14-digit run yields only its first 13
     * digits, because the match is greedy but capped. A single digit such as "5" gives null. A
     * null input makes matcher throw, which is caught here and also gives null.
     */
    public static String extractNumber(final String str) {
        try {
            Pattern p = Pattern.compile("-?\\d{2,13}");
            Matcher m = p.matcher(str);
            if (m.find()) {
                return m.group();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If context is null the call returns without registering, so the callback never fires.
     */
    public void observeEvents(Context context, ResultCallback<GiftArgs> callback) {
        if (context == null || eventData == null) {
            return;
        }
        observe(context, eventData, callback);
    }


    public void setFreeGift(Gifts freeGift) {
        if (freeGift == null) {
            return;
        }
        // The resolved gift arrives asynchronously, so it can be stored after getCurrentRoomGifts
        // has already run for the current load.
        freeGiftUseCase.bind(new GiftReq(freeGift), new GiftCallback() {
            @Override
            public void onGiftLoaded(Gifts gift) {
                GetRoomItemConfigs.this.freeGift = gift;
                postEvent(GiftArgs.Companion.createFreeGiftArgs(GetRoomItemConfigs.this.freeGift));
            }
        });
    }

    public void sendGift(RoomItemReq req, final GiftSendCallback callback) {
        // The caller's callback is wrapped so a null callback is accepted; each event is forwarded
        // unchanged when it is present.
        sendGiftUseCase.bind(req, new GiftSendCallback() {
            @Override
            public void addComboByIOThread(int len) {
                if (callback != null) {
                    callback.addComboByIOThread(len);
                }
            }

            @Override
            public void onSendGiftFail(SendException e) {
                if (callback != null) {
                    callback.onSendGiftFail(e);
                }
            }

            @Override
            public void onSendSuccess(RoomItemReq req, SendResult result) {
                if (callback != null) {
                    callback.onSendSuccess(req, result);
                }
            }
        });
    }

    /**
     * LiveData.setValue must run on the main thread. value must be non-null because the log line
     * reads its type.
     */
    public void postEvent(GiftArgs value) {
        if (eventData != null) {
            eventData.setValue(value);
        }
        Logger2.debug(">>>pp>postEventValue-----eventData:" + value.getType());
    }


    public void loadRoomGifts(String roomId) {
        // State from any earlier room is reset before the new load, so getCurrentRoomGifts cannot
        // mix data from two rooms.
        loadFinished = false;
        roomGiftsArray = null;
        freeGift = null;
        // The list is cleared in place rather than replaced, so a stock tab attached during the
        // previous load sees it empty too.
        if (stockGifts != null) {
            stockGifts.clear();
        }
        // The previous load is disposed so a late result for the old room cannot overwrite the new
        // one.
        if (configDisposable != null && !configDisposable.isDisposed()) {
            configDisposable.dispose();
        }
        // zip emits only when both sources emit. If either one fails, it is turned into an empty
        // stream, the chain reaches the switchIfEmpty error, and the error handler below posts an
        // empty RoomGifts.
        configDisposable = Observable.zip(fetchGifts()
                , loadRoomInfo(roomId), new BiFunction<SparseArray<Gifts>, String, SparseArray<RoomGifts>>() {

                    @Override
                    public SparseArray<RoomGifts> apply(SparseArray<Gifts> gifts
                            , String infoJson) throws Exception {
                        Log.e("ppp", "BiFunction");
                        // The gifts argument is not used; the fetch only gates the zip, and the
                        // result comes wholly from the room info JSON.
                        return GiftParser.parseRoomGifts(infoJson);
                    }
                }).map(new Function<SparseArray<RoomGifts>, RoomGifts>() {
                    @Override
                    public RoomGifts apply(SparseArray<RoomGifts> nullableGifts) throws Exception {
                        // A null parse keeps roomGiftsArray, which was set to null at the start of
                        // this load, so getCurrentRoomGifts returns null and an empty RoomGifts is
                        // passed on.
                        if (nullableGifts != null) {
                            roomGiftsArray = nullableGifts;
                        }
                        RoomGifts roomGifts = getCurrentRoomGifts();
                        if (roomGifts == null) {
                            return new RoomGifts();
                        }
                        return roomGifts;
                    }
                })
                .doOnNext(new Consumer<RoomGifts>() {
                    @Override
                    public void accept(RoomGifts gifts) throws Exception {
                        //当前房间所有礼物及其限制每个礼物配置
                        if (gifts.getFreeGift() != null) {
                            // setFreeGift resolves the free gift separately and posts its own
                            // free-gift event when it loads.
                            setFreeGift(gifts.getFreeGift());
                        }
                    }
                })
                .switchIfEmpty(Observable.<RoomGifts>error(new NoSuchElementException("room config empty")))
                .compose(new IoMainTransformer<RoomGifts>())
                .subscribe(new Consumer<RoomGifts>() {
                    @Override
                    public void accept(RoomGifts gifts) throws Exception {
                        //当前房间所有礼物及其限制每个礼物配置
                        if (gifts.getTabItems() != null) {
                            // A set with no tab list posts nothing; loadFinished is still set by
                            // the completion action.
                            postEvent(GiftArgs.Companion.createRoomGiftsArgs(gifts));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This handler also runs when the zip was empty, and it posts an empty
                        // RoomGifts so observers always receive a room-gifts result.
                        loadFinished = true;
                        postEvent(GiftArgs.Companion.createRoomGiftsArgs(new RoomGifts()));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after a successful emission, so loadFinished turns true only once
                        // the room-gifts event has been posted.
                        loadFinished = true;
                    }
                });
        // The disposable is registered with the base view model in addition to being kept in
        // configDisposable for the next reload.
        addDisposable(configDisposable);
    }

    public void loadComboGifts(List<Gifts> gifts, int roomId) {
        // Only an ArrayList is forwarded; any other List implementation is ignored without an
        // event. Errors from the combo use case are dropped.
        if (gifts instanceof ArrayList) {
            comboUseCase.bind(new GatherInfoReq(((ArrayList) gifts), roomId), new GiftsCallback() {
                @Override
                public void onGiftsLoaded(List<Gifts> gifts) {
                    postEvent(GiftArgs.Companion.createPolymerGiftArgs(gifts));
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }

    public boolean isLoadFinished() {
        return loadFinished;
    }

    /**
     * Scans keys 1 to size()-1, so it treats the parsed keys as 0..n-1. It returns the first set
     * whose window satisfies startTime <= now < endTime, and otherwise the set at key 0. For
     * example, a start of 1000 and an end of 2000 with a time of 1500 selects that set, while a
     * time of exactly 2000 does not.
     */
    public RoomGifts getCurrentRoomGifts() {
        if (roomGiftsArray == null || roomGiftsArray.size() == 0) {
            return null;
        }
        RoomGifts roomGifts = null;
        Long time = Calendar.getInstance().getTimeInMillis();
        //第一个是默认礼物
        int gLength = roomGiftsArray.size();
        for (int i = 1; i < gLength; i++) {
            roomGifts = roomGiftsArray.get(i);
            if (roomGifts == null) {
                continue;
            }
            // If either time fails to parse, the value stays 0. An end of 0 can never be after the
            // current time, so that set is skipped.
            long startTime = 0L;
            long endTime = 0L;
            try {
                startTime = Long.parseLong(extractNumber((roomGifts.getStartTime())));
                endTime = Long.parseLong(extractNumber(roomGifts.getEndTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (startTime <= time && time < endTime) {
                break;
            } else {
                roomGifts = null;
            }
        }
        if (roomGifts == null) {
            if (roomGiftsArray.size() >= 1) {
                roomGifts = roomGiftsArray.get(0);
            }
        }
        // Swaps in the free gift object loaded by setFreeGift when the names match, so the
        // returned set carries that object instead of the parsed copy.
        if (roomGifts != null && freeGift != null && roomGifts.getFreeGift() != null
                && freeGift.getName() != null && roomGifts.getFreeGift().getName() != null) {
            if (freeGift.getName().equals(roomGifts.getFreeGift().getName())) {
                roomGifts.setFreeGift(freeGift);
            }
        }
        // For a logged-in account only one stock tab is added. The isStock check stops a repeat
        // call from appending a second tab to the same cached RoomGifts object.
        if (DataManager.instance().getAccountCache().isLogin()) {//增加库存
            boolean tabHasStock = false;
            if (roomGifts != null && roomGifts.getTabItems() != null) {
                for (TabGifts tab : roomGifts.getTabItems()) {
                    if (tab.isStock()) {
                        tabHasStock = true;
                        break;
                    }
                }
            }
            if (!tabHasStock && roomGifts != null && roomGifts.getTabItems() != null) {
                TabGifts stockTab = new TabGifts();
                stockTab.setName("库存");
                // Created once and then reused, so each stock tab points at the same list that
                // loadRoomGifts clears.
                if (stockGifts == null) {
                    stockGifts = new ArrayList<>();
                }
                stockTab.setGifts(stockGifts);
                // Only reached when roomGifts and its tab list are non-null.
                roomGifts.getTabItems().add(stockTab);
            }
        }

        return roomGifts;
    }

    public void loadGiftList() {
        // The loaded stock list is posted as a stock-list event; error messages are dropped
        // without an event.
        giftListUseCase.bind(new BaseParams(), new GiftsListCallback() {
            @Override
            public void onGiftsLoaded(List<Gifts> gifts) {
                postEvent(GiftArgs.Companion.createStockListArgs(gifts));
            }

            @Override
            public void onErrorMessage(String e) {

            }
        });
    }

}
