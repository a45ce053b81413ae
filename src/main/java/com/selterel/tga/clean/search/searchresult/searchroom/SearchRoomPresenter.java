/*
 * Runs a paged keyword search and feeds the results into the list view, tracking items by id so
 * repeats can be dropped. search builds a SearchReq from the page dataHelper chooses and a fixed
 * page size, then hands it to searchUseCase with this presenter as the callback. The outcome comes
 * back through onSearchResult or onSearchError. showResults passes a directly supplied list to
 * itemStore.resetAndMark, while onSearchResult sends incoming items through itemStore.filterNew.
 * Both result paths do nothing unless a view is attached, and both set load-more from the first
 * item's real item count.
 */
package com.selterel.tga.clean.search.searchresult.searchroom;

import com.selterel.basedomain.biz.search.SearchCallback;
import com.selterel.basedomain.biz.search.SearchReq;
import com.selterel.basedomain.biz.search.SearchUseCase2;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.basedomain.h.Deduplicator;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.utils.common.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchRoomPresenter extends ListPresenter<SearchBean, SearchRoomView> implements SearchCallback {


    private SearchUseCase2 searchUseCase;
    /**
     * Shared by showResults and onSearchResult, so both result paths see the same set of ids.
     */
    private Deduplicator<SearchBean> itemStore;

    @Inject
    public SearchRoomPresenter(ActivityDeps pageControllor, SearchUseCase2 searchUseCase) {
        super(pageControllor, searchUseCase);
        this.searchUseCase = searchUseCase;
        itemStore = new Deduplicator<>();
        itemStore.setKeyExtractor(new Deduplicator.KeyExtractor<SearchBean>() {
            @Override
            public String extractKey(SearchBean item) {
                // The key is the id as text, so id 42 gives "42"; a null item gives a null key.
                return item != null ? String.valueOf(item.getId()) : null;
            }
        });
    }

    public void search(String keyword, boolean isRefresh) {
        // When this check on dataHelper and searchUseCase is true, no request is sent and the view
        // is left as it is.
        if (ConnectivityUtils.isNull(dataHelper, searchUseCase))
            return;
        if (isViewAttached()) {
            // The list view ignores the flag and shows the loading status from its own state.
            getView().showLoadingState(isRefresh);
        }
        // The page number depends on isRefresh and is read before the request is built, so the
        // request carries it.
        int page = dataHelper.getPage(isRefresh);
        // The request size comes from SearchResultFragment.PAGE_SIZE, while the load-more checks
        // below compare against dataHelper.getPageSize().
        int size = SearchResultFragment.PAGE_SIZE;
        SearchReq req = new SearchReq(isRefresh, page, size, keyword);
        searchUseCase.execute(req, this);
    }


    public void showResults(List<SearchBean> result, boolean isRefresh) {
        // A null list becomes empty, so the size check and the store calls below never see null.
        if (result == null) {
            result = new ArrayList<>();
        }
        if (isViewAttached()) {
            dataHelper.getPage(isRefresh);
            itemStore.resetAndMark(result, isRefresh);
            // Load-more is shown only when the first item reports a full page: with a page size of
            // 20, a real count of 20 gives true and 12 gives false. An empty list leaves the
            // indicator as it was.
            if (result.size() > 0) {
                getView().showLoading(
                        result.get(0).getRealItemCount() >= dataHelper.getPageSize());
            }
            loadDataSilently(isRefresh, result, true);
        }
    }

    @Override
    public void onSearchResult(boolean isRefresh, BaseListItem<SearchBean> result) {
        if (isViewAttached()) {
            // Only items the store has not seen go on to the list.
            List<SearchBean> clearResult = itemStore.filterNew(result.getItems());
            // The size check uses the raw items, not the filtered ones, so a page made entirely of
            // repeats still updates load-more.
            if (result.getItems().size() > 0) {
                getView().showLoading(
                        result.getItems().get(0).getRealItemCount() >= dataHelper.getPageSize());
            }
            loadDataSilently(isRefresh, clearResult, true);
        }
    }

    @Override
    public void onSearchError(boolean isRefresh, Throwable throwable) {
        // Errors go to the base presenter's handler with the same refresh flag the request used.
        onLoadError(throwable, isRefresh);
    }

}
