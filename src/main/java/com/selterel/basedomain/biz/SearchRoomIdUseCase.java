/*
 * Fetches room id entities for a domain string from RoomActService and reports either the list or
 * the error to a SearchRoomIdCallback. Each report carries the request's reload flag. The build
 * hooks cast their arguments and delegate to searchRoomIds, which forwards only domains. They also
 * delegate to createSearchRoomIdSubscriber, which reads the flag from the same request object.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomActService;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class SearchRoomIdUseCase extends BaseUseCase {

    @Inject
    public SearchRoomIdUseCase(RoomActService dataRepository) {
        super(dataRepository);
    }

    public Observable<List<RoomIdEntity>> searchRoomIds(final SearchRoomIdsParam searchRoomIdsParam,
                                                        final SearchRoomIdCallback searchRoomIdCallback) {
        // domains is a public field with no constructor to set it, so it must be assigned before
        // the use case runs; the service receives it as is.
        return ((RoomActService) dataRepository).getRoomIds(searchRoomIdsParam.domains);
    }

    public Subscriber<List<RoomIdEntity>> createSearchRoomIdSubscriber(final SearchRoomIdsParam searchRoomIdsParam,
                                                                       final SearchRoomIdCallback searchRoomIdCallback) {
        // SafeSubscriber is built without the callback here, and the overrides below do not call
        // the superclass versions of onSafeNext or onSafeError.
        return new SafeSubscriber<List<RoomIdEntity>>() {

            @Override
            public void onSafeNext(List<RoomIdEntity> roomIdEntities) {
                if (searchRoomIdCallback != null) {
                    // mIsReload is read when the result arrives, not when the stream was built, so
                    // changing it on the request in between changes what is reported.
                    searchRoomIdCallback.onSearchResult(roomIdEntities, searchRoomIdsParam.mIsReload);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (searchRoomIdCallback != null) {
                    searchRoomIdCallback.onSearchError(e, searchRoomIdsParam.mIsReload);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return searchRoomIds((SearchRoomIdsParam) req, (SearchRoomIdCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createSearchRoomIdSubscriber((SearchRoomIdsParam) req, (SearchRoomIdCallback) callback);
    }

    public interface SearchRoomIdCallback extends BaseCallback {

        void onSearchResult(List<RoomIdEntity> roomIdEntities, boolean isReload);

        void onSearchError(Throwable error, boolean isReload);
    }

    public static class SearchRoomIdsParam extends BaseReqParameter {

        public String domains;
    }
}
