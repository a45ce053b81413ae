/*
 * Runs a paged search through SearchService and post-processes each page before handing it to a
 * SearchCallback. searchObservable chains three steps: it prepends recommended items to the result
 * list, swaps any error so far for an empty page, then drops entries matched by
 * SearchKeywordFilter. It also tags kept entries with suipai and sport flags, using id maps from
 * the repository's shared store or, when absent, its data cache. searchSubscriber reports the
 * result or error with SearchReq.isReload.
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

public class SearchUseCase extends BaseUseCase {

    @Inject
    public SearchUseCase(SearchService searchService) {
        super(searchService);
    }

    /**
     * map校验
     */
    private boolean allKeysPresent(String[] refers, HashMap<String, Boolean> ids) {
        // Returns true only when refers has at least one entry and every entry is a key of ids;
        // null or empty refers gives false. Values are not read, so a key mapped to false still
        // counts. Example: refers {"12"} against keys {"12","30"} gives true; against {"30"} it
        // gives false.
        if (refers != null && refers.length > 0) {
            for (String refer : refers) {
                if (!ids.containsKey(refer)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stage order matters here. Because onErrorResumeNext sits after the merge but before
     * filtering, failures from searchPage or the merge arrive as an empty BaseListItem, and only
     * exceptions thrown while filtering reach onError.
     */
    public Observable<BaseListItem<SearchBean>> searchObservable(SearchReq param, final SearchCallback callback) {
        return ((SearchService) dataRepository).searchPage(param.index, param.size, param.key)
                .map(new Func1<BaseListItem<SearchBean>, BaseListItem<SearchBean>>() {
                    @Override
                    public BaseListItem<SearchBean> call(BaseListItem<SearchBean> searchBeanBaseListItem) {
                        return mergeRecommendItems(searchBeanBaseListItem);
                    }

                    // Mutates item in place, putting recommend items at the front and creating a
                    // list when getItems returns null. item is returned unchanged when it, or its
                    // recommend list, is null. Example: items [a, b] with recommend [r] become [r,
                    // a, b].
                    private BaseListItem<SearchBean> mergeRecommendItems(BaseListItem<SearchBean> item) {
                        if (null != item) {
                            List<SearchBean> allItems = item.getItems();
                            List<SearchBean> recommendItems = item.getRecommendItems();
                            if (null != recommendItems) {
                                if (allItems == null) {
                                    allItems = new ArrayList<>();
                                }
                                allItems.addAll(0, recommendItems);
                                item.setItems(allItems);
                            }
                        }
                        return item;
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
                        return filterItems(searchBeanBaseListItem);
                    }

                    private BaseListItem<SearchBean> filterItems(BaseListItem<SearchBean> item) {
                        // Maps found in the shared store take precedence; an object there that is
                        // not a HashMap throws ClassCastException.
                        HashMap<String, Boolean> suipaiIdMap = (HashMap<String, Boolean>) ((SearchService) dataRepository).getSharedStore().get("suipai_id_map");

                        HashMap<String, Boolean> sportTypeMap = (HashMap<String, Boolean>) ((SearchService) dataRepository).getSharedStore().get("sport_type_id_map");

                        // Fallback: the cached comma-separated string is split and each part
                        // becomes a key mapped to true. The map stays local, so it is rebuilt on
                        // every call while the store lacks it. Example: "3,7" gives keys 3 and 7;
                        // the default empty string splits into one empty key.
                        if (null == suipaiIdMap) {
                            String suipai = ((SearchService) dataRepository).getDataCache().getString("cache_suipai_id_map", "");
                            suipaiIdMap = new HashMap<>();
                            String[] suipaiIds = suipai.split(",");
                            for (String temp : suipaiIds) {
                                suipaiIdMap.put(temp, true);
                            }
                        }

                        if (null == sportTypeMap) {
                            String sport = ((SearchService) dataRepository).getDataCache().getString("cache_sport_type_id_map", "");
                            sportTypeMap = new HashMap<>();
                            String[] sportIds = sport.split(",");
                            for (String temp : sportIds) {
                                sportTypeMap.put(temp, true);
                            }
                        }

                        if (item != null && item.getItems() != null) {
                            // realItem is taken before filtering, and every bean, kept or dropped,
                            // records that count. Example: 5 items with 2 filtered leaves 3 in the
                            // list while realItem stays 5.
                            item.setRealItem(item.getItems().size());
                            List<SearchBean> inner = new ArrayList<>();
                            for (SearchBean bean : item.getItems()) {
                                bean.setRealItemCount(item.getRealItem());
                                if (SearchKeywordFilter.isFiltered(String.valueOf(bean.getId()))) {
                                    continue;
                                }
                                inner.add(bean);

                                // Flags are computed only for beans with neither flag set and a
                                // non-empty game id. The bean is already in inner, so flags set
                                // after the add still appear in the result.
                                if (!bean.isSuipai()
                                        && !bean.isSport()
                                        && !ConnectivityUtils.isEmpty(bean.getGameId())) {
                                    String[] refers = {bean.getGameId()};
                                    bean.setSuipai(allKeysPresent(refers, suipaiIdMap));
                                    bean.setSport(allKeysPresent(refers, sportTypeMap));
                                }
                            }
                            item.setItems(inner);
                        }
                        return item;
                    }
                });
    }

    /**
     * Overrides onNext and onError directly rather than the onSafe hooks, and calls the
     * SafeSubscriber versions before notifying the callback with param.isReload.
     */
    public Subscriber<BaseListItem<SearchBean>> searchSubscriber(final SearchReq param,
                                                                 final SearchCallback callback) {
        return new SafeSubscriber() {
            public void onItem(BaseListItem<SearchBean> item) {
                super.onNext(item);
                if (null != callback) {
                    callback.onSearchResult(param.isReload, item);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (null != callback) {
                    callback.onSearchError(param.isReload, e);
                }
            }

            @Override
            public void onNext(Object o) {
                onItem((BaseListItem<SearchBean>) o);
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        return searchObservable((SearchReq) param, (SearchCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return searchSubscriber((SearchReq) param, (SearchCallback) callback);
    }
}
