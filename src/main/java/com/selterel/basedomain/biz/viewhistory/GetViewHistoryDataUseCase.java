package com.selterel.basedomain.biz.viewhistory;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.userlogin.OauthLoginUseCase;
import com.selterel.basedomain.common.AnchorEarningService;
import com.selterel.basedomain.common.LocalStorageService;
import com.selterel.basedomain.common.UserService;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.entity.clean.AnchorEarningIsLiveEntity;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.sdk.callback.ViewHistoryCallBack;
import com.selterel.tga.sdk.data.ViewHistoryData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 观看记录：the rooms watched lately, newest first, each marked live when the server says so. The
 * history is still answered when the live states cannot be had.
 */
public class GetViewHistoryDataUseCase extends BaseUseCase<UserService, GetViewHistoryDataUseCase.Req, ViewHistoryCallBack, ViewHistoryData> {
    private AnchorEarningService viewHistoryRepository;
    private LoadViewHistoryUseCase loadViewHistoryUseCase;

    @Inject
    public GetViewHistoryDataUseCase(LocalStorageService userRepository, UserService repository, AnchorEarningService viewHistoryRepository,
                                     LoadViewHistoryUseCase loadViewHistoryUseCase, OauthLoginUseCase oauthLoginUseCase) {
        super(repository);
        this.viewHistoryRepository = viewHistoryRepository;
        this.loadViewHistoryUseCase = loadViewHistoryUseCase;
    }

    @Override
    public Observable<ViewHistoryData> buildObservable(Req req, ViewHistoryCallBack callback) {
        // Items come out in the order loadViewHistory gives them. An error while loading reaches
        // onSafeError, unlike an error in the live lookup.
        return loadViewHistoryUseCase.loadViewHistory(req, null)
                .flatMap(new Func1<List<ViewHistory>, Observable<ViewHistoryData>>() {
                    @Override
                    public Observable<ViewHistoryData> call(final List<ViewHistory> histories) {
                        // An empty history skips the server call and answers with an empty item
                        // list.
                        if (histories.isEmpty()) {
                            return Observable.just(toData(histories, null));
                        }
                        // Room ids are joined with commas and no trailing comma. For example,
                        // rooms 101 and 202 give "101,202".
                        StringBuilder rooms = new StringBuilder();
                        for (ViewHistory history : histories) {
                            if (rooms.length() > 0) {
                                rooms.append(',');
                            }
                            rooms.append(history.getRoomId());
                        }
                        return viewHistoryRepository.getAnchorEarnings(rooms.toString())
                                .onErrorReturn(new Func1<Throwable, List<AnchorEarningIsLiveEntity>>() {
                                    @Override
                                    public List<AnchorEarningIsLiveEntity> call(Throwable throwable) {
                                        return null;
                                    }
                                })
                                .map(new Func1<List<AnchorEarningIsLiveEntity>, ViewHistoryData>() {
                                    @Override
                                    public ViewHistoryData call(List<AnchorEarningIsLiveEntity> states) {
                                        return toData(histories, states);
                                    }
                                });
                    }
                });
    }

    static ViewHistoryData toData(List<ViewHistory> histories, List<AnchorEarningIsLiveEntity> states) {
        // Holds the ids of live rooms only. Null entries and rooms that are not live are left out,
        // and duplicates collapse.
        Set<Long> liveRooms = new HashSet<>();
        if (states != null) {
            for (AnchorEarningIsLiveEntity state : states) {
                if (state != null && state.isLive()) {
                    // The id is boxed as Long. The lookup below finds a room only if
                    // history.getRoomId() also boxes to Long, because a Long never equals an
                    // Integer.
                    liveRooms.add((long) state.getRoomId());
                }
            }
        }
        List<ViewHistoryData.Items> items = new ArrayList<>();
        // One item per stored row, in the same order, including rows for the same room.
        for (ViewHistory history : histories) {
            ViewHistoryData.Items item = new ViewHistoryData.Items();
            item.setRoomId(history.getRoomId());
            item.setDomain(history.getRoomDomain());
            item.setRoomName(history.getRoomName());
            item.setRoomDesc(history.getRoomDesc());
            item.setRoomLogo(history.getRoomLogo());
            item.setLiveScreenPic(history.getLiveScreenPic());
            item.setGameId(history.getFeedGameId());
            item.setTime(history.getTime());
            item.setLive(liveRooms.contains(history.getRoomId()));
            items.add(item);
        }
        ViewHistoryData data = new ViewHistoryData();
        data.setItemsList(items);
        return data;
    }

    @Override
    public Subscriber<ViewHistoryData> buildSubscriber(Req req, final ViewHistoryCallBack callback) {
        return new SafeSubscriber<ViewHistoryData>() {
            @Override
            public void onSafeNext(ViewHistoryData data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    public static class Req extends BaseReqParameter {
    }
}
