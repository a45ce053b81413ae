package com.selterel.tga.clean.base.presenter;

import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

/**
 * Presenter of a paged list: {@link #dataHelper} counts the pages asked for, and the results go
 * to the view's showList or showListError.
 */
public abstract class ListPresenter<T, V extends ListView2<T>> extends BasePresenter2<V> {

    /**
     * Page size used while no view is attached.
     */
    public static final int DEFAULT_PAGE_SIZE = 30;

    protected final PageHelper dataHelper = new PageHelper();

    public ListPresenter(ActivityDeps deps, Object... children) {
        super(deps, children);
    }

    /**
     * Shows a loaded page; a full page means more may follow.
     */
    public void loadData(boolean refresh, List<T> data) {
        loadDataSilently(refresh, data, false);
    }

    /**
     * silent: shows the items and leaves the load-more state as the caller set it.
     */
    public void loadDataSilently(boolean refresh, List<T> data, boolean silent) {
        if (!isViewAttached() || data == null) {
            return;
        }
        if (!silent) {
            getView().showLoading(data.size() >= dataHelper.getPageSize());
        }
        getView().showList(data, refresh);
    }

    public void onLoadSuccess(boolean refresh, List<T> data) {
        loadData(refresh, data);
    }

    public void onLoadError(Throwable e, boolean refresh) {
        if (!refresh) {
            dataHelper.nextPage--;
        }
        if (isViewAttached()) {
            getView().showListError(null, e, refresh);
        }
    }

    /**
     * Counts the pages: a refresh starts again at page 0, each other request takes the next one.
     */
    public class PageHelper {
        private int nextPage;

        public int getPageIndex(boolean refresh) {
            if (refresh) {
                nextPage = 0;
            }
            return nextPage++;
        }

        public int getPage(boolean refresh) {
            return getPageIndex(refresh);
        }

        /**
         * The offset of the first item of the page asked for.
         */
        public int nextPage(boolean refresh) {
            return getPageIndex(refresh) * getPageSize();
        }

        public int getPageSize() {
            return isViewAttached() ? getView().getPageSize() : DEFAULT_PAGE_SIZE;
        }
    }
}
