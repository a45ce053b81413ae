/*
 * Fetches the hot-search keyword list through SearchHotKeywordsUseCase and routes the outcome to
 * the attached SearchView. Each callback checks isViewAttached first, so results that arrive after
 * the view detaches are dropped. Failures go to showHotKeywordsError, server error codes go to
 * showError, and successes go to showHotKeywords with the from-cache flag passed through.
 */
package com.selterel.tga.clean.search;

import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.search.SearchHotKeywordsUseCase;
import com.selterel.basedomain.entity.clean.search.SearchHotKeywords;
import com.selterel.tga.clean.base.presenter.BaseMvpPresenter;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.utils.log.Logger2;

import java.util.List;

import javax.inject.Inject;

public class SearchPresenter extends BaseMvpPresenter<SearchView> {
    private SearchHotKeywordsUseCase searchUseCase;

    @Inject
    public SearchPresenter(ActivityDeps activityDeps, SearchHotKeywordsUseCase searchUseCase) {
        // The use case goes to the base class and is also kept here for loadHotKeywords.
        super(activityDeps, searchUseCase);
        this.searchUseCase = searchUseCase;
    }

    public void loadHotKeywords() {
        // A default parameter object; nothing is set on it for this request.
        BaseReqParameter baseReqParameter = new BaseReqParameter();
        this.searchUseCase.execute(baseReqParameter, new SearchHotKeywordsUseCase.SearchHotKeywordsCallback() {
            @Override
            public void onFailure(Throwable throwable, boolean isFromCache) {
                if (SearchPresenter.this.isViewAttached()) {
                    SearchPresenter.this.getView().showHotKeywordsError();
                    // The throwable is logged only when a view was attached to receive the error.
                    Logger2.trace(throwable);
                }
            }

            @Override
            public void onCodeError(int code, String msg) {
                if (SearchPresenter.this.isViewAttached()) {
                    SearchPresenter.this.getView().showError(code, msg);
                }
            }

            @Override
            public void onSuccess(List<SearchHotKeywords> keywordsList, boolean isFromCache) {
                if (SearchPresenter.this.isViewAttached()) {
                    SearchPresenter.this.getView().showHotKeywords(keywordsList, isFromCache);
                }
            }
        });
    }
}
