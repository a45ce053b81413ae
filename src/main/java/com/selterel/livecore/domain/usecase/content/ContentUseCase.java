/*
 * Asks MiscService for a status string using the request's enabled flag and passes each emitted
 * string to a StringCallback2. fetch builds the Observable from the model, and createObserver
 * wraps the callback in an observer that relays values.
 */
package com.selterel.livecore.domain.usecase.content;

import com.selterel.livearch.rx.DefaultResultObserver;
import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livecore.domain.repository.MiscService;
import com.selterel.livecore.domain.usecase.callback.StringCallback2;
import com.selterel.livecore.domain.usecase.req.EnabledRequest;

import io.reactivex.Observable;

public class ContentUseCase extends BasePresenter2<MiscService, EnabledRequest, StringCallback2, String> {

    @Override
    public Observable<String> fetch(EnabledRequest viewParam, StringCallback2 callback) {
        return model.fetchStatus(viewParam.getEnabled());
    }

    @Override
    public DefaultResultObserver<String> createObserver(EnabledRequest viewParam, final StringCallback2 callback) {
        return new DefaultResultObserver<String>() {
            @Override
            public void onNext(String bean) {
                super.onNext(bean);
                // The callback may be null, so values then stop at the base observer; errors go
                // only to the inherited onError and never reach the callback.
                if (callback != null) {
                    callback.onString(bean);
                }
            }
        };
    }

}
