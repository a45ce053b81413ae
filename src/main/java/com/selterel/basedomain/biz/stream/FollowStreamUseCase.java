/*
 * Loads the followed-streams tab and hands its streams to a FollowStreamCallback. fetchStreams
 * requests the default home tab, caches it and records its followed room ids in the shared store.
 * It then keeps only the first item's streams that have a room id and are not flagged by
 * SearchKeywordFilter, and sets each stream's suipai and sport flags from id maps. The subscriber
 * from createSubscriber shows the result, keeps it in cachedStreams and clears firstLoad; on error
 * the callback gets the last cached list instead. That state lives on the instance, so it carries
 * across repeated execute calls.
 */
package com.selterel.basedomain.biz.stream;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.search.SearchKeywordFilter;
import com.selterel.basedomain.common.HomeService;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FollowStreamUseCase extends BaseUseCase{

    /**
     * Last list shown after a successful load; it stays null until a load succeeds, and the error
     * path passes on that null.
     */
    private List<HomeStream> cachedStreams;
    /**
     * Starts true and is switched off after the first successful load; fetchStreams reports its
     * current value to the callback before each request.
     */
    private boolean firstLoad = true;//是否第一次加载下拉tab数据

    @Inject
    public FollowStreamUseCase(HomeService dataRepository) {
        super(dataRepository);
    }

    /**
     * saveTab runs on each emitted tab before the mapping steps in fetchStreams see it, so the
     * cache is refreshed from the full response.
     */
    private Observable<HomeTabData> requestFollowTab() {
        return ((HomeService) dataRepository).getHomeTabDefault()
                        .doOnNext(new Action1<HomeTabData>() {
                            @Override
                            public void call(HomeTabData homeTabData) {
                                saveTab(homeTabData);
                            }
                        });
    }


    /**
     * A null tab is ignored and earlier cached values stay in place; otherwise a fresh map
     * replaces the stored follow ids, so rooms absent from this response drop out.
     */
    private void saveTab(HomeTabData homeTabData) {
        if (homeTabData != null) {
            //关注列表数据存入内存
            ((HomeService)dataRepository).getDataCache().putObject("key_tab_follow", homeTabData);
            //记录关注列表房间号
            Map<String,Boolean> followRoomIds = new HashMap<>(); // 已关注房间列表
            // Only the first item's streams count, streams without a room are skipped, and a tab
            // with no items stores an empty map. Example: rooms A, B and one roomless stream give
            // {A=true, B=true}.
            if(homeTabData.getItems() != null && homeTabData.getItems().size()>0) {
                if (homeTabData.getItems().get(0).getStreams() != null) {
                    for (int index = 0; index < homeTabData.getItems().get(0).getStreams().size(); index++) {
                        if (homeTabData.getItems().get(0).getStreams().get(index).getRoom() != null) {
                            followRoomIds.put(
                                    homeTabData.getItems().get(0).getStreams()
                                            .get(index).getRoom().getId(),
                                    true);
                        }
                    }
                }
            }
            ((HomeService)dataRepository).getSharedStore().put("key_tab_follow_roomid", followRoomIds);
        }
    }

    public Observable<List<HomeStream>> fetchStreams(
            BaseReqParameter req,
            final FollowStreamUseCase.FollowStreamCallback callback) {
        //提前初始化
        if(callback !=null){
            // Set before the request is built, so the callback knows whether this is a first load
            // before any data arrives; a null callback is allowed.
            callback.setFirstLoad(firstLoad);
        }
        return requestFollowTab()
                .map(new Func1<HomeTabData, HomeTabData>() {
                    @Override
                    public HomeTabData call(HomeTabData homeTabData) {
                        HomeTabData dstData = new HomeTabData();
                        // A null or empty tab passes through unchanged instead of the new empty
                        // dstData.
                        if (homeTabData == null || homeTabData.getItems() == null ||
                                homeTabData.getItems().size() == 0)
                            return homeTabData;
                        // The new tab holds only the first item, with its stream list rebuilt in
                        // order: streams lacking a room or room id, and those SearchKeywordFilter
                        // flags, are left out.
                        HomeStream homeStream = homeTabData.getItems().get(0);
                        List<Stream> dst = new ArrayList<>();
                        if(!ConnectivityUtils.isEmpty(homeStream.getStreams())) {
                            for (int index = 0; index < homeStream.getStreams().size(); index++) {
                                if(homeStream.getStreams().get(index).getRoom()!=null &&
                                        homeStream.getStreams().get(index).getRoom().getId()!=null){
                                    if(SearchKeywordFilter.isFiltered(homeStream.getStreams()
                                            .get(index).getRoom().getId())){
                                        continue;
                                    }
                                    dst.add(homeStream.getStreams().get(index));
                                }
                            }
                        }
                        homeStream.setStreams(dst);
                        List<HomeStream> items = new ArrayList<>();
                        items.add(homeStream);
                        dstData.setItems(items);
                        return dstData;
                    }
                })
                .map(new Func1<HomeTabData, HomeTabData>() {
                    @Override
                    public HomeTabData call(HomeTabData homeTabData) {
                        //标示随拍
                        HashMap map = (HashMap)((HomeService)dataRepository).getSharedStore().get("suipai_id_map");
                        HashMap sportmap = (HashMap)((HomeService)dataRepository).getSharedStore().get("sport_type_id_map");
                        // Ids come from the shared store first; if none are stored there, the
                        // comma-separated cached string is split and each piece becomes a key
                        // mapped to true, so "3,7" gives {3=true, 7=true}.
                        if(map == null) {//存在内存中fetach随拍
                            String ids = ((HomeService)dataRepository).getDataCache().getString("cache_suipai_id_map", "");
                             map = new HashMap();
                            String[] idarry = ids.split(",");
                            for(String id:idarry) {
                                map.put(id,true);
                            }
                        }
                        // Same fallback for the sport ids, using their own cache key.
                        if(sportmap == null) {//存在内存中fetach体育
                            String ids = ((HomeService)dataRepository).getDataCache().getString("cache_sport_type_id_map", "");
                            sportmap = new HashMap();
                            String[] idarry = ids.split(",");
                            for(String id:idarry) {
                                sportmap.put(id,true);
                            }
                        }
                        if(map==null||sportmap==null){
                            return homeTabData;
                        }
                            // Each stream with a game id gets suipai and sport set by whether that
                            // id, as a string, is a key of the matching map; streams without a
                            // game keep their current flags.
                            for(HomeStream homeStream :homeTabData.getItems()) {
                                if(!ConnectivityUtils.isEmpty(homeStream.getStreams())) {
                                    for (int index = 0; index < homeStream.getStreams().size(); index++) {
                                        if (homeStream.getStreams().get(index).getGame() != null && homeStream.getStreams().get(index).getGame().getId() != null) {
                                            homeStream.getStreams().get(index).setSuipai(map.containsKey(homeStream.getStreams().get(index).getGame().getId().toString()));
                                            Logger2.log("是否随拍---" + homeStream.getStreams().get(index).isSuipai());
                                        }
                                        if (homeStream.getStreams().get(index).getGame() != null && homeStream.getStreams().get(index).getGame().getId() != null) {
                                            homeStream.getStreams().get(index).setSport(sportmap.containsKey(homeStream.getStreams().get(index).getGame().getId().toString()));
                                            Logger2.log("是否体育---" + homeStream.getStreams().get(index).isSport());
                                        }
                                    }
                                }
                            }
                        return homeTabData;
                    }
                })
                .map(new Func1<HomeTabData, List<HomeStream>>() {
                    @Override
                    public List<HomeStream> call(HomeTabData homeTabData) {
                        // Unwraps the tab to its item list, which for a tab that had items is the
                        // single filtered item.
                        return homeTabData.getItems();
                    }
                });
    }


    /**
     * The req argument is unused; if the callback is null, results are only logged and are not
     * cached.
     */
    public Subscriber<List<HomeStream>> createSubscriber(BaseReqParameter req,
                                                         final FollowStreamUseCase.FollowStreamCallback callback) {
        return new SafeSubscriber<List<HomeStream>>() {
            @Override
            public void onSafeNext(List<HomeStream> homeStreamList) {
                super.onSafeNext(homeStreamList);
                handleStreams(homeStreamList);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger2.log("_____________error==");
                // On failure the callback gets the last successful list through the one-argument
                // showStreams, or null when nothing has loaded yet.
                if(callback!=null) {
                    callback.showStreams(cachedStreams);
                }
            }

            private void handleStreams(List<HomeStream> homeStreamList) {

                if (callback != null) {
                    // Success uses the two-argument overload with true, then keeps the list for
                    // the error path.
                    callback.showStreams(homeStreamList, true);
                    cachedStreams = homeStreamList;
                }

                Logger2.log("List<HomeStream> 加载成功");
                // firstLoad changes only after a success, so failed loads keep reporting a first
                // load.
                if (firstLoad) {
                    firstLoad = false;
                }
            }
        };
    }




    public interface FollowStreamCallback extends BaseCallback {
        void showStreams(List<HomeStream> homeStreamList);
        void showStreams(List<HomeStream> homeStreamList, boolean isFirst);
        void setFirstLoad(boolean flag);
    }


    /**
     * Casts the generic callback to the follow callback type; a callback of another type fails
     * with ClassCastException.
     */
    @Override
    public Observable buildObservable(BaseReqParameter req, BaseCallback callback) {
        return fetchStreams(req, (FollowStreamCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createSubscriber(req, (FollowStreamCallback) callback);
    }

    /**
     * Uses the same threads as the base transformer, but observeOn gets delayError true, so an
     * error is delivered only after the values already queued for the main thread.
     */
    @Override
    public Observable.Transformer<List<HomeStream>, List<HomeStream>> buildTransformer() {
        return new Observable.Transformer<List<HomeStream>, List<HomeStream>>() {
            @Override
            public Observable<List<HomeStream>> call(Observable<List<HomeStream>> observable) {
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), true);
            }
        };
    }
}
