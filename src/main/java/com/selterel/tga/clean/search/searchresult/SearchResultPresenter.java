/*
 * Drives the search screen through the SearchView interface. searchAssociationalWords fetches
 * suggestions for typed text and sends them, styled, to showHighlights. search requests the first
 * page of hosts and rooms together. If either has items, they go to showSearchResults; if both are
 * empty, it loads streams instead for showStreams. Results reach the view only after an
 * isViewAttached check, so data arriving after detach is dropped.
 */
package com.selterel.tga.clean.search.searchresult;

import android.text.SpannableStringBuilder;

import com.facebook.react.bridge.UiThreadUtil;
import com.selterel.basedomain.biz.search.GetSearchAssociationalWordsUseCase;
import com.selterel.basedomain.biz.search.SearchReq;
import com.selterel.basedomain.biz.search.SearchUseCase;
import com.selterel.basedomain.biz.search.SearchUseCase2;
import com.selterel.basedomain.biz.search.StreamListUseCase;
import com.selterel.basedomain.entity.SearchReqParameter;
import com.selterel.basedomain.entity.clean.BaseListItem;
import com.selterel.basedomain.entity.clean.DiscoverTabData;
import com.selterel.basedomain.entity.clean.Streams;
import com.selterel.basedomain.entity.clean.search.SearchBean;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.rx.LifecycleBinder;
import com.selterel.tga.clean.search.searchresult.searchresult.SearchResultFragment;
import com.selterel.utils.common.NumberUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SearchResultPresenter extends BasePresenter2<SearchView> {

    private GetSearchAssociationalWordsUseCase associationalWordsUseCase;

    private SearchUseCase searchUseCase;
    private SearchUseCase2 searchItemsUseCase;
    private StreamListUseCase discoverTabUseCase;

    @Inject
    DbUtils dbUtils;


    @Inject
    public SearchResultPresenter(ActivityDeps deps, SearchUseCase2 searchItemsUseCase, SearchUseCase searchUseCase,
                                 StreamListUseCase discoverTabUseCase, GetSearchAssociationalWordsUseCase associationalWordsUseCase) {
        super(deps, searchUseCase, searchItemsUseCase, discoverTabUseCase, associationalWordsUseCase);
        this.associationalWordsUseCase = associationalWordsUseCase;
        this.searchUseCase = searchUseCase;
        this.searchItemsUseCase = searchItemsUseCase;
        this.discoverTabUseCase = discoverTabUseCase;
    }

    public void searchAssociationalWords(CharSequence prefix) {
        GetSearchAssociationalWordsUseCase.AssociationalWordsParam param = new GetSearchAssociationalWordsUseCase.AssociationalWordsParam();
        // Copies the text to a String so later edits to the input's buffer do not change the
        // request.
        param.keyWords = prefix.toString();
        associationalWordsUseCase.execute(param, new GetSearchAssociationalWordsUseCase.AssociationalWordsCallback() {
            @Override
            public void onSuccess(List<String> data, String key, boolean isRefresh) {
                if (isViewAttached()) {
                    // NumberUtil.highlightWords turns the suggestion strings and the key into
                    // styled text for the drop-down adapter.
                    List<SpannableStringBuilder> highlights = NumberUtil.highlightWords(data, key);
                    getView().showHighlights(highlights, key, isRefresh);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isRefresh) {
                if (isViewAttached()) {
                    getView().showLoadError(e, isRefresh);
                }
            }

            @Override
            public void onCodeError(int code, String message) {
                if (isViewAttached()) {
                    getView().showError(code, message);
                }
            }
        });
    }

    public void search(final String keyword) {
        if (isViewAttached()) {
            // The activity leaves this loading state through showEmpty, which calls showContent
            // after 300 ms, or through showLoading on failure.
            getView().showLoadingState(true);
        }
        // One request serves both queries: offset 0 and SearchResultFragment.PAGE_SIZE items.
        final SearchReq req = new SearchReq(true, 0, SearchResultFragment.PAGE_SIZE, keyword);
        // zip waits until both queries have emitted and pairs their results; the returned Boolean
        // means both were empty.
        Observable.zip(searchUseCase.searchObservable(req, null), searchItemsUseCase.loadSearch(req, null), new Func2<BaseListItem<SearchBean>, BaseListItem<SearchBean>, Boolean>() {
            @Override
            public Boolean call(final BaseListItem<SearchBean> hostData, final BaseListItem<SearchBean> roomData) {
                // A null list, null items and zero items all count as empty; e.g. 0 hosts and 3
                // rooms shows results, while 0 and 0 goes on to load streams.
                boolean isHostEmpty = hostData == null || hostData.getItems() == null || hostData.getItems().size() == 0;
                boolean isRoomEmpty = roomData == null || roomData.getItems() == null || roomData.getItems().size() == 0;
                if (isHostEmpty && isRoomEmpty) {
                    return true;
                } else {
                    // Null halves are replaced by empty items so that showSearchResults' @NonNull
                    // parameters hold.
                    final BaseListItem<SearchBean> hd = hostData == null ? new BaseListItem<SearchBean>() : hostData;
                    final BaseListItem<SearchBean> rd = roomData == null ? new BaseListItem<SearchBean>() : roomData;
                    if (isViewAttached()) {
                        // Posted to the UI thread because nothing earlier in this chain moves the
                        // zip function onto the main thread.
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().showSearchResults(keyword, hd, rd);
                            }
                        });
                    }
                    return false;
                }
            }
        })
                .compose(LifecycleBinder.<Boolean>bind(getDeps()))
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean) {
                        return aBoolean;
                    }
                })
                .flatMap(new Func1<Boolean, Observable<DiscoverTabData>>() {
                    @Override
                    public Observable<DiscoverTabData> call(Boolean aBoolean) {
                        // Runs the stream request on the io scheduler and delivers it on the main
                        // thread, where showStreams changes views.
                        return discoverTabUseCase.loadStreams(new SearchReqParameter("", "", "", 0, 10, "views", true), null)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                })
                .subscribe(new SafeSubscriber<DiscoverTabData>() {
                    @Override
                    public void onSafeNext(DiscoverTabData discoverTabData) {
                        super.onSafeNext(discoverTabData);
                        if (isViewAttached()) {
                            // Only the items of the first tab in the returned data are shown.
                            getView().showStreams(discoverTabData.getItems().get(0).getItems());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (isViewAttached())
                            getView().showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either query or in the stream load ends here;
                        // showLoading(true) is passed on by the activity to showError(true).
                        super.onError(e);
                        if (isViewAttached())
                            getView().showLoading(true);
                    }
                });
    }
}
