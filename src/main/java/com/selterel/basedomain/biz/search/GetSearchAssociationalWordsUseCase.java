/*
 * Fetches suggested words for a typed keyword from SearchService and sorts the BaseBean reply into
 * three callback outcomes: a non-empty list, a code error, or a failure. buildObservable and
 * buildSubscriber cast the shared parameter and callback types to the ones declared here before
 * delegating.
 */
package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.SearchService;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取搜索联想词 用例
 */
public class GetSearchAssociationalWordsUseCase extends BaseUseCase {


    @Inject
    public GetSearchAssociationalWordsUseCase(SearchService searchService) {
        super(searchService);
    }


    /**
     * onSuccess echoes the keyword that was sent, so a caller can match a reply to its query;
     * onCodeError carries no reload flag.
     */
    public interface AssociationalWordsCallback extends BaseCallback {
        void onSuccess(List<String> list, String keyWord, boolean reload);

        void onCodeError(int code, String message);

        void onFailure(Throwable throwable, boolean reload);
    }

    /**
     * Callers must pass this type, because both build methods cast to it and any other
     * BaseReqParameter throws ClassCastException.
     */
    public static class AssociationalWordsParam extends BaseReqParameter {
        public String keyWords;
    }

    public Observable<BaseBean<List<String>>> getAssociationalWords(AssociationalWordsParam param, final AssociationalWordsCallback callback) {
        return ((SearchService) dataRepository).getSearchSuggestions(param.keyWords);
    }

    /**
     * When callback is non-null, param must be too, since outcomes read mIsReload and keyWords
     * from it.
     */
    public Subscriber<BaseBean<List<String>>> createSubscriber(final AssociationalWordsParam param, final AssociationalWordsCallback callback) {
        return new SafeSubscriber() {
            public void onBean(BaseBean<List<String>> listBaseBean) {
                if (callback != null) {
                    // A null reply becomes onFailure with a NullPointerException.
                    if (listBaseBean == null) {
                        callback.onFailure(new NullPointerException("data is null"), param.mIsReload);
                        return;
                    }
                    // Code 0 with a null or empty list is reported as onCodeError(0, "empty
                    // list"), not as success, so onSuccess always gets at least one word. A
                    // non-zero code passes the server's own code and message through.
                    if (listBaseBean.getCode() == 0) {
                        if (listBaseBean.getData() != null && listBaseBean.getData().size() > 0) {
                            // 成功
                            callback.onSuccess(listBaseBean.getData(), param.keyWords, param.mIsReload);
                        } else {
                            // 空数据
                            callback.onCodeError(0, "empty list");
                        }
                    } else {
                        callback.onCodeError(listBaseBean.getCode(), listBaseBean.getMessage());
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
                onBean((BaseBean<List<String>>) o);
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
        return getAssociationalWords((AssociationalWordsParam) param, (AssociationalWordsCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
        return createSubscriber((AssociationalWordsParam) param, (AssociationalWordsCallback) callback);
    }
}
