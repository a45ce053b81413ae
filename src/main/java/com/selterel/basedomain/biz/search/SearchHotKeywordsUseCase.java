/*
 * Loads the hot search keyword list from SearchHotService and reports it to a
 * SearchHotKeywordsCallback. A null list counts as a failure, an empty list as a code error with
 * code 0, and only a list with entries reaches onSuccess. buildObservable and buildSubscriber
 * connect these pieces for the base use case.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SearchHotService;
import com.selterel.basedomain.entity.clean.search.SearchHotKeywords;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取搜索热词 用例
 */
public class SearchHotKeywordsUseCase extends BaseUseCase {
    @Inject
    public SearchHotKeywordsUseCase(SearchHotService searchHotService) {
        super(searchHotService);
    }


    public interface SearchHotKeywordsCallback extends BaseCallback {
        void onSuccess(List<SearchHotKeywords> list, boolean reload);

        void onCodeError(int code, String message);

        void onFailure(Throwable throwable, boolean reload);
    }

    public Observable<List<SearchHotKeywords>> getHotKeywords(BaseReqParameter param, final SearchHotKeywordsCallback callback) {
        // The cast expects dataRepository to hold a SearchHotService; other types throw
        // ClassCastException when the observable is built.
        return ((SearchHotService) dataRepository).getHotKeywords();
    }

    /**
     * If callback is set, param must not be null, since outcomes read param.mIsReload.
     */
    public Subscriber<List<SearchHotKeywords>> createSubscriber(final BaseReqParameter param, final SearchHotKeywordsCallback callback) {
        return new SafeSubscriber() {
            public void onList(List<SearchHotKeywords> list) {
                if (callback != null) {
                    if (list == null) {
                        callback.onFailure(new NullPointerException("data is null"), param.mIsReload);
                        return;
                    }
                    // Example: a list of 3 entries goes to onSuccess, while an empty list goes to
                    // onCodeError(0, "empty list"), which carries no reload flag.
                    if (list.size() > 0) {
                        callback.onSuccess(list, param.mIsReload);
                    } else {
                        // 空数据
                        callback.onCodeError(0, "empty list");
                    }
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onFailure(e, param.mIsReload);
                }
            }

            @Override
            public void onSafeNext(Object o) {
                // The unchecked cast only verifies that the item is a List, so a wrong element
                // type surfaces later, in the callback.
                onList((List<SearchHotKeywords>) o);
            }
        };

    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        return getHotKeywords(param, (SearchHotKeywordsCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return createSubscriber(param, (SearchHotKeywordsCallback) callback);
    }
}
