/*
 * Feeds recommendation streams to a SearchReView. search records the given streams' room ids with
 * StreamListUseCase, resets paging and shows the streams as the first page. The use-case callbacks
 * deliver loaded pages, the has-more flag and load errors to the view. search and every callback
 * do nothing while no view is attached.
 */
package com.selterel.tga.clean.search.searchresult.searchrec;

import com.selterel.basedomain.biz.search.StreamListUseCase;
import com.selterel.basedomain.entity.clean.DiscoverTabData;
import com.selterel.basedomain.entity.clean.Streams;
import com.selterel.basedomain.entity.clean.SuipaiStream;
import com.selterel.tga.clean.base.presenter.ListPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import java.util.List;

import javax.inject.Inject;

public class SearchRePresenter extends ListPresenter<SuipaiStream, SearchReView>
        implements StreamListUseCase.StreamListCallback {

    private StreamListUseCase searchUseCase;

    @Inject
    public SearchRePresenter(ActivityDeps activityDeps,
                             StreamListUseCase searchUseCase) {
        super(activityDeps);
        this.searchUseCase = searchUseCase;
    }

    @Override
    public void onStreamsLoaded(DiscoverTabData data, boolean isFirst) {
        if (isViewAttached()) {
            // Only the items of the first group in the loaded data are shown, so the result needs
            // at least one group.
            loadDataSilently(isFirst, data.getItems().get(0).getItems(), true);
        }
    }

    @Override
    public void onFirstPageChanged(boolean isFirst) {

    }

    @Override
    public void onHasMoreChanged(boolean hasMore) {
        if (isViewAttached()) {
            // The has-more flag drives the view's loading indicator: true keeps it shown, false
            // hides it.
            getView().showLoading(hasMore);
        }
    }

    @Override
    public void onStreamsError(Throwable throwable, boolean isFirst) {
        if (isViewAttached()) {
            getView().showListError(null, throwable, isFirst);
        }
    }

    public void search(List<SuipaiStream> playingStreams) {
        if (isViewAttached()) {
            searchUseCase.recordRoomIds(playingStreams);
            // The given streams are the first page: counting restarts and the next load asks for page 1.
            dataHelper.getPageIndex(true);
            loadData(true, playingStreams);
        }
    }
}
