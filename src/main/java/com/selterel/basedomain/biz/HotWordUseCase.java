/*
 * Fetches the hot-word list from HotWordService and hands it to a callback. buildObservable
 * returns the repository's observable unchanged, and buildSubscriber wraps the callback in a
 * SafeSubscriber that forwards each emitted list.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.HotWordService;
import com.selterel.basedomain.entity.clean.HotWord;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class HotWordUseCase extends BaseUseCase<HotWordService, BaseReqParameter, HotWordUseCase.HotWordCallback, List<HotWord>> {

    @Inject
    public HotWordUseCase(HotWordService dataRepository) {
        super(dataRepository);
    }


    /**
     * 接口参数化
     */
    public interface HotWordCallback extends BaseCallback {
        void onHotWords(List<HotWord> hotwords);
    }


    public Observable<List<HotWord>> createHotWordsObservable(BaseReqParameter reqParameter, HotWordCallback callback) {
        // Both arguments are ignored, so the result depends on the service alone.
        return dataRepository.getHotWords();
    }


    public Subscriber<List<HotWord>> createSubscriber(BaseReqParameter reqParameter, final HotWordCallback callback) {
        return new SafeSubscriber<List<HotWord>>(){
            @Override
            public void onNext(List<HotWord> hotWords) {
                super.onNext(hotWords);
                if (callback != null) callback.onHotWords(hotWords);
            }

            @Override
            public void onError(Throwable e) {
                // Only defers to the base class, so errors never reach the callback.
                super.onError(e);
            }
        };
    }

    @Override
    public Observable<List<HotWord>> buildObservable(BaseReqParameter reqParameter, HotWordCallback callback) {
        return createHotWordsObservable(reqParameter, callback);
    }

    @Override
    public Subscriber<List<HotWord>> buildSubscriber(BaseReqParameter reqParameter, HotWordCallback callback) {
        return createSubscriber(reqParameter, callback);
    }
}
