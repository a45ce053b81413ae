/*
 * Fetches the room list from HomeService and, before it reaches the subscriber, passes its rooms
 * to SearchKeywordFilter.setFilterKeywords. buildObservable supplies the stream and
 * buildSubscriber its consumer for BaseUseCase.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.entity.clean.RoomList;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RoomListUseCase extends BaseUseCase<HomeService, BaseReqParameter, BaseCallback, RoomList> {

    @Inject
    public RoomListUseCase(HomeService dataRepository) {
        super(dataRepository);
    }

    @Override
    public Observable<RoomList> buildObservable(BaseReqParameter param, BaseCallback callback) {
        // map returns the same RoomList object it receives; it is used only for the side effect of
        // updating the filter keywords as each list passes through.
        return dataRepository.getRoomList()
                .map(new Func1<RoomList, RoomList>() {
                    public RoomList call(RoomList roomList) {
                        // A null list skips the filter step and is passed on as null.
                        if (null != roomList) {
                            SearchKeywordFilter.setFilterKeywords(roomList.getRooms());
                        }
                        return roomList;
                    }
                });
    }

    @Override
    public Subscriber<RoomList> buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        // Neither the request parameter nor the callback is used, so the emitted list goes only to
        // this plain SafeSubscriber.
        return new SafeSubscriber<>();
    }
}
