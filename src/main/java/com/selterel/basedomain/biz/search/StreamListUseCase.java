/*
 * Loads the stream list of a discover tab through HomeService in pages and keeps paging state on
 * the instance between calls. For a reload, loadStreams picks fetchReloadStreams, which validates
 * the response, resets the set of seen room IDs and filters banners and keyword-flagged rooms.
 * Otherwise it picks fetchMoreStreams, which drops streams whose rooms were already seen and
 * returns a DiscoverTabData holding only streams. Both paths fill the lazily loaded ID maps
 * through initIdMaps, set the isSuipai/isSport flags and update hasMore, which the subscriber from
 * createStreamSubscriber passes to StreamListCallback before the data. A next-page load relies on
 * room IDs recorded by an earlier reload or by recordRoomIds.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.SearchReqParameter;
import com.selterel.basedomain.entity.clean.Banner;
import com.selterel.basedomain.entity.clean.DiscoverTabData;
import com.selterel.basedomain.entity.clean.Streams;
import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.f.ValidDataTransformer;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ConnectivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 发现频道下的播放列表查询
 */

public class StreamListUseCase extends BaseUseCase {

    /**
     * Starts true and becomes false after the first result is delivered to a non-null callback;
     * each reload reports its current value through onFirstPageChanged.
     */
    private boolean firstPage = true;
    /**
     * 已经成功加载出来的直播间roomId;
     */
    private Map<String, String> loadedRoomIds = new HashMap<>();
    /**
     * Keys are matched against game IDs to set isSuipai and isSport; both maps are filled once by
     * initIdMaps and then kept for the life of this instance.
     */
    private HashMap<String, Boolean> suipaiIdMap;
    private HashMap<String, Boolean> sportTypeIdMap;
    /**
     * Set from the raw page size before any filtering: 30 or more items means true, so a page of
     * 30 that loses 5 to filters still reports more.
     */
    private boolean hasMore = true;

    @Inject
    public StreamListUseCase(HomeService repository) {
        super(repository);
    }

    /**
     * For a reload the callback gets onFirstPageChanged and onHasMoreChanged(true) while the chain
     * is being built, before any data arrives; other requests send no early callbacks.
     */
    public Observable<DiscoverTabData> loadStreams(SearchReqParameter reqParameter,
                                                       StreamListCallback streamListCallback) {
        Observable<DiscoverTabData> observable;
        if (reqParameter.isReload()) {
            if (streamListCallback != null) {
                streamListCallback.onFirstPageChanged(firstPage);
                streamListCallback.onHasMoreChanged(true);
            }
            observable = fetchReloadStreams(reqParameter);
        } else {
            observable = fetchMoreStreams(reqParameter);
        }

        return observable;
    }

