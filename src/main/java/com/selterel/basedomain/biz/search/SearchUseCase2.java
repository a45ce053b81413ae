/*
 * Runs a keyword search through SearchService and reshapes each result page before it reaches the
 * caller. loadSearch builds the Rx chain. It moves recommended results to the front of the item
 * list and swaps any upstream error for an empty BaseListItem. It then drops items flagged by
 * SearchKeywordFilter and sets isSuipai/isSport on the rest from two ID maps, which come from the
 * shared store or, failing that, from comma-separated strings in the data cache.
 * createSearchSubscriber turns each result or error into SearchCallback calls tagged with the
 * request's isReload flag. buildObservable and buildSubscriber are the BaseUseCase hooks that cast
 * the generic request and callback into those two methods.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SearchService;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.ConnectivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 搜索
 */

public class SearchUseCase2 extends BaseUseCase {

    @Inject
    public SearchUseCase2(SearchService repository) {
        super(repository);
    }

    /**
     * Returns true only when the array is non-empty and every entry is a key of sidMap; a null or
     * empty array gives false, and sidMap must be non-null. For example {"12"} against keys
     * {"12","7"} gives true, while {"12","9"} stops with false at "9".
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

    public Observable<BaseListItem<SearchBean>> loadSearch(SearchReq req,
                                                       final SearchCallback searchCallback) {
        return ((SearchService) dataRepository)
                .searchResult(req.index, req.size, req.key)
                .map(new Func1<BaseListItem<SearchBean>,
                        BaseListItem<SearchBean>>() {
                    @Override
                    public BaseListItem<SearchBean> call(BaseListItem<SearchBean> searchBeanBaseListItem) {
                        if (searchBeanBaseListItem != null) {
                            List<SearchBean> items = searchBeanBaseListItem.getItems();
                            List<SearchBean> recommendItems = searchBeanBaseListItem.getRecommendItems();
                            // Recommended items go before the regular ones: items [A, B] with
                            // recommendItems [R] become [R, A, B]. A missing items list is
                            // replaced by a new one, so recommendations alone still show.
                            if (recommendItems != null) {
                                if (items == null) {
                                    items = new ArrayList<>();
                                }
                                items.addAll(0, recommendItems);
                                searchBeanBaseListItem.setItems(items);
                            }
                        }
                        return searchBeanBaseListItem;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BaseListItem<SearchBean>>>() {
                    @Override
                    public Observable<? extends BaseListItem<SearchBean>> call(Throwable throwable) {
                        return Observable.just(new BaseListItem<SearchBean>());

                    }
                })
                .map(new Func1<BaseListItem<SearchBean>, BaseListItem<SearchBean>>() {
                    @Override
                    public BaseListItem<SearchBean> call(BaseListItem<SearchBean> searchBeanBaseListItem) {
                        // The ID maps are looked up again on every emission and never kept on this
                        // instance, so a map placed in the shared store later is used by the next
                        // search.
                        HashMap<String, Boolean> suipaiIdMap = (HashMap<String, Boolean>) ((SearchService) dataRepository).getSharedStore().get("suipai_id_map");

                        HashMap<String, Boolean> sportTypeIdMap = (HashMap<String, Boolean>) ((SearchService) dataRepository).getSharedStore().get("sport_type_id_map");

                        // Fallback when the shared store has no map: each comma-separated entry of
                        // the cached string becomes a key, so "3,15" yields keys "3" and "15".
                        if (suipaiIdMap == null) {
                            String sIds = ((SearchService) dataRepository).getDataCache().getString("cache_suipai_id_map", "");
                            suipaiIdMap = new HashMap<>();
                            for (String sid : sIds.split(",")) {
                                suipaiIdMap.put(sid, true);
                            }
                        }

                        if (sportTypeIdMap == null) {
                            String sIds = ((SearchService) dataRepository).getDataCache().getString("cache_sport_type_id_map", "");
                            sportTypeIdMap = new HashMap<>();
                            for (String sid : sIds.split(",")) {
                                sportTypeIdMap.put(sid, true);
                            }
                        }

                        if (searchBeanBaseListItem != null && searchBeanBaseListItem.getItems() != null) {
                            // realItem records the count before keyword filtering, and every item
                            // carries that same count: 10 results with 2 filtered out leave 8
                            // items, each reporting 10.
                            searchBeanBaseListItem.setRealItem(searchBeanBaseListItem.getItems().size());
                            List<SearchBean> items = new ArrayList<>();
                            for (SearchBean item : searchBeanBaseListItem.getItems()) {
                                item.setRealItemCount(searchBeanBaseListItem.getRealItem());
                                if (!SearchKeywordFilter.isFiltered(String.valueOf(item.getId()))) {
                                    items.add(item);
                                    // Flags are computed only for items that pass the filter and
                                    // have neither flag set yet, so a true value already on the
                                    // item is never overwritten.
                                    if (!item.isSuipai() && !item.isSport() && !ConnectivityUtils.isEmpty(item.getGameId())) {
                                        String gameId = item.getGameId();
                                        String[] ids = {gameId};
                                        item.setSuipai(allContained(ids, suipaiIdMap));
                                        item.setSport(allContained(ids, sportTypeIdMap));
                                    }
                                }
                            }
                            // The filtered copy replaces the list, so recommended items hit by the
                            // filter are removed as well.
                            searchBeanBaseListItem.setItems(items);
                        }
                        return searchBeanBaseListItem;
                    }
                });
    }

    /**
     * Each result or error is forwarded with req.isReload so the callback knows whether this
     * request was a reload; with a null callback only SafeSubscriber's own handling runs.
     */
    public Subscriber<BaseListItem<SearchBean>> createSearchSubscriber(final SearchReq req,
                                                                  final SearchCallback callback) {
        return new SafeSubscriber<BaseListItem<SearchBean>>() {

            @Override
            public void onNext(BaseListItem<SearchBean> searchItem) {
                super.onNext(searchItem);
                if (callback != null) {
                    callback.onSearchResult(req.isReload, searchItem);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onSearchError(req.isReload, e);
                }
            }
        };
    }

    /**
     * The casts mean a request that is not a SearchReq, or a callback that is not a
     * SearchCallback, fails here with ClassCastException.
     */
    @Override
    public Observable buildObservable(BaseReqParameter requestValues, BaseCallback callback) {
        return loadSearch((SearchReq) requestValues, (SearchCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter req, BaseCallback callback) {
        return createSearchSubscriber((SearchReq) req, (SearchCallback) callback);
    }
}
