/*
 * Runs a paged search of home tab streams and passes each page to a SearchCallback. search
 * requests one page using the SearchReqParameter values. It drops streams without a room id, rooms
 * in the stored follow id map, rooms already returned and rooms SearchKeywordFilter flags, then
 * marks suipai streams. The seen-room set and hasMore live on the instance, so pages of one search
 * share them, and the subscriber reports hasMore with each page.
 */
package com.selterel.basedomain.biz.stream;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.entity.SearchReqParameter;
import com.selterel.basedomain.entity.clean.HomeStream;
import com.selterel.basedomain.entity.clean.HomeTabData;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class SearchUseCase extends BaseUseCase {

    /**
     * Reloaded from the shared store on each page, so a follow map saved between pages takes
     * effect on the next one.
     */
    private HashMap<String,Boolean> followRoomIds;
    /**
     * Room ids already returned; they are kept across pages so a room found on two pages is shown
     * once.
     */
    private Map<String,String> seenRoomIds = new HashMap<>();
    /**
     * Set from the raw page size, before any filtering.
     */
    private boolean hasMore = true;

    @Inject
    public SearchUseCase(HomeService dataRepository) {
        super(dataRepository);
    }

    public Observable<List<Stream>> search(final SearchReqParameter req,
                                 final SearchUseCase.SearchCallback callback) {
        return ((HomeService) dataRepository)
                .getHomeTab(req.getType(), req.getHreftype(), req.getHreftarget(), req.getStartIndex(), req.getMaxResults(), req.getSortby())
                .map(new Func1<HomeTabData, List<Stream>>() {
                    @Override
                    public List<Stream> call(HomeTabData homeTabData) {
                        // Read on each page; if the follow tab has not been saved yet, no room is
                        // treated as followed.
                        followRoomIds = (HashMap<String, Boolean>) ((HomeService) dataRepository).getSharedStore().get("key_tab_follow_roomid");
                        if (followRoomIds == null) {
                            followRoomIds = new HashMap<>();
                        }
                        // The seen set is cleared only when a page starts at index 30; any other
                        // start index, including 0, keeps ids from earlier pages.
                        if(req.getStartIndex() == 30){
                            seenRoomIds.clear();
                        }
                        // Only the first item's streams are used; a null or empty tab becomes an
                        // empty list.
                        return homeTabData != null && homeTabData.getItems() != null && homeTabData.getItems().size() > 0
                                ? homeTabData.getItems().get(0).getStreams() : new ArrayList<Stream>();
                    }
                })
                .flatMap(new Func1<List<Stream>, Observable<Stream>>() {
                    @Override
                    public Observable<Stream> call(List<Stream> streams) {
                        // Counts streams before filtering: a page of 30 sets hasMore true even if
                        // filtering later leaves fewer, while a page of 12 sets it false.
                        hasMore = streams.size() >= 30;
                        return Observable.from(streams);
                    }
                })
                .filter(new Func1<Stream, Boolean>() {
                    @Override
                    public Boolean call(Stream stream) {
                        // Keeps a stream only if its room id is neither followed nor seen, and
                        // adds a kept id to the seen set at once, so a later duplicate in the same
                        // page is also dropped. Example: rooms A, A, B with B followed keep only
                        // the first A.
                        String roomId;
                        if(stream == null || stream.getRoom() == null){
                            return false;
                        } else {
                            roomId = stream.getRoom().getId();
                            if (roomId == null) {
                                return false;
                            }
                        }
                        if (!followRoomIds.containsKey(roomId) && !seenRoomIds.containsKey(roomId)) {
                            seenRoomIds.put(roomId,roomId);
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .toList()
                .map(new Func1<List<Stream>, List<Stream>>() {
                    @Override
                    public List<Stream> call(List<Stream> streams) {
                        // Keyword filtering runs after the seen set is updated, so a flagged room
                        // is still marked as seen and stays hidden on later pages.
                        List<Stream> dst = new ArrayList<>();
                        for(Stream s:streams){
                            if(s.getRoom()!=null && s.getRoom().getId()!=null) {
                                if (SearchKeywordFilter.isFiltered(s.getRoom().getId())) continue;
                                dst.add(s);
                            }
                        }
                        return dst;
                    }
                })
                .map(new Func1<List<Stream>, List<Stream>>() {
                    @Override
                    public List<Stream> call(List<Stream> streamlist) {
                        //标示随拍
                        HashMap map = (HashMap)((HomeService)dataRepository).getSharedStore().get("suipai_id_map");
                        // Uses the same suipai lookup as the follow list: the shared store first,
                        // otherwise the cached comma-separated string split into keys mapped to
                        // true.
                        if(map == null) {
                            String ids = ((HomeService)dataRepository).getDataCache().getString("cache_suipai_id_map", "");
                            map = new HashMap();
                            String[] idarry = ids.split(",");
                            for(String id:idarry) {
                                map.put(id,true);
                            }
                        }
                        if(map!=null&&streamlist!=null && streamlist.size()>0) {
                            for (Stream stream :streamlist) {
                                // Streams without a game id keep their current suipai flag, and no
                                // sport flag is set here.
                                if(!ConnectivityUtils.isEmpty(stream)&&!ConnectivityUtils.isEmpty(stream.getGame())&& !ConnectivityUtils.isEmpty(stream.getGame().getId())) {
                                    stream.setSuipai(map.containsKey(stream.getGame().getId().toString()));
                                    Logger2.log("是否随拍---" + stream.isSuipai());
                                }

                            }
                        }
                        return streamlist;
                    }
                });
    }

    public Subscriber<List<Stream>> createSubscriber(final SearchReqParameter req,
                                                     final SearchUseCase.SearchCallback callback){
        // The callback also goes to the SafeSubscriber constructor, and each use of it below is
        // guarded against null.
        return new SafeSubscriber<List<Stream>>(callback) {

            @Override
            public void onSafeNext(List<Stream> streams) {
                super.onSafeNext(streams);
                handleStreams(streams);
            }

            @Override
            public void onSafeError(Throwable e) {
                // After the base handling, errors reach the callback as showError with false.
                super.onSafeError(e);
                if (callback != null) {
                    callback.showError(e, false);
                }
            }

            public void handleStreams(List<Stream> streams) {
                if (callback != null) {
                    // hasMore is read when the page arrives, so it matches the page just
                    // processed; streams go out with fromCache false.
                    callback.setHasMore(hasMore);
                    callback.showStreams(streams, false);
                }
            }
        };
    }


    public interface SearchCallback extends BaseCallback {
        void showError(Throwable e, boolean cachedSuccess);

        void showStreams(List<Stream> streams, boolean fromCache);

        void setHasMore(boolean hasMore);
    }


    /**
     * Casts the generic arguments; a request that is not a SearchReqParameter, or a callback of
     * another type, fails with ClassCastException.
     */
    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return search((SearchReqParameter) req, (SearchCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createSubscriber((SearchReqParameter) req, (SearchCallback) callback);
    }
}
