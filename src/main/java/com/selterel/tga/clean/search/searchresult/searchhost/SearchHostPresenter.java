/*
 * Feeds the host search list. showHosts renders a list fetched elsewhere as one page, and search
 * requests further pages through the use case. onSearchResult drops hosts already seen, matched by
 * id, before appending them. The page counter in dataHelper and the set of seen keys in pageHelper
 * are shared by both paths, so a refresh through showHosts resets which ids later pages are
 * checked against.
 */
package com.selterel.tga.clean.search.searchresult.searchhost;

import com.selterel.basedomain.biz.search.SearchCallback;
import com.selterel.basedomain.biz.search.SearchReq;
import com.selterel.basedomain.biz.search.SearchUseCase;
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

/**
 * 搜索主播列表页
 */
public class SearchHostPresenter extends ListPresenter<SearchBean, SearchHostListView> implements SearchCallback, Deduplicator.KeyExtractor<SearchBean> {

    private SearchUseCase searchUseCase;
    private Deduplicator<SearchBean> pageHelper;


    @Inject
    public SearchHostPresenter(ActivityDeps dataHelper, SearchUseCase searchUseCase) {
        super(dataHelper, searchUseCase);
        this.searchUseCase = searchUseCase;

        pageHelper = new Deduplicator<>();
        pageHelper.setKeyExtractor(this);
    }

    @Override
    public void onSearchResult(boolean b, BaseListItem<SearchBean> searchResult) {

        if (isViewAttached()) {
            //去重
            List<SearchBean> searchBeanList1 = pageHelper.filterNew(searchResult.getItems());

            // The more-pages flag comes from the unfiltered first item: with a page size of 20, a
            // real item count of 20 gives true and 12 gives false.
            if (searchResult.getItems().size() > 0) {
                getView().showLoading(searchResult.getItems().get(0).getRealItemCount() >= dataHelper.getPageSize());
            }

            loadDataSilently(b, searchBeanList1, true);
        }
    }

    /**
     * On error, the page counter steps back and the view shows the failure, so a failed page can
     * be requested once more.
     */
    @Override
    public void onSearchError(boolean b, Throwable throwable) {
        onLoadError(throwable, b);
    }

    public void search(String keyWord, boolean isRefresh) {
        if (ConnectivityUtils.isNull(dataHelper, searchUseCase)) {
            return;
        }

        if(isViewAttached()) {
            getView().showLoadingState(isRefresh);
        }

        // The offset comes from the shared page counter, which a refresh restarts.
        int offset = dataHelper.nextPage(isRefresh);
        int limit = SearchResultFragment.PAGE_SIZE;

        searchUseCase.execute(new SearchReq(isRefresh, offset, limit, keyWord), this);
    }

    public void showHosts(List<SearchBean> searchBeanList, boolean isRefresh) {
        if (searchBeanList == null) {
            searchBeanList = new ArrayList<>();
        }


        if (this.isViewAttached()) {
            // The counter moves on for the supplied list, so the next search asks for the page
            // that follows it.
            this.dataHelper.nextPage(isRefresh);
            // On refresh the seen keys are cleared before this list's ids are marked, so later
            // pages are filtered against it alone.
            pageHelper.resetAndMark(searchBeanList, isRefresh);
            if (searchBeanList.size() > 0) {
                getView().showLoading(searchBeanList.get(0).getRealItemCount() >= dataHelper.getPageSize());
            }
            loadDataSilently(isRefresh, searchBeanList, true);

        }
    }

    @Override
    public String extractKey(SearchBean item) {
        // A null item yields a null key.
        return item != null ? String.valueOf(item.getId()) : null;
    }
}
