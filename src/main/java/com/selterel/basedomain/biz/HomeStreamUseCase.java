/*
 * Loads the home tab through HomeService and reduces it to a single list of streams. The
 * transformer passes on only data whose first item has a stream list. The map step then drops
 * filtered rooms and flags streams as suipai or sport by game id, and createSubscriber hands the
 * result to a HomeStreamCallback. The id maps come from the service's shared store, or are rebuilt
 * from comma-separated strings in its data cache when absent.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.entity.clean.HomeStream;
import com.selterel.basedomain.entity.clean.HomeTabData;
import com.selterel.basedomain.entity.clean.common.Stream;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.f.ValidDataTransformer;
import com.selterel.utils.common.ConnectivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 获取首页列表:
 * - 使用{@link ValidDataTransformer}，判断来自网络的数据是否有效
 * - 去掉被过滤的房间，并通过缓存的游戏id判断是否是随拍、体育
 * 失败时回调空列表
 */
public class HomeStreamUseCase extends BaseUseCase {

    @Inject
    public HomeStreamUseCase(HomeService homeService) {
        super(homeService);
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        return createObservable(param, (HomeStreamCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return createSubscriber(param, (HomeStreamCallback) callback);
    }

    public Observable<List<HomeStream>> createObservable(BaseReqParameter param, final HomeStreamCallback callback) {
        return ((HomeService) dataRepository)
                .getHomeTabAlt()
                .compose(new ValidDataTransformer<>(false, new ValidDataTransformer.Validator<HomeTabData>() {
                    @Override
                    public Boolean call(HomeTabData data) {
                        // The first item is the only one read later, so it must exist and carry a
                        // stream list; empty or partial data is rejected here.
                        return data != null && data.getItems() != null
                                && data.getItems().size() > 0 && data.getItems().get(0).getStreams() != null;
                    }
                }))
                .map(new Func1<HomeTabData, List<HomeStream>>() {
                    @Override
                    public List<HomeStream> call(HomeTabData homeTabData) {
                        // The stored value must be a HashMap or this cast throws a
                        // ClassCastException inside the stream.
                        HashMap<String, Boolean> suipaiGames = (HashMap<String, Boolean>) ((HomeService) dataRepository)
                                .getSharedStore().get("suipai_id_map");
                        HashMap<String, Boolean> sportGames = (HashMap<String, Boolean>) ((HomeService) dataRepository)
                                .getSharedStore().get("sport_type_id_map");
                        List<HomeStream> homeStreams = null;
                        // A rebuilt map stays local and is not written back to the shared store,
                        // so it is rebuilt from the cache string on every load; a cached "12,40"
                        // yields the keys "12" and "40".
                        if (suipaiGames == null) {
                            String cacheIds = ((HomeService) dataRepository).getDataCache().getString("cache_suipai_id_map", "");
                            suipaiGames = new HashMap<>();
                            String[] ids = cacheIds.split(",");
                            for (String id : ids) {
                                suipaiGames.put(id, true);
                            }
                        }

                        if (sportGames == null) {
                            String cacheIds = ((HomeService) dataRepository).getDataCache().getString("cache_sport_type_id_map", "");
                            sportGames = new HashMap<>();
                            String[] ids = cacheIds.split(",");
                            for (String id : ids) {
                                sportGames.put(id, true);
                            }
                        }
                        if (suipaiGames == null || sportGames == null) {
                            return homeTabData.getItems();
                        }
                        // Only the first item survives. Its unfiltered streams go into a new
                        // HomeStream, and the item list is replaced by a one-element list holding
                        // it, so later items and any other fields of the first item are dropped.
                        if (homeTabData != null && homeTabData.getItems() != null && homeTabData.getItems().size() > 0) {
                            homeStreams = new ArrayList<>();
                            HomeStream homeStream = new HomeStream();
                            List<Stream> streams = new ArrayList<>();
                            for (Stream s : homeTabData.getItems().get(0).getStreams()) {
                                // Streams whose room id the search filter marks are left out of
                                // the result.
                                if (SearchKeywordFilter.isFiltered(s.getRoom().getId())) {
                                    continue;
                                }
                                streams.add(s);
                                // Streams already flagged keep their flags. Otherwise the game id,
                                // possibly a comma list such as "5,9", sets each flag to whether
                                // every part is a key in the matching map.
                                if (!s.isSuipai()
                                        && !s.isSport()
                                        && !ConnectivityUtils.isNull(s.getGame().getId())) {
                                    String[] gameIds = s.getGame().getId().toString().split(",");
                                    s.setSuipai(allKeysPresent(gameIds, suipaiGames));
                                    s.setSport(allKeysPresent(gameIds, sportGames));
                                }
                            }
                            homeStream.setStreams(streams);
                            homeStreams.add(0, homeStream);
                            homeTabData.setItems(homeStreams);
                        }
                        homeStreams = homeTabData.getItems();
                        return homeStreams;
                    }
                });

    }

    public Subscriber<List<HomeStream>> createSubscriber(BaseReqParameter param, final HomeStreamCallback callback) {
        return new SafeSubscriber<List<HomeStream>>() {
            @Override
            public void onSafeNext(List<HomeStream> streams) {
                super.onSafeNext(streams);
                if (callback != null) {
                    callback.onStreamsLoaded(streams);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                super.onSafeError(e);
                if (callback != null) {
                    callback.onStreamsLoaded(new ArrayList<HomeStream>());
                }
            }

        };
    }


    /**
     * Returns true only for a non-empty array whose every id is a key; the first missing id stops
     * the loop. For example, {"3","7"} against keys {"3"} gives false, and an empty array gives
     * false.
     */
    private boolean allKeysPresent(String gameIdStr[], HashMap<String, Boolean> keys) {
        boolean result = false;
        if (gameIdStr != null && gameIdStr.length > 0) {
            for (String id : gameIdStr) {
                if (keys.containsKey(id)) {
                    result = true;
                } else {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }


    public interface HomeStreamCallback extends BaseCallback {
        void onStreamsLoaded(List<HomeStream> streams);
    }
}
