/*
 * Presenter for paged lists. It feeds each loaded page to a PageCounter sized from the view's page
 * size, then passes the data and the counter's result to the view. onDataLoaded and dispatchData
 * report success, and onError resets the counter and reports the failure. All three do nothing
 * once the view is null.
 */
package com.selterel.livearch.presenter;

import android.arch.lifecycle.LifecycleRegistry;

import com.selterel.livearch.utils.PageCounter;
import com.selterel.livearch.view.PagedListView;

import java.util.List;

/**
 * description：集成了自动分页和fresh model
 */

public class MvpListPresenter<T, V extends PagedListView> extends BasePresenter<V> {

    protected PageCounter helper;

    public MvpListPresenter(LifecycleRegistry lifecycleRegistry, V view) {
        super(lifecycleRegistry, view);
        // getView() must be non-null here, because the page size is read from it during
        // construction.
        helper = new PageCounter(getView().getPageSize());
    }

    protected List<T> transformData(List<T> items, boolean isFresh) {
        return items;
    }

    public void onError(Throwable throwable, boolean isFresh) {
        if (getView() != null) {
            helper.reset();
            getView().onDataLoadFailed(null, throwable, isFresh);
        }
    }

    public void onDataLoaded(boolean isFresh, List<T> items) {
        dispatchData(isFresh, items, false);
    }

    public void dispatchData(boolean isFresh, List<T> items, boolean isFinalPage) {
        if (getView() != null) {
            boolean hasMorePage = helper.update(items);
            // The counter is updated even for a final page, but setHasMore is not called in that
            // case.
            if (!isFinalPage)
                getView().setHasMore(hasMorePage);

            getView().onDataLoaded(transformData(items, isFresh), isFresh);
        }
    }

}