    private Observable<DiscoverTabData> fetchReloadStreams(SearchReqParameter reqParameter) {
        return ((HomeService)dataRepository).getDiscoverTab(reqParameter.getType(),
                reqParameter.getHreftype(), reqParameter.getHreftarget(), reqParameter.getStartIndex(),
                reqParameter.getMaxResults(), reqParameter.getSortby())
                .compose(new ValidDataTransformer<>(false, new ValidDataTransformer.Validator<DiscoverTabData>() {
                    @Override
                    public Boolean call(DiscoverTabData discoverTabData) {
                        return discoverTabData != null && discoverTabData.getStreams() != null
                                && discoverTabData.getStreams().getItems() != null;
                    }
                }))
                .doOnNext(new Action1<DiscoverTabData>() {
                    @Override
                    public void call(DiscoverTabData discoverTabData) {

                        hasMore = discoverTabData.getStreams().getItems().size() >= 30;

                        // A reload starts the seen-room set over. IDs are recorded here before the
                        // keyword filter in the map step, so a room dropped there still blocks
                        // that room on later pages.
                        loadedRoomIds.clear();
                        initIdMaps();
                        for (SuipaiStream tabItem : discoverTabData.getStreams().getItems()) {
                            //标记已加载的直播间
                            if (tabItem.getRoom() != null) {
                                String roomId = tabItem.getRoom().getId();
                                if (!loadedRoomIds.containsKey(roomId)) {
                                    loadedRoomIds.put(roomId, roomId);
                                }
                            }
                            //设置suipai 标记
                            if (tabItem.getGame() != null && !tabItem.isSuipai() && !tabItem.isSport() && !ConnectivityUtils.isEmpty(tabItem.getGame().getId())) {
                                String gameId = tabItem.getGame().getId().toString();
                                String[] ids = {gameId};
                                tabItem.setSuipai(allContained(ids, suipaiIdMap));
                                tabItem.setSport(allContained(ids, sportTypeIdMap));
                            }
                        }
                    }
                })
                .map(new Func1<DiscoverTabData, DiscoverTabData>() {
                    @Override
                    public DiscoverTabData call(DiscoverTabData discoverTabData) {
                        //banner过滤，
                        if (discoverTabData.getBanner() != null && discoverTabData.getBanner().size() > 0) {
                            List<Banner> banners = new ArrayList<>();
                            for (Banner banner : discoverTabData.getBanner()) {
                                try {
                                    int type = NumberUtil.parseInt(banner.getType());
                                    if (AppConfig.EmptyCodeList.codes.contains(type)) {
                                        banners.add(banner);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            discoverTabData.setBanner(banners);
                        }

                        if (discoverTabData.getStreams() != null && discoverTabData.getStreams().getItems() != null) {
                            List<SuipaiStream> filteredStreams = new ArrayList<>();
                            for (SuipaiStream stream : discoverTabData.getStreams().getItems()) {
                                // Streams without a room, or whose room ID SearchKeywordFilter
                                // flags, are removed from the reload page.
                                if (stream.getRoom() != null && !SearchKeywordFilter.isFiltered(stream.getRoom().getId())) {
                                    filteredStreams.add(stream);
                                }
                            }
                            discoverTabData.getStreams().setItems(filteredStreams);
                        }

                        return discoverTabData;
                    }
                });
    }

    /**
     * Same rule as in SearchUseCase2: returns true only for a non-empty array whose every entry is
     * a key of sidMap, and false for null or empty input.
     */
    private boolean allContained(String[] strings, HashMap<String, Boolean> sidMap) {
        if (strings != null && strings.length > 0) {
            for (String sid : strings) {
                if (!sidMap.containsKey(sid))
                    return false;
            }

            return true;
        }
        return false;
    }

    private Observable<DiscoverTabData> fetchMoreStreams(SearchReqParameter reqParameter) {
        return ((HomeService)dataRepository).getDiscoverTab(reqParameter.getType(),
                reqParameter.getHreftype(), reqParameter.getHreftarget(), reqParameter.getStartIndex(),
                reqParameter.getMaxResults(), reqParameter.getSortby())
                .flatMap(new Func1<DiscoverTabData, Observable<SuipaiStream>>() {
                    @Override
                    public Observable<SuipaiStream> call(DiscoverTabData discoverTabData) {

                        Logger2.debug("allStreams" + discoverTabData.getStreams().getItems().size());

                        hasMore = discoverTabData.getStreams().getItems().size() >= 30;

                        initIdMaps();

                        return Observable.from(discoverTabData.getStreams().getItems());
                    }
                }).filter(new Func1<SuipaiStream, Boolean>() {
                    @Override
                    public Boolean call(SuipaiStream suipaiStream) {
                        if (suipaiStream.getRoom() == null) {
                            Logger2.debug("allStreams  is null");
                            return false;
                        }

                        if (SearchKeywordFilter.isFiltered(suipaiStream.getRoom().getId())) {
                            Logger2.debug("black room ,filter");
                            return false;
                        }

                        // Removes rooms already shown. With seen set {r1}, page [r1, r2, r2] keeps
                        // only the first r2, because each kept room is added to the set at the end
                        // of this check.
                        String roomId = suipaiStream.getRoom().getId();
                        if (loadedRoomIds.containsKey(roomId))
                            return false;

                        //设置suipai 标记
                        if (suipaiStream.getGame() != null && !suipaiStream.isSuipai() && !suipaiStream.isSport() && !ConnectivityUtils.isEmpty(suipaiStream.getGame().getId())) {
                            String gameId = suipaiStream.getGame().getId().toString();
                            String[] ids = {gameId};
                            suipaiStream.setSuipai(allContained(ids, suipaiIdMap));
                            suipaiStream.setSport(allContained(ids, sportTypeIdMap));
                        }

                        loadedRoomIds.put(roomId, roomId);
                        return true;
                    }
                }).toList().map(new Func1<List<SuipaiStream>, DiscoverTabData>() {
                    @Override
                    public DiscoverTabData call(List<SuipaiStream> suipaiStreams) {
                        DiscoverTabData result = new DiscoverTabData();
                        Streams streams = new Streams();
                        streams.setItems(suipaiStreams);
                        result.setStreams(streams);
                        return result;
                    }
                });
    }

    /**
     * Each map is loaded only while its field is null: first from the shared store, or else built
     * from the cached comma-separated string, so "4,9" gives keys "4" and "9". After that, this
     * instance does not see later changes to the store or cache.
     */
    public void initIdMaps() {
        if (suipaiIdMap == null) {
            suipaiIdMap = (HashMap<String, Boolean>) ((HomeService)dataRepository).getSharedStore().get("suipai_id_map");
            if (suipaiIdMap == null) {
                String sIds = ((HomeService)dataRepository).getDataCache().getString("cache_suipai_id_map", "");
                suipaiIdMap = new HashMap<>();
                for (String sid : sIds.split(",")) {
                    suipaiIdMap.put(sid, true);
                }
            }
        }

        if (sportTypeIdMap == null) {
            sportTypeIdMap = (HashMap<String, Boolean>) ((HomeService)dataRepository).getSharedStore()
                    .get("sport_type_id_map");
            if (sportTypeIdMap == null) {
                String sIds = ((HomeService)dataRepository).getDataCache().getString("cache_sport_type_id_map", "");
                sportTypeIdMap = new HashMap<>();
                for (String sid : sIds.split(",")) {
                    sportTypeIdMap.put(sid, true);
                }
            }
        }

    }

    /**
     * Replaces the seen-room set with the rooms in the given list, so next-page loads skip them; a
     * null or empty list leaves the current set untouched rather than clearing it.
     */
    public void recordRoomIds(List<SuipaiStream> streams) {
        if (streams == null || streams.size() == 0) {
            return;
        }

        loadedRoomIds.clear();
        for (SuipaiStream tabItem : streams) {
            //标记已加载的直播间
            if (tabItem.getRoom() != null) {
                String roomId = tabItem.getRoom().getId();
                if (!loadedRoomIds.containsKey(roomId)) {
                    loadedRoomIds.put(roomId, roomId);
                }
            }
        }
    }

    /**
     * On success the callback gets hasMore first, then the data, with isFirst true when the
     * request started at index 0; errors carry the same start-index check. firstPage turns false
     * only after a success with a non-null callback.
     */
    public Subscriber<DiscoverTabData> createStreamSubscriber(final SearchReqParameter reqParameter,
                                                              final StreamListCallback callback) {
        return new SafeSubscriber<DiscoverTabData>() {
            @Override
            public void onSafeNext(DiscoverTabData result) {
                super.onSafeNext(result);
                if (callback != null) {
                    callback.onHasMoreChanged(hasMore);
                    callback.onStreamsLoaded(result, reqParameter.getStartIndex() == 0);
                    if (firstPage) {
                        firstPage = false;
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onStreamsError(e, reqParameter.getStartIndex() == 0);
                }
            }
        };
    }

    /**
     * The casts mean a request that is not a SearchReqParameter, or a callback that is not a
     * StreamListCallback, fails here with ClassCastException.
     */
    @Override
    public Observable buildObservable(BaseReqParameter requestValues, BaseCallback callback) {
        return loadStreams((SearchReqParameter) requestValues, (StreamListCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createStreamSubscriber((SearchReqParameter) req, (StreamListCallback) callback);
    }

    /**
     * Receives paging state and results from this use case: onFirstPageChanged and
     * onHasMoreChanged(true) at the start of a reload, onHasMoreChanged then onStreamsLoaded on
     * success, and onStreamsError on failure.
     */
    public interface StreamListCallback extends BaseCallback {
        void onStreamsLoaded(DiscoverTabData discoverTabData, boolean isFirst);

        void onStreamsError(Throwable throwable, boolean onFirstPage);

        void onFirstPageChanged(boolean onFirstPate);

        void onHasMoreChanged(boolean hasMore);
    }

}
