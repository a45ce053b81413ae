/*
 * Loads one page of live streams for a game and wraps it in a DiscoverTabData for a callback.
 * fetchStreams calls the home service with the request's sort, start index, size and game. It
 * gathers every stream the service emits into a single list and wraps that list in a Streams
 * object inside the DiscoverTabData. getLiveRoomList then passes only results whose item list is
 * present. The subscriber from createLiveRoomSubscriber hands the result to onRoomList or the
 * error to onLoadFailed.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.entity.clean.DiscoverTabData;
import com.selterel.basedomain.entity.clean.Streams;
import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LiveRoomListUseCase extends BaseUseCase {

    @Inject
    public LiveRoomListUseCase(HomeService dataRepository) {
        super(dataRepository);
    }

    /**
     * Request values are passed to the service unchanged, except that startIndex is sent as text.
     */
    public static class LiveRoomListReq extends BaseReqParameter {
        private String sortBy;
        private int maxResults;
        private int startIndex;
        private String game;

        public LiveRoomListReq(String sortBy, int maxResults, int startIndex, String game) {
            this.sortBy = sortBy;
            this.maxResults = maxResults;
            this.startIndex = startIndex;
            this.game = game;
        }

        public String getGame() {
            return game;
        }

        public int getMaxResults() {
            return maxResults;
        }

        public String getSortBy() {
            return sortBy;
        }

        public int getStartIndex() {
            return startIndex;
        }
    }



    public interface LiveRoomListCallback extends BaseCallback {
        void onRoomList(DiscoverTabData roomList);

        void onLoadFailed(Throwable e);
    }

    private Observable<DiscoverTabData> fetchStreams(LiveRoomListReq params) {
        // The first two arguments are fixed as "" and "0". startIndex is sent as decimal text, so
        // 20 becomes "20", and maxResults is boxed as an Integer.
        return ((HomeService) dataRepository).getSuipaiStreams("", "0", params.getGame(), String.valueOf(params.getStartIndex()), Integer.valueOf(params.getMaxResults()), params.getSortBy())
                .flatMap(new Func1<List<SuipaiStream>, Observable<SuipaiStream>>() {
                    @Override
                    public Observable<SuipaiStream> call(List<SuipaiStream> suipaiStreamList) {
                        // flatMap followed by toList merges every list the service emits into one
                        // list, which is emitted only once the service completes. A source that
                        // completes without a list yields one empty list. A failure skips the
                        // result and goes to onError.
                        return Observable.from(suipaiStreamList);
                    }
                })
                .toList()
                .map(new Func1<List<SuipaiStream>, DiscoverTabData>() {
                    @Override
                    public DiscoverTabData call(List<SuipaiStream> suipaiStreamList) {
                        // A new DiscoverTabData and Streams are built around each collected list.
                        DiscoverTabData discoverTabData = new DiscoverTabData();
                        Streams streams = new Streams();
                        streams.setItems(suipaiStreamList);
                        discoverTabData.setStreams(streams);
                        return discoverTabData;
                    }
                });
    }

    public Observable<DiscoverTabData> getLiveRoomList(LiveRoomListReq params, LiveRoomListUseCase.LiveRoomListCallback liveListCallback) {
        return fetchStreams(params).filter(new Func1<DiscoverTabData, Boolean>() {
            @Override
            public Boolean call(DiscoverTabData discoverTabData) {
                // An empty item list still passes; only a missing wrapper, streams object or item
                // list is dropped.
                return discoverTabData != null && discoverTabData.getStreams() != null && discoverTabData.getStreams().getItems() != null;
            }
        });
    }

    public Subscriber<DiscoverTabData> createLiveRoomSubscriber(LiveRoomListReq params, final LiveRoomListCallback liveListCallback) {
        Subscriber<DiscoverTabData> tSubscriber = new SafeSubscriber<DiscoverTabData>() {
            @Override
            public void onSafeNext(DiscoverTabData roomList) {
                super.onSafeNext(roomList);
                if (liveListCallback != null) {
                    liveListCallback.onRoomList(roomList);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                // The error is printed and then passed to onLoadFailed if a callback exists; with
                // no callback it is only printed.
                e.printStackTrace();
                if (liveListCallback != null) {
                    liveListCallback.onLoadFailed(e);
                }
            }
        };

        return tSubscriber;
    }


    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // The request and callback are cast, so passing any other types throws ClassCastException.
        return getLiveRoomList((LiveRoomListReq) reqParameter, (LiveRoomListCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createLiveRoomSubscriber((LiveRoomListReq) reqParameter, (LiveRoomListCallback) callback);
    }
}
